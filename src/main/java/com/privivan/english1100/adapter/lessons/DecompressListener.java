/*
 * Receives the end of unzipping for one lesson row and starts a second CheckFiles pass on the
 * extracted folder, handing the result to a DecompressCheckListener. It keeps the adapter, lesson
 * model, view holder and position so the follow-up can update that same row.
 */
package com.privivan.english1100.adapter.lessons;

import com.privivan.english1100.models.ExcelModels.ExamsModels;
import com.privivan.english1100.utils.CheckFiles;
import com.privivan.english1100.utils.Decompress;

class DecompressListener implements Decompress.WhenDecompressComplete {
    final LessonsExamsAdapter adapter;
    final ExamsModels models;
    final LessonsExamsAdapter.HOLDER_Lessons holder;
    final int position;

    DecompressListener(LessonsExamsAdapter adapter, ExamsModels models, LessonsExamsAdapter.HOLDER_Lessons holder, int position) {
        this.adapter = adapter;
        this.models = models;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void DecompressComplete() {
        // دوباره بررسی می‌کنیم که فایل‌ها درست استخراج شدن یا نه
        new CheckFiles(adapter.activity, models, new DecompressCheckListener(this));
    }
}
