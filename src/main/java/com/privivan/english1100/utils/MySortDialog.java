/*
 * Shows a full-width sort chooser and reports the picked order as an int code through setOkDialog:
 * 0 from the alphabetical button, 1 from the date button. Neither button dismisses, so the
 * receiver decides when the dialog closes and may get several calls if the user taps more than
 * once.
 */
package com.privivan.english1100.utils;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.privivan.english1100.R;

public class MySortDialog
{
    Dialog dialog;
    private TextView sortAlphaView;
    private TextView sortDateView;

    public MySortDialog(Context context, final MySortDialog.setYesDialog yesDialog)
    {

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_sort_dialog);
        dialog.setCancelable(true);
        // Must come after setContentView; MATCH_PARENT stretches the window to screen width and
        // WRAP_CONTENT fits the height to the two buttons.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        sortAlphaView = dialog.findViewById(R.id.btnalefba);
        sortDateView = dialog.findViewById(R.id.btnDate);

        dialog.show();

        // 0 = alphabetical, 1 = by date
        sortAlphaView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                yesDialog.setOkDialog(dialog, 0);
            }
        });

        sortDateView.setOnClickListener(new View.OnClickListener()
        {
            // TargetApi only silences lint for API 23 calls; it adds no runtime check.
            @TargetApi(23)
            @Override
            public void onClick(View v)
            {
                yesDialog.setOkDialog(dialog, 1);
            }
        });


    }

    public interface setYesDialog
    {
        /**
         * sortType is 0 or 1, the only two values this class sends.
         */
        void setOkDialog(Dialog dialog, int sortType);
    }


}
