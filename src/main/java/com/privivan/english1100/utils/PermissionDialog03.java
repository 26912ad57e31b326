/*
 * Shows a non-cancellable, title-bar-free dialog when constructed, with one OK view that dismisses
 * it before calling the setYesDialog callback. The two-argument constructor inflates the second
 * layout and hands the dialog to UtilsApplication.setDialogOK. The titled constructor widens the
 * window to match its parent and fills in the title text.
 */
package com.privivan.english1100.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.privivan.english1100.R;

public class PermissionDialog03 {
    Dialog dialog;

    private TextView okButton;
    private TextView titleView;


    /**
     * Called only from the OK click handler, after dismissal, with onOk set to true.
     */
    public interface setYesDialog{
         void setOkDialog(Dialog dialog, boolean onOk);
    }


    public PermissionDialog03(Context context , setYesDialog listener) {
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


    public PermissionDialog03(Context context , String title, setYesDialog listener) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_permission_dialog);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        okButton = dialog.findViewById(R.id.txtOk);
        titleView = dialog.findViewById(R.id.txtTitle);

        // A null title throws here; an empty one leaves the layout's default title showing.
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
