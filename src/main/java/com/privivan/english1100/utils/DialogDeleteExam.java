/*
 * Shows a dialog listing the exams that Db_Part returns for index 0, and deletes the Videos folder
 * of one exam after the user confirms. The constructor does everything in order: it loads the list
 * once, builds the dialog, wires each adapter row to a second MyDialog confirmation and then shows
 * the list. Either answer in the confirmation closes both the confirmation and the list dialog, so
 * the list is never shown again after a deletion.
 */
package com.privivan.english1100.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.english1100.R;
import com.privivan.english1100.adapter.DeleteWeekVideoAdapter;
import com.privivan.english1100.database.Db_Part;
import com.privivan.english1100.models.ExcelModels.ExamsModels;

import java.util.List;

public class DialogDeleteExam {

    Dialog dialog;
    private TextView exitButton;
    private RecyclerView recyclerView;
    Db_Part db;
    DeleteWeekVideoAdapter adapter;

    public DialogDeleteExam(Activity activity) {
        db = new Db_Part(activity);
        // Loaded once; the adapter keeps this list and nothing reloads it afterwards.
        final List<ExamsModels> files = db.getAllExams(0);

        UtilsApplication.logDialog();
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_delete_week_videos);
        dialog.setCancelable(true);
        UtilsApplication.setDialogOK(dialog);

        recyclerView = dialog.findViewById(R.id.recyResult);
        TextView libraryButton = dialog.findViewById(R.id.btnRetry);
        exitButton = dialog.findViewById(R.id.btnExit);


        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new DeleteWeekVideoAdapter(activity, files, new DeleteWeekVideoAdapter.SetOnItemClickListener() {
            @Override
            public void OnItemSelected(final ExamsModels examsModels, int position) {

                final MyDialog myDialog = new MyDialog(activity, "پاک کردن ویدئوی هفته",
                        "آیا از حذف کلیه ویدئو های این هفته اطمینان دارید ؟", "حذف", "انصراف",
                        new MyDialog.setYesDialog() {
                            @Override
                            public void setOkDialog(Dialog dialog, boolean ok) {
                                if (ok) {
                                    // The target is Base_Path, then the exam's file name, then
                                    // "/Videos", joined as plain strings with no separator added
                                    // between the first two.
                                    UtilsApplication.deletDirectory(AppUtils.Base_Path(activity) + examsModels.getFileName() + "/Videos");
                                }
                                dialog.dismiss();
                                // The `dialog` parameter shadows the field here, so the outer list
                                // dialog is reached through DialogDeleteExam.this.
                                DialogDeleteExam.this.dialog.dismiss();
                            }
                        });
            }
        });
        recyclerView.setAdapter(adapter);

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside this listener `dialog` is the field, so only the list dialog closes.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public interface SetYesDialog {
        void setOkDialog(Dialog dialog);
    }

}
