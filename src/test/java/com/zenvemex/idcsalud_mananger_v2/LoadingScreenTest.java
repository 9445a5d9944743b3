package com.zenvemex.idcsalud_mananger_v2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.robolectric.shadows.ShadowDialog;

/** Tests of screens that load behind the progress dialog: starting one waits until it is gone. */
public abstract class LoadingScreenTest extends AppTestBase {

    /** Whether a progress dialog is showing: the harness's settle() can return before a slow reply. */
    static boolean loading() {
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing() && dialog.findViewById(R.id.iv_animation) != null
                    && dialog.findViewById(R.id.ed_message_text_view) == null) return true;
        return false;
    }

    @Override
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = super.start(type, intent);
        await(() -> !loading());
        return activity;
    }
}
