/*
 * Builds and immediately shows a non-cancelable two-button dialog from layout_review_dialog_exit.
 * The choice is reported through setYesDialog.setOkDialog: true for the ok button, false for
 * cancel. Cancel dismisses the dialog before notifying, while ok leaves it open for the listener
 * to close through the Dialog it receives. Empty button strings keep the layout's own labels, and
 * the Activity overload also fills the message view and passes the views to L.setFonts.
 */
package com.privivan.english1100.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.privivan.english1100.R;

public class MyDialog {
    private TextView okButton, cancelButton, titleView, messageView;
    Dialog dialog;

    /**
     * In this overload the message view keeps its layout text.
     */
    public MyDialog(final Context context, String title, String ok, String cancel, final setYesDialog listener) {
        A.D();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_review_dialog_exit);
        dialog.setCancelable(false);
        A.setDialogOK(dialog);

        okButton = (TextView) dialog.findViewById(R.id.btnOk);
        cancelButton = (TextView) dialog.findViewById(R.id.btnCancel);
        titleView = (TextView) dialog.findViewById(R.id.txttitle);
        messageView = (TextView) dialog.findViewById(R.id.txt01);


        // The dialog is shown before the listeners and texts are attached. All of this happens in
        // the same UI-thread call, so no click can arrive in between.
        dialog.show();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.setOkDialog(dialog, false);
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                listener.setOkDialog(dialog, true);

            }
        });
        titleView.setText(title);
        // ok and cancel must not be null, since equals is called on them; pass "" to keep the
        // default label.
        if (!ok.equals("")) {
            okButton.setText(ok);
        }
        if (!cancel.equals("")) {
            cancelButton.setText(cancel);
        }

    }

    /**
     * The argument order is message before title, unlike the Context overload.
     */
    public MyDialog(final Activity context, String message, String title, String ok, String cancel, final setYesDialog listener) {
        A.D();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_review_dialog_exit);
        dialog.setCancelable(false);
        A.setDialogOK(dialog);

        okButton = (TextView) dialog.findViewById(R.id.btnOk);
        cancelButton = (TextView) dialog.findViewById(R.id.btnCancel);
        titleView = (TextView) dialog.findViewById(R.id.txttitle);
        messageView = (TextView) dialog.findViewById(R.id.txt01);
        // An empty message keeps the layout's text; a null one throws NullPointerException.
        if (!message.equals("")) {
            messageView.setText(message);
        }
        L.setFonts(context, okButton, cancelButton, titleView, messageView);


        dialog.show();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.setOkDialog(dialog, false);
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                listener.setOkDialog(dialog, true);

            }
        });
        titleView.setText(title);
        if (!ok.equals("")) {
            okButton.setText(ok);
        }
        if (!cancel.equals("")) {
            cancelButton.setText(cancel);
        }

    }


    /**
     * ok is true for the ok button and false for cancel, which has already dismissed the dialog.
     */
    public interface setYesDialog {
        void setOkDialog(Dialog dialog, boolean ok);
    }


}
