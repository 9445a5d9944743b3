/*
 * Builds the app's dialogs from resource strings and layouts. The two error factories resolve a
 * string resource and pass it to one private builder that inflates a custom layout with an OK
 * button, while the confirm and info factories use the builder's stock title, message and buttons.
 * Every factory except the progress one returns a dialog that is not yet shown, so the caller must
 * call show. The progress dialog is shown at once, so the caller must keep it and dismiss it.
 */
package com.zenvemex.idcsalud_mananger_v2.helpers;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.zenvemex.idcsalud_mananger_v2.R;

public class DialogHelpers {

    /**
     * Not cancelable, so the OK button is the only way out. It dismisses first and then runs the
     * runnable, which may be null when the button should only close the dialog.
     */
    private static AlertDialog createGenericErrorDialogue(final Activity context, String errorMessageString,
                                                          final Runnable okButtonClickRunnable) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
        alertBuilder.setCancelable(false);
        final AlertDialog dialog = alertBuilder.create();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, then attached with setView after create, which the alert dialog
        // accepts as long as it happens before show.
        final View dialogView = inflater.inflate(R.layout.error_dialog, null);
        TextView messageTextView = dialogView.findViewById(R.id.ed_message_text_view);
        messageTextView.setText(errorMessageString);
        Button okButton = dialogView.findViewById(R.id.ed_okey_button);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (okButtonClickRunnable != null) {
                    okButtonClickRunnable.run();
                }
            }
        });
        dialog.setView(dialogView);
        return dialog;
    }

    /**
     * The message is a string resource id, and OK only closes the dialog.
     */
    public static AlertDialog createErrorAlertWithOkButton(final Activity context, int errorDialogMessage) {
        return createErrorAlertWithOkButton(context, errorDialogMessage, null);
    }

    public static AlertDialog createErrorAlertWithOkButton(final Activity context, int errorDialogMessage,
                                                           final Runnable okButtonClickRunnable) {
        String errorMessage = context.getString(errorDialogMessage);
        return createGenericErrorDialogue(context, errorMessage, okButtonClickRunnable);
    }


    /**
     * Back and outside touches cannot close it, so whoever calls this must hold the returned
     * dialog and dismiss it when the work ends.
     */
    public static Dialog showProgressDialog(final Activity context) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setCancelable(false);
        final AlertDialog dialog = alertBuilder.create();
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.progress_dialog, null);
        final ImageView animImageView = dialogView.findViewById(R.id.iv_animation);
        // The cast below needs loading_gif to be an animation drawable. Starting it is posted so
        // it runs after the view is attached to the dialog window being shown.
        animImageView.setBackgroundResource(R.drawable.loading_gif);
        animImageView.post(new Runnable() {
            @Override
            public void run() {
                ((AnimationDrawable) animImageView.getBackground()).start();
            }
        });
        dialog.setView(dialogView);
        // The transparent window background means only the layout's own shapes show, not the
        // default dialog frame.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * The runnable must not be null, because the yes button runs it without a check. No and back
     * dismiss without running it, since this dialog stays cancelable.
     */
    public static AlertDialog createDeleteFromFavDialog(Activity context, final Runnable okButtonClickRunnable){
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
        builder.setTitle(R.string.info);
        builder.setMessage(R.string.are_you_sure);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                okButtonClickRunnable.run();
            }
        });
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        return builder.create();
    }

    /**
     * Takes a ready string rather than a resource id, with one OK button that only dismisses.
     */
    public static AlertDialog createInfoAlertWithOkButton(Activity context, String infoMessage){
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
        builder.setTitle(R.string.info);
        builder.setMessage(infoMessage);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        return builder.create();
    }

}
