/*
 * Shows a cancelable dialog that lists the given topics in a vertical RecyclerView backed by
 * HellperAppAdapter. The list is fully set up before the dialog is shown, so it appears already
 * filled.
 */
package com.privivan.english1100.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.english1100.R;
import com.privivan.english1100.adapter.HellperAppAdapter;
import com.privivan.english1100.models.hellp100.Topic;

import java.util.List;

public class MySmartReviewHelperDialog
{
    Dialog dialog;
    RecyclerView recyclerView;
    HellperAppAdapter adapter;

    public MySmartReviewHelperDialog(Activity activity, List<Topic> topics, String title,
                                     final MySmartReviewHelperDialog.setYesDialog yesDialog)
    {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_smart_review_helper);
        dialog.setCancelable(true);

        recyclerView = (RecyclerView) dialog.findViewById(R.id.rvList);
        // A RecyclerView lays out no rows until it has a layout manager; this one stacks the
        // topics vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // An empty topics list gives a dialog with no rows.
        adapter = new HellperAppAdapter(activity, topics);
        recyclerView.setAdapter(adapter);
        // Called after setContentView and before show, the same order the other dialogs use.
        UtilsApplication.setDialogOK(dialog);
        dialog.show();

    }


    public interface setYesDialog
    {
        void setOkDialog(Dialog dialog, boolean check);
    }


}
