/*
 * Shows a non-cancelable notice with one OK button. A tap dismisses it and then calls setOkDialog
 * with true, the only value this class sends. The first constructor takes its title from
 * LocalizedStrings; the second uses the caller's title and sets the window size itself.
 */
package com.privivan.english1100.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.privivan.english1100.R;

public class PermissionDialog
{
    Dialog dialog;

    private TextView okButton;

    public PermissionDialog(final Activity activity, final PermissionDialog.setYesDialog yesDialog)
    {


        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_permission_dialog);
        // Back press and outside taps do not close it, so in this class the OK button is the only
        // way out.
        dialog.setCancelable(false);
        UtilsApplication.setDialogOK(dialog);

        okButton = dialog.findViewById(R.id.txtOk);
        TextView titleText = dialog.findViewById(R.id.txtTitle);

        titleText.setText(LocalizedStrings.Permission_READANDWRITE_TitleDialog(activity));
        dialog.show();


        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Dismissing first means the receiver gets a dialog that is already closed.
                dialog.dismiss();
                yesDialog.setOkDialog(dialog, true);
            }
        });

    }

    /**
     * Unlike the first constructor, this one does not call UtilsApplication.setDialogOK; it sets
     * the window size below instead.
     */
    public PermissionDialog(final Activity activity, String titleText, final PermissionDialog.setYesDialog yesDialog)
    {


        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_permission_dialog);
        dialog.setCancelable(false);

        TextView titleView = dialog.findViewById(R.id.txtTitle);
        // The title is used exactly as passed, so an empty string shows a blank title.
        titleView.setText(titleText);

        // Needs the window set up by setContentView; MATCH_PARENT makes it screen-wide, and
        // WRAP_CONTENT fits the height.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        okButton = dialog.findViewById(R.id.txtOk);
        dialog.show();


        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                yesDialog.setOkDialog(dialog, true);
            }
        });

    }

    public interface setYesDialog
    {
        /**
         * confirmed is true on every call made by this class.
         */
        void setOkDialog(Dialog dialog, boolean confirmed);
    }


}
