/*
 * Builds and shows a confirm-or-dismiss dialog from the reset layout, fills its text views from
 * the caller's strings, and reports a tap on OK through the nested callback. Both constructors
 * create, show and wire the dialog in the same order. Only the Activity form also fills a third
 * text view. Cancel only dismisses, so the callback runs only on OK, and this class always passes
 * false as its flag.
 */
package com.privivan.english1100.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.privivan.english1100.R;

public class MyReViewBeforeStepDialog
{
    /**
     * Kept so the click listeners can dismiss this exact instance and pass it back to the
     * callback.
     */
    Dialog dialog;
    private TextView titleView;
    private TextView subtitleView;
    private TextView okButton;
    private TextView cancelButton;
    private TextView extraTitleView;

    /**
     * Empty strings leave the layout's default text in place; a null string would throw on equals.
     */
    public MyReViewBeforeStepDialog(final Context context, String text, String text0, final MyReViewBeforeStepDialog.setYesDialog yesDialog)
    {
        UtilsApplication.logDialog();

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_reset);
        dialog.setCancelable(true);
        UtilsApplication.setDialogOK(dialog);

        titleView = dialog.findViewById(R.id.txttitle);
        subtitleView = dialog.findViewById(R.id.txttitle00);
        okButton = dialog.findViewById(R.id.btnOk);
        cancelButton = dialog.findViewById(R.id.btnCancle);

        dialog.show();

        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The dialog is dismissed before the callback runs, so the receiver gets a dialog
                // that is already closed.
                dialog.dismiss();
                yesDialog.setOkDialog(dialog, false);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        // The argument order matters here: text0 goes to the title view and text to the subtitle
        // view, which is the reverse of the other constructor.
        if (!text0.equals(""))
            titleView.setText(text0);

        if (!text.equals(""))
            subtitleView.setText(text);

    }

    public MyReViewBeforeStepDialog(final Activity activity, String titleText, String text0, String text, final MyReViewBeforeStepDialog.setYesDialog yesDialog)
    {
        UtilsApplication.logDialog();

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_reset);
        dialog.setCancelable(true);
        UtilsApplication.setDialogOK(dialog);

        titleView = dialog.findViewById(R.id.txttitle);
        subtitleView = dialog.findViewById(R.id.txttitle00);
        okButton = dialog.findViewById(R.id.btnOk);
        cancelButton = dialog.findViewById(R.id.btnCancle);
        // Only this constructor looks up txtTitle, so extraTitleView stays null in instances made
        // by the Context constructor.
        extraTitleView = dialog.findViewById(R.id.txtTitle);

        dialog.show();

        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                yesDialog.setOkDialog(dialog, false);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        if (!text.equals(""))
            titleView.setText(text);

        if (!text0.equals(""))
            subtitleView.setText(text0);

        // Any non-empty title shows the localized dialog text instead
        if (!titleText.equals(""))
            extraTitleView.setText(LocalizedStrings.Dialog9(activity));

    }

    /**
     * Callers implement this; check is false on every call this class makes.
     */
    public interface setYesDialog
    {
        void setOkDialog(Dialog dialog, boolean check);
    }


}
