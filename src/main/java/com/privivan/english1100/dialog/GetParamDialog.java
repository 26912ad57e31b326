/*
 * Builds the input dialog and hands the yes button to SendEmailClickListener, which sends the
 * request. SendEmailCallback later shows the result in this dialog's views. Both helper classes
 * reach into this instance through its package-visible fields dialog, yesButton, progressBar and
 * paramEdit. They read the entered text when the button is tapped and again when the response
 * arrives. The no button only closes the dialog and never calls the listener, so the caller gets a
 * callback only after a successful response.
 */
package com.privivan.english1100.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privivan.english1100.R;
import com.privivan.english1100.utils.UtilsApplication;
import com.privivan.english1100.utils.LocalizedStrings;

/**
 * Builds and immediately shows a non-cancelable dialog that reads one text value and submits it,
 * along with userId, to the verify-email request when the yes button is tapped.
 */
public class GetParamDialog {
    private Activity activity;
    /**
     * Package-private so SendEmailClickListener and SendEmailCallback can read it through their
     * owner reference.
     */
    Dialog dialog;
    TextView yesButton, title, subTitle;
    ProgressBar progressBar;
    EditText paramEdit;
    private TextView noButton;

    /**
     * hint, yesText and noText must be non-null, and an empty string keeps the layout's own hint
     * or button text. parentDialog is dismissed on success, so it must be non-null too.
     */
    public GetParamDialog(Activity activity, int userId, Dialog parentDialog, String hint, String subTitleText, String titleText, String yesText, String noText, final SetOnClikListener listener) {
        this.activity = activity;
        UtilsApplication.logDialog();
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dilog_getparam);
        dialog.setCancelable(false);

        // Alpha 0 makes the window background fully transparent, so only the layout's own drawing
        // shows; the RGB values then have no visible effect.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 200, 200, 200)));
        // Makes the window as wide as the screen and only as tall as its content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        yesButton = (TextView) dialog.findViewById(R.id.btnYes);
        progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
        noButton = (TextView) dialog.findViewById(R.id.btnNo);
        subTitle = (TextView) dialog.findViewById(R.id.txtTitle00);
        title = (TextView) dialog.findViewById(R.id.txtTitle);
        paramEdit = (EditText) dialog.findViewById(R.id.edtParam);
        if (!hint.equals("")) {
            paramEdit.setHint(hint);
        }
        dialog.show();
        noButton.setOnClickListener(new View.OnClickListener() {
            // Declining closes only this dialog; the parent dialog stays open and the listener is
            // not told.
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog.dismiss();
            }
        });
        // The listener keeps a reference to this instance and reads paramEdit and the buttons when
        // it is tapped, not now.
        yesButton.setOnClickListener(new SendEmailClickListener(this, userId, parentDialog, listener, activity));
        // Unlike the hint and button texts, the title and subtitle are set even when empty, so an
        // empty string blanks the layout's text.
        subTitle.setText(subTitleText);
        title.setText(titleText);
        if (!yesText.equals("")) {
            yesButton.setText(yesText);
        }
        if (!noText.equals("")) {
            noButton.setText(noText);
        }
        LocalizedStrings.setFonts(activity, title, subTitle, yesButton, noButton, paramEdit);
    }

    /**
     * Reads the ANDROID_ID secure setting through the activity's content resolver;
     * SendEmailClickListener sends it as the device id.
     */
    public String getUniqueIMEIId() {
        return Settings.Secure.getString(activity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Called only by SendEmailCallback on a successful response, with isOk true, the already
     * dismissed dialog and the text in paramEdit at that moment.
     */
    public interface SetOnClikListener {
        void OnClickListener(Dialog dialog, String value, boolean isOk);
    }
}
