/*
 * Shows the two-action review dialog and reports the user's choice through setOkDialog: false for
 * the next-step button, true for the reset-date button. Both constructors share the same setup and
 * differ only in whether the detail view gets text. Next step dismisses before it calls back,
 * while reset date leaves the dialog open, so closing it after a reset is the receiver's job.
 * Empty strings keep the layout's default text.
 */
package com.privivan.english1100.utils;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.privivan.english1100.R;

public class MyReViewDialog
{
    /**
     * Passed back to the callback so the receiver can close it after a reset-date tap.
     */
    Dialog dialog;
    private TextView resetDateButton;
    private TextView nextStepButton;
    private TextView titleView;
    private TextView subtitleView;
    private TextView detailView;

    /**
     * Arguments come subtitle first, then title; in this form the detail view keeps its layout
     * text.
     */
    public MyReViewDialog(Context context, String subtitle, String title, String resetText,
                          String nextStepText, setYesDialog yesDialog)
    {
        UtilsApplication.logDialog();

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_review_dialog);
        dialog.setCancelable(true);

        UtilsApplication.setDialogOK(dialog);

        resetDateButton = dialog.findViewById(R.id.btnResetDate);
        nextStepButton = dialog.findViewById(R.id.btnNextStep);
        titleView = dialog.findViewById(R.id.txttitle);
        subtitleView = dialog.findViewById(R.id.txttitle00);
        detailView = dialog.findViewById(R.id.txtTitle1);

        dialog.show();

        nextStepButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                yesDialog.setOkDialog(dialog, false);
            }
        });

        // Unlike next step, this does not dismiss; the receiver gets the dialog still open and
        // decides whether to close it.
        resetDateButton.setOnClickListener(new View.OnClickListener()
        {
            // TargetApi only suppresses lint for API 23 calls; it adds no runtime version check.
            @TargetApi(23)
            @Override
            public void onClick(View v)
            {
                yesDialog.setOkDialog(dialog, true);
            }
        });


        if (!title.equals(""))
            titleView.setText(title);

        if (!subtitle.equals(""))
            subtitleView.setText(subtitle);

        if (!resetText.equals(""))
            resetDateButton.setText(resetText);

        if (!nextStepText.equals(""))
            nextStepButton.setText(nextStepText);

    }

    /**
     * Same as the shorter constructor plus detailText, which goes to the txtTitle1 view; the
     * argument order is detail, subtitle, title, reset label, next-step label.
     */
    public MyReViewDialog(Context context, String detailText, String subtitleText, String titleText,
                          String resetText, String nextStepText, setYesDialog yesDialog)
    {
        UtilsApplication.logDialog();

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_review_dialog);
        dialog.setCancelable(true);

        UtilsApplication.setDialogOK(dialog);

        resetDateButton = dialog.findViewById(R.id.btnResetDate);
        nextStepButton = dialog.findViewById(R.id.btnNextStep);
        titleView = dialog.findViewById(R.id.txttitle);
        subtitleView = dialog.findViewById(R.id.txttitle00);
        detailView = dialog.findViewById(R.id.txtTitle1);

        dialog.show();

        // The same order as above: dismiss first, then report false for next step.
        nextStepButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                yesDialog.setOkDialog(dialog, false);
            }
        });

        resetDateButton.setOnClickListener(new View.OnClickListener()
        {
            @TargetApi(23)
            @Override
            public void onClick(View v)
            {
                yesDialog.setOkDialog(dialog, true);
            }
        });


        if (!titleText.equals(""))
            titleView.setText(titleText);

        if (!subtitleText.equals(""))
            subtitleView.setText(subtitleText);

        if (!detailText.equals(""))
            detailView.setText(detailText);

        // Button labels are replaced only when non-empty, so "" keeps the layout's own captions.
        if (!resetText.equals(""))
            resetDateButton.setText(resetText);

        if (!nextStepText.equals(""))
            nextStepButton.setText(nextStepText);

    }

    /**
     * check tells the buttons apart: true means reset date, false means next step.
     */
    public interface setYesDialog
    {
        void setOkDialog(Dialog dialog, boolean check);
    }


}
