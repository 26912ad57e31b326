/*
 * Shows a modal dialog that cannot be cancelled by the usual ways, with a title, one text field
 * and two button labels, and passes the typed text to a caller-supplied callback when the confirm
 * label is tapped. The constructor builds, shows and wires the dialog in a single pass. The only
 * state is the dialog and its four views, which the click listeners read later.
 */
package com.privivan.english1100.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.privivan.english1100.R;
import com.privivan.english1100.utils.LocalizedStrings;
import com.privivan.english1100.utils.UtilsApplication;

public class MyGetParamDialog {


    Dialog dialog;
    EditText inputText;
    TextView cancelButton, okButton;
    TextView titleText;

    public MyGetParamDialog(final Activity ctx, String title, String ok, String cancel, final setYesDialog callback) {
        UtilsApplication.logDialog();


        dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_get_param);
        // Back presses and outside taps do not close the dialog, so the cancel label and the
        // callback are the only ways out.
        dialog.setCancelable(false);
        UtilsApplication.setDialogOK(dialog);


        inputText = (EditText) dialog.findViewById(R.id.edtNewCat);
        titleText = (TextView) dialog.findViewById(R.id.txtTitle);
        okButton = (TextView) dialog.findViewById(R.id.btnOk);
        cancelButton = (TextView) dialog.findViewById(R.id.btnCancel);

        dialog.show();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });


        okButton.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here; the callback receives it and decides whether
                // to close, for example after checking the text.
                callback.setOkDialog(dialog, inputText.getText().toString());
            }
        });


        titleText.setText(title);
        // An empty string keeps the label from the layout; passing null would throw a
        // NullPointerException here.
        if (!ok.equals("")) {
            okButton.setText(ok);
        }
        if (!cancel.equals("")) {
            cancelButton.setText(cancel);
        }
        LocalizedStrings.setFonts(ctx, titleText, okButton, cancelButton);
        Typeface fontBody2 = Typeface.createFromAsset(ctx.getAssets(), "font/IRANSansWeb_Medium.ttf");

        inputText.setTypeface(fontBody2);


    }


    //Interfaces

    public interface setYesDialog {

        public void setOkDialog(Dialog dialog, String text);

    }

}
