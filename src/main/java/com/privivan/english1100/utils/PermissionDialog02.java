/*
 * Builds and shows a dialog that cannot be cancelled, as soon as an instance is constructed;
 * tapping its single OK view closes it and then reports through the setYesDialog callback. One
 * constructor uses the second layout and passes the dialog to UtilsApplication.setDialogOK. The
 * other stretches the window to full width and can show a caller-given title. On both paths the
 * callback receives the already dismissed dialog and true.
 */
package com.privivan.english1100.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.privivan.english1100.R;

public class PermissionDialog02 {
    Dialog dialog;

    private TextView okButton;
    private TextView titleView;


    /**
     * Receives the dialog after OK is tapped; onOk is true on every path in this class.
     */
    public interface setYesDialog{
         void setOkDialog(Dialog dialog, boolean onOk);
    }


    public PermissionDialog02(Context context , setYesDialog listener) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_permission_dialog2);
        dialog.setCancelable(false);

        UtilsApplication.setDialogOK(dialog);

        okButton = dialog.findViewById(R.id.txtOk);
        dialog.show();

        okButton.setOnClickListener(view -> {
            dialog.dismiss();
            listener.setOkDialog(dialog,true);
        });
    }


    public PermissionDialog02(Context context , String title, setYesDialog listener) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_permission_dialog);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        okButton = dialog.findViewById(R.id.txtOk);
        titleView = dialog.findViewById(R.id.txtTitle);

        // title must be non-null; an empty string keeps the title text from the layout.
        if (!title.equals("")){
            titleView.setText(title);
        }

        dialog.show();
        okButton.setOnClickListener(view -> {
            dialog.dismiss();
            listener.setOkDialog(dialog,true);
        });
    }
}
