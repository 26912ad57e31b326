/*
 * Shows an exam summary dialog with right, wrong and unanswered counts and a percentage, all
 * supplied by the caller. Retry passes true and the correct-answers button passes false to
 * setYesDialog.setOkDialog. Neither button dismisses the dialog.
 */
package com.privivan.english1100.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.privivan.english1100.R;

public class MyDialogResultExams {
    Dialog dialog;
    private TextView rightAnswersView, wrongAnswersView, noAnswerView, percentView, retryButton, resultTitleView, correctAnswerButton;

    public MyDialogResultExams(final Activity context, int right, int wrong, int noAnswer, int percent, final setYesDialog listener) {
        A.D();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_exam_result);
        // Cancelable, so the back key closes the dialog without any listener call.
        dialog.setCancelable(true);
        A.setDialogOK(dialog);


        rightAnswersView = (TextView) dialog.findViewById(R.id.rightAnswer);
        wrongAnswersView = (TextView) dialog.findViewById(R.id.wrongAnswer);
        noAnswerView = (TextView) dialog.findViewById(R.id.noAnswer);
        percentView = (TextView) dialog.findViewById(R.id.percnt);
        retryButton = (TextView) dialog.findViewById(R.id.btnRetry);
        resultTitleView = (TextView) dialog.findViewById(R.id.txtRESULT);
        correctAnswerButton = (TextView) dialog.findViewById(R.id.btnCorrectAnswer);


        // Counts are shown as given: right = 7 shows "Right Answers : 7".
        rightAnswersView.setText("Right Answers : " + right);
        wrongAnswersView.setText("Wrong Answers : " + wrong);
        noAnswerView.setText("Not Answered : " + noAnswer);
        // The percent is not computed here and no percent sign is added: 80 shows "Percent : 80".
        percentView.setText("Percent : " + percent);


        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.setOkDialog(dialog, true);
            }
        });

        correctAnswerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.setOkDialog(dialog, false);
            }
        });


        // The button and title texts come from L calls with the activity. They are set after the
        // listeners and just before show.
        retryButton.setText(L.RETRY(context));
        correctAnswerButton.setText(L.CorrectAnswers(context));
        resultTitleView.setText(L.RESULT(context));
        dialog.show();

    }

    /**
     * retry is true for the retry button and false for the correct-answers button.
     */
    public interface setYesDialog {
        void setOkDialog(Dialog dialog, boolean retry);
    }

}
