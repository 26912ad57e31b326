/*
 * Shows a list of strings for viewing and asks for a yes or no answer. Row taps do nothing. OK and
 * Cancel each dismiss the dialog first and then report true or false to the listener. The dialog
 * is only shown when the list is non-empty, and it is cancelable, so back or an outside touch
 * closes it with no callback at all.
 */
package com.privivan.english1100.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.english1100.R;
import com.privivan.english1100.adapter.SimpeListAdapter;
import com.privivan.english1100.utils.UtilsApplication;
import com.privivan.english1100.utils.LocalizedStrings;

import java.util.List;

public class MyDialogShowLists {
    Dialog dialog;
    TextView title, okButton, cancelButton;
    RecyclerView itemList;

    public MyDialogShowLists(Activity activity, List<String> val, final setYesDialog listener) {
        UtilsApplication.logDialog();
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_show_lists);
        // Because the dialog is cancelable, closing it by back or outside touch skips both button
        // handlers, and the listener gets no answer.
        dialog.setCancelable(true);
        UtilsApplication.setDialogOK(dialog);

        title = (TextView) dialog.findViewById(R.id.txtTitle);
        okButton = (TextView) dialog.findViewById(R.id.btnOk);
        cancelButton = (TextView) dialog.findViewById(R.id.btnCancel);
        itemList = (RecyclerView) dialog.findViewById(R.id.recyClerView);
        itemList.setLayoutManager(new LinearLayoutManager(activity));
        // The item handler is empty, so the list is display-only and selection has no effect on
        // the result.
        SimpeListAdapter adapter = new SimpeListAdapter(activity, val, new SimpeListAdapter.SetOnItemClickListener() {
            @Override
            public void OnItemSelected(int position, String val) {
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before notifying, so the listener runs with the dialog already closed
                // and receives no reference to it.
                dialog.dismiss();
                listener.setOkDialog(true);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.setOkDialog(false);
            }
        });
        title.setText(LocalizedStrings.showFileLists(activity));
        itemList.setAdapter(adapter);
        // val must be non-null because size() is called on it. An empty list means the dialog is
        // never shown and the listener is never called.
        if (val.size() > 0)
            dialog.show();
        LocalizedStrings.setFonts(activity, title);
    }

    public interface setYesDialog {
        void setOkDialog(boolean isOk);
    }
}
