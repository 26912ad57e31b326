/*
 * Takes over when a lesson zip has been unpacked: it deletes the archive, then checks the lesson's
 * files again through CheckFilesCallback, carrying the adapter, model, holder and position along.
 */
package com.privivan.english1100.adapter.lessons;

import com.privivan.english1100.models.ExcelModels.ExamsModels;
import com.privivan.english1100.utils.AppUtils;
import com.privivan.english1100.utils.CheckFiles;
import com.privivan.english1100.utils.Decompress;

import java.io.File;

class DecompressCallback implements Decompress.WhenDecompressComplete {
    final LessonsSmartAdapter adapter;
    final ExamsModels model;
    final LessonsSmartAdapter.HOLDER_Lessons holder;
    final int position;

    DecompressCallback(LessonsSmartAdapter adapter, ExamsModels model, LessonsSmartAdapter.HOLDER_Lessons holder, int position) {
        this.adapter = adapter;
        this.model = model;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void DecompressComplete() {
        // The zip is removed before the check, so a later downloadLesson call finds no leftover
        // archive.
        new File(AppUtils.Base_Path(this.adapter.activity) + this.model.getFileName() + ".zip").delete();
        new CheckFiles(this.adapter.activity, this.model, new CheckFilesCallback(this));
    }
}
