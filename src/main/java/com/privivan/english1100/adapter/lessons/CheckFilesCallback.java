/*
 * Continues a lesson download after the zip has been unpacked and its files checked again. If the
 * lesson is now complete, its thumbnail is loaded into the row and the adapter's click handling
 * runs again. If files are still needed, the lesson is downloaded again with the old downloader
 * when the network is up, or a connection error is shown.
 */
package com.privivan.english1100.adapter.lessons;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.privivan.english1100.R;
import com.privivan.english1100.utils.UtilsApplication;
import com.privivan.english1100.utils.AppUtils;
import com.privivan.english1100.utils.CheckFiles;

import java.io.File;

class CheckFilesCallback implements CheckFiles.CheckFileDir {
    final DecompressCallback callback;

    CheckFilesCallback(DecompressCallback decompressCallback) {
        callback = decompressCallback;
    }

    @Override
    public void WhenCheckisComplete(boolean isAlredyDownload, boolean needDownload) {
        if (isAlredyDownload) {
            try {
                File file = new File(AppUtils.Base_Path(callback.adapter.activity) + callback.model.getFileName() + "/Images", callback.model.getImages() + ".jpg");
                if (file.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    callback.holder.thumbnail.setImageBitmap(bitmap);
                    // Re-running onLessonClick makes CheckFiles pass this time, so the
                    // now-complete lesson opens its child list.
                    callback.adapter.onLessonClick(callback.position, callback.holder, callback.model);
                    return;
                }
                // Without the thumbnail file the row stays as it is and nothing opens.
                return;
            } catch (Exception e) {
                UtilsApplication.logMessage("Exception", e.toString());
                return;
            }
        }
        if (needDownload) {
            if (UtilsApplication.isNetworkAvailable(callback.adapter.activity)) {
                // the unpacked lesson is incomplete, so switch to the old downloader from now on
                UtilsApplication.setBoolean(callback.adapter.activity, "alwaysOldDownloader", true);
                // Also set on the adapter so the current instance switches at once, without
                // rereading the preference.
                callback.adapter.useOldDownloader = true;
                callback.adapter.downloadLesson(callback.position, callback.holder, callback.model);
                return;
            }
            Toast.makeText(callback.adapter.activity, callback.adapter.activity.getResources().getString(R.string.errorConnection), Toast.LENGTH_SHORT).show();
        }
    }
}
