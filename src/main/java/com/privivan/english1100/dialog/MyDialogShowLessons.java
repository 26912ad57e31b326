/*
 * Lists the entries found directly under the app's base path, filtered by name, in a cancelable
 * dialog with a RecyclerView. A tap passes the row's position and string to the listener together
 * with the still-open dialog. The listener must dismiss the dialog itself. If no entry passes the
 * filters, the dialog is built but never shown, and the listener never fires.
 */
package com.privivan.english1100.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.english1100.R;
import com.privivan.english1100.adapter.SimpeAdapter;
import com.privivan.english1100.utils.UtilsApplication;
import com.privivan.english1100.utils.AppUtils;
import com.privivan.english1100.utils.LocalizedStrings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyDialogShowLessons {
    Dialog dialog;
    TextView title;
    RecyclerView lessonList;

    public MyDialogShowLessons(Activity activity, final setYesDialog listener) {
        UtilsApplication.logDialog();
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_show_lessons);
        dialog.setCancelable(true);
        String pathName = AppUtils.Base_Path(activity);
        File f = new File(pathName);
        // File.list returns null when the path is not a readable directory; that lists nothing.
        // The order of names is unspecified.
        String[] names = f.list();
        if (names == null) names = new String[0];
        UtilsApplication.setDialogOK(dialog);

        // keep only lesson folders, skipping archives and app/database folders
        List<String> folders = new ArrayList<>();
        // Each test is a substring match, not an extension or exact check. For names {"l1",
        // "l1.zip", "databases", "l1.zip.old"}, only "l1" is kept. Entries are not checked to be
        // directories, so a plain file whose name passes all three tests is listed as well.
        for (int i = 0; i < names.length; i++) {
            if (!names[i].contains(".zip")) {
                if (!names[i].contains("privivan") && !names[i].contains("databases")) {
                    folders.add(names[i]);
                }
            }
        }
        title = (TextView) dialog.findViewById(R.id.txtTitle);
        lessonList = (RecyclerView) dialog.findViewById(R.id.recyClerView);
        lessonList.setLayoutManager(new LinearLayoutManager(activity));
        SimpeAdapter adapter = new SimpeAdapter(activity, folders, new SimpeAdapter.SetOnItemClickListener() {
            @Override
            public void OnItemSelected(int position, String val) {
                // position indexes folders, not names. The dialog stays open, and the listener
                // receives it so it can dismiss it.
                listener.setOkDialog(dialog, position, val);
            }
        });
        // The title text comes from LocalizedStrings.deleteLessonsFolder, and the caller decides
        // in setOkDialog what a tap does.
        title.setText(LocalizedStrings.deleteLessonsFolder(activity));
        lessonList.setAdapter(adapter);
        // With an empty folders list nothing appears and no callback ever happens, so callers
        // cannot tell that case from an open dialog without checking the directory themselves.
        if (folders.size() > 0)
            dialog.show();
        LocalizedStrings.setFonts(activity, title);
    }

    /**
     * dialog is still showing when this is called; position is the index into the filtered list.
     */
    public interface setYesDialog {
        void setOkDialog(Dialog dialog, int position, String path);
    }
}
