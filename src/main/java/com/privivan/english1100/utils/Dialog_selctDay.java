/*
 * Shows a four-option day picker for one part, and hands the caller the index (0–3) of the tapped
 * option and the exam at that position in Db_Part.getAllExams(partIndex). The constructor loads
 * the exam list once, inflates a full-width dialog, shows it, then attaches the listeners and sets
 * the title. Only the first option closes the dialog itself; for the other three the listener
 * receives the still-open dialog and must close it.
 */
package com.privivan.english1100.utils;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.privivan.english1100.R;
import com.privivan.english1100.database.Db_Advance;
import com.privivan.english1100.database.Db_Part;
import com.privivan.english1100.models.ExcelModels.ExamsModels;

import java.util.List;

public class Dialog_selctDay {
    Dialog dialog;

    private TextView day1Text, day2Text, day3Text, day4Text, titleText;
    Db_Part db;

    public Dialog_selctDay(Context context, String title, int partIndex, final setYesDialog listener) {

        UtilsApplication.logDialog();
        dialog = new Dialog(context);
        db = new Db_Part(context);
        Db_Advance advance = new Db_Advance(context);

        // There must be at least four exams: tapping option n calls files.get(n), which throws
        // IndexOutOfBoundsException when the list is shorter.
        final List<ExamsModels> files = db.getAllExams(partIndex);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_select_day);
        dialog.setCancelable(true);
        // Set after setContentView so that the dialog window spans the screen width and fits its
        // content in height.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        day1Text = dialog.findViewById(R.id.txtDay1);
        day2Text = dialog.findViewById(R.id.txtDay2);
        day3Text = dialog.findViewById(R.id.txtDay3);
        day4Text = dialog.findViewById(R.id.txtDay4);
        titleText = dialog.findViewById(R.id.txtTitle);


        dialog.show();

        day1Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is closed before the listener runs, so the listener receives a dialog
                // that is already closed.
                listener.setOkDialog(dialog, 0, files.get(0));
            }
        });

        day2Text.setOnClickListener(new View.OnClickListener() {
            @TargetApi(23)
            @Override
            public void onClick(View v) {
                // This handler does not close the dialog.
                listener.setOkDialog(dialog, 1, files.get(1));
            }
        });

        day3Text.setOnClickListener(new View.OnClickListener() {
            @TargetApi(23)
            @Override
            public void onClick(View v) {
                listener.setOkDialog(dialog, 2, files.get(2));
            }
        });

        day4Text.setOnClickListener(new View.OnClickListener() {
            @TargetApi(23)
            @Override
            public void onClick(View v) {
                listener.setOkDialog(dialog, 3, files.get(3));
            }
        });

        titleText.setText(title);


    }

    /**
     * Callback for a chosen day: type is the zero-based option index and file is the exam at that
     * index.
     */
    public interface setYesDialog {
        void setOkDialog(Dialog dialog, int type, ExamsModels file);
    }

}
