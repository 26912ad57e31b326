/*
 * Shows a non-cancelable result dialog for a dictation, listing the given results. When every item
 * passed it adds a cup image and an applause sound; otherwise it shows the app icon. Retry passes
 * true and exit passes false to SetYesDialog.setOkDialog. Neither button dismisses the dialog, so
 * the listener has to. The pass check runs before any view is built.
 */
package com.privivan.english1100.utils;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.english1100.R;
import com.privivan.english1100.adapter.ResultDictationAdapter;
import com.privivan.english1100.models.DictationResultModels;

import java.util.List;

public class MyDialogResultDictation {

    /**
     * Starts true and only ever turns false, so an empty list counts as passed.
     */
    boolean passed = true;
    private RecyclerView resultList;
    Dialog dialog;
    private TextView retryButton, exitButton;
    ResultDictationAdapter resultAdapter;
    ImageView cupImage;

    public MyDialogResultDictation(final Activity activity, List<DictationResultModels> data, final SetYesDialog listener) {
        // Any item whose isTrue() returns 0 or 2 fails the whole result; every other value counts
        // as a pass. Example: the values 1, 1, 2 give not passed.
        for (DictationResultModels i : data) {
            if (i.isTrue() == 0 || i.isTrue() == 2) {
                passed = false;
            }
        }


        A.D();
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dictation_result);
        dialog.setCancelable(false);
        A.setDialogOK(dialog);

        resultList = dialog.findViewById(R.id.recyResult);
        retryButton = dialog.findViewById(R.id.btnRetry);
        exitButton = dialog.findViewById(R.id.btnExit);
        cupImage = dialog.findViewById(R.id.imgCup);


        // The adapter gets the same list that was scanned, so the rows shown match the pass
        // decision.
        resultAdapter = new ResultDictationAdapter(activity, data);

        resultList.setLayoutManager(new LinearLayoutManager(activity));

        if (passed) {
            cupImage.setImageResource(R.mipmap.cup02);
            // The sound starts while the dialog is still being built, before show() is called at
            // the end.
            MediaPlayer mp = MediaPlayer.create(activity, R.raw.applause01);
            mp.start();
        } else
            cupImage.setImageResource(R.mipmap.icon_1100);

        resultList.setAdapter(resultAdapter);


        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.setOkDialog(dialog, true);
            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.setOkDialog(dialog, false);
            }
        });


        // Shown last, after the adapter and listeners are in place.
        dialog.show();
    }

    /**
     * retry is true for the retry button and false for exit.
     */
    public interface SetYesDialog {
        void setOkDialog(Dialog dialog, boolean retry);
    }
}
