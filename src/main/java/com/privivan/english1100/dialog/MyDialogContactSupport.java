/*
 * Shows a non-cancelable dialog with a call button and a cancel button. Cancel only dismisses the
 * dialog and tells the listener nothing. Call forwards to the listener's single method and leaves
 * the dialog open. The callback gets no dialog reference, so this dialog can only be closed by the
 * cancel button or by code holding the instance's dialog field.
 */
package com.privivan.english1100.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privivan.english1100.R;
import com.privivan.english1100.utils.UtilsApplication;
import com.privivan.english1100.utils.LocalizedStrings;

public class MyDialogContactSupport {
    Dialog dialog;
    TextView title, cancelButton;
    LinearLayout callButton;

    public MyDialogContactSupport(Activity activity, final setYesDialog listener) {
        UtilsApplication.logDialog();
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_call_support);
        dialog.setCancelable(false); //disables dismissing the dialog on clicking on the screen or by hitting the device's back button
        UtilsApplication.setDialogOK(dialog);
        title = (TextView) dialog.findViewById(R.id.txtTitle);
        callButton = (LinearLayout) dialog.findViewById(R.id.btnCall);
        cancelButton = (TextView) dialog.findViewById(R.id.btnCancel);
        // The dialog is shown before the click listeners are attached; both are set in this same
        // constructor call.
        dialog.show();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onClick(View v) {
                // The dialog is not dismissed here; it stays visible over whatever the listener
                // does next.
                listener.setOkDialog();
            }
        });

        LocalizedStrings.setFonts(activity, title, cancelButton);
    }

    /**
     * Fired only by the call button, never on cancel.
     */
    public interface setYesDialog {
        void setOkDialog();
    }
}
