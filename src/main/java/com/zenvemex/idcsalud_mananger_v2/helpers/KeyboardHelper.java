/*
 * Hides the soft keyboard for the window holding a given text field, finding the input method
 * service through that field's own context.
 */
package com.zenvemex.idcsalud_mananger_v2.helpers;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardHelper {

    public static void hideKeyboard(EditText searchEditText) {
        InputMethodManager inputManager = (InputMethodManager)
                searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 asks for hiding with no extra conditions.
        inputManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }

}
