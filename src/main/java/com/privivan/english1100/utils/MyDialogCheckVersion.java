/*
 * Shows a non-cancelable, full-width dialog from layout_review_dialog_check_version with a title
 * and two buttons, and reports the choice through setYesDialog.setOkDialog. Download-now passes
 * true and leaves the dialog open for the listener; download-later dismisses it first and passes
 * false. Empty button strings keep the layout's labels.
 */
package com.privivan.english1100.utils;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.privivan.english1100.R;

public class MyDialogCheckVersion {
    private Button downloadLaterButton, downloadNowButton;
    private TextView titleView;
    Dialog dialog;

    public MyDialogCheckVersion(final Context context, String title, String download, String later, final setYesDialog listener) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_review_dialog_check_version);
        dialog.setCancelable(false);
        // The window's width matches the parent and its height wraps the content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        downloadNowButton = (Button) dialog.findViewById(R.id.btnDownloadNow);
        downloadLaterButton = (Button) dialog.findViewById(R.id.btnDownloadLater);
        titleView = (TextView) dialog.findViewById(R.id.txttitle);


        dialog.show();
        downloadLaterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.setOkDialog(dialog, false);
            }
        });

        downloadNowButton.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                listener.setOkDialog(dialog, true);

            }
        });
        titleView.setText(title);
        // A null download or later string throws NullPointerException here.
        if (!download.equals("")) {
            downloadNowButton.setText(download);
        }
        if (!later.equals("")) {
            downloadLaterButton.setText(later);
        }

    }

    /**
     * which is true for download-now and false for download-later.
     */
    public interface setYesDialog {
        void setOkDialog(Dialog dialog, boolean which);
    }


}
