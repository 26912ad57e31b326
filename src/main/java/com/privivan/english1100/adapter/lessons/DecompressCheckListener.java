/*
 * Finishes installing a lesson after its freshly unzipped folder has been checked again. When
 * every file is present, it deletes the downloaded archive, loads the row's thumbnail from the
 * lesson's Images folder and reopens the lesson through the adapter's click handler. When files
 * are still missing and the device is online, it downloads again with MyDownloadManager. All state
 * comes from the DecompressListener that created it.
 */
package com.privivan.english1100.adapter.lessons;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.privivan.english1100.R;
import com.privivan.english1100.utils.AppUtils;
import com.privivan.english1100.utils.CheckFiles;
import com.privivan.english1100.utils.UtilsApplication;

import java.io.File;

class DecompressCheckListener implements CheckFiles.CheckFileDir {
    final DecompressListener listener;

    DecompressCheckListener(DecompressListener listener) {
        this.listener = listener;
    }

    @Override
    public void WhenCheckisComplete(boolean allFileAvailable, boolean anyFileMissing) {
        if (allFileAvailable) {
            File file = new File(AppUtils.Base_Path(listener.adapter.activity) + listener.models.getFileName() + ".zip");
            // Once the contents pass the check the archive is no longer needed; downloadLesson
            // would otherwise delete the leftover zip itself before downloading again.
            file.delete();

            try {
                File imageFile = new File(AppUtils.Base_Path(listener.adapter.activity) + listener.models.getFileName() + "/Images", listener.models.getImages() + ".jpg");
                // The lesson is reopened only when its thumbnail exists, so an archive without
                // that image leaves the row untouched even though the file check passed.
                if (imageFile.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                    listener.holder.thumbnail.setImageBitmap(bitmap);
                    listener.adapter.handleLessonClick(listener.position, listener.holder, listener.models);
                }
            } catch (Exception ex) {
                UtilsApplication.logMessage("Exception", ex.toString());
            }
        } else if (anyFileMissing) {
            if (UtilsApplication.isNetworkAvailable(listener.adapter.activity)) {
                // downloadLesson reads this preference on every call, so this and any later
                // LessonsExamsAdapter keep using MyDownloadManager after an incomplete extraction.
                UtilsApplication.setBoolean(listener.adapter.activity, "alwaysOldDownloader", true);
                listener.adapter.useOldDownloader=true;
                listener.adapter.downloadLesson(listener.position, listener.holder, listener.models);
            } else {
                Toast.makeText(listener.adapter.activity, listener.adapter.activity.getResources().getString(R.string.errorConnection), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
