/*
 * Builds and immediately shows a multiple-choice dialog. The question goes in a text view, and the
 * first four entries of questionList are shuffled onto four buttons. Pressing a button passes the
 * dialog and that button's text to the caller's setYesDialog listener.
 */
package com.privivan.english1100.utils;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privivan.english1100.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AnswerDialog {
  Dialog dialog;
  private Button firstButton, secondButton, thirdButton, fourthButton;
  TextView questionView;

  /**
   * The constructor shows the dialog itself, so creating an instance displays it. questionList
   * needs at least four entries; only indexes 0 to 3 are used.
   */
  public AnswerDialog(
      final String question,
      String hint,
      Context context,
      final List<String> questionList,
      final setYesDialog listener) {
    dialog = new Dialog(context);

    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.layout_exams_param);
    // Back or an outside touch closes the dialog without calling the listener.
    dialog.setCancelable(true);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(00, 200, 200, 200)));
    dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    firstButton = (Button) dialog.findViewById(R.id.btn01);
    secondButton = (Button) dialog.findViewById(R.id.btn02);
    thirdButton = (Button) dialog.findViewById(R.id.btn03);
    fourthButton = (Button) dialog.findViewById(R.id.btn04);
    questionView = (TextView) dialog.findViewById(R.id.txtQuestion);

    questionView.setText(question);

    List<Integer> checked = new ArrayList();

    // Draws from 0 to 3 until all four values appear, which gives a random order such as 2, 0, 3,
    // 1 for the four answers.
    while (checked.size() < 4) {
      int rand = new Random().nextInt(3 - 0 + 1) + 0;

      if (!checked.contains(rand)) checked.add(rand);
    }

    final String answer01 = questionList.get(checked.get(0));
    final String answer02 = questionList.get(checked.get(1));
    final String answer03 = questionList.get(checked.get(2));
    final String answer04 = questionList.get(checked.get(3));

    firstButton.setText(answer01);
    secondButton.setText(answer02);
    thirdButton.setText(answer03);
    fourthButton.setText(answer04);

    firstButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The dialog is not dismissed here; the listener receives it and decides whether to close
        // it.
        listener.setOkDialog(dialog, firstButton.getText().toString());
      }
    });

    secondButton.setOnClickListener(new View.OnClickListener() {
      @Override
      @TargetApi(Build.VERSION_CODES.M)
      public void onClick(View v) {
        listener.setOkDialog(dialog, secondButton.getText().toString());
      }
    });

    thirdButton.setOnClickListener(new View.OnClickListener() {
      @Override
      @TargetApi(Build.VERSION_CODES.M)
      public void onClick(View v) {
        listener.setOkDialog(dialog, thirdButton.getText().toString());
      }
    });

    fourthButton.setOnClickListener(new View.OnClickListener() {
      @Override
      @TargetApi(Build.VERSION_CODES.M)
      public void onClick(View v) {
        listener.setOkDialog(dialog, fourthButton.getText().toString());
      }
    });

    dialog.show();
  }

  /**
   * This is the callback that receives the dialog and the chosen answer text.
   */
  public interface setYesDialog {
    void setOkDialog(Dialog alertDialog, String answer);
  }
}
