/*
 * Runs one second of the SMS dialog's countdown on the UI thread. While time remains it shows
 * mm:ss and keeps the email option gray and disabled; at zero it stops the timer and enables
 * resending.
 */
package com.privivan.english1100.dialog;

import android.view.View;

import com.privivan.english1100.R;
import com.privivan.english1100.utils.L;

class SmsCountdownTick implements Runnable {
   final SmsCountdownTask task;

   SmsCountdownTick(SmsCountdownTask task) {
      this.task = task;
   }

   @Override
   public void run() {

      // From the initial 60, ticks show 00:59 down to 00:01, and the tick that brings the count to
      // 0 takes the else branch.
      if (--task.dialog.remainingSeconds > 0) {
         task.lastView.setVisibility(View.VISIBLE);
         task.timeView.setVisibility(View.VISIBLE);
         task.prevView.setText(L.TimerSendPrev(task.dialog.activity));
         task.timeView.setText(task.dialog.formatTime(task.dialog.remainingSeconds));
         task.lastView.setText(L.TimerSendlast(task.dialog.activity));

         task.dialog.resendByEmailView.setEnabled(false);
         task.dialog.resendByEmailView.setTextColor(task.dialog.activity.getResources().getColor(R.color.gray500));

      } else {
         task.dialog.stopTimer();
         // Unlike the email tick, prevView is left visible here, now showing the send-again text.
         task.prevView.setText(L.SendAgain(task.dialog.activity));
         task.lastView.setVisibility(View.GONE);
         task.timeView.setVisibility(View.GONE);
         task.arrowView.setImageResource(R.drawable.ic_arrow_left);

         task.dialog.resendByEmailView.setEnabled(true);
         task.dialog.resendByEmailView.setTextColor(task.dialog.activity.getResources().getColor(R.color.colorRed));

         task.dialog.resendEnabled = true;
      }
   }
}
