/*
 * Runs one second of the email dialog's resend countdown on the UI thread. It decrements the
 * shared remainingSeconds and shows the time left; at zero it stops the timer, hides the countdown
 * texts and unlocks the back arrow and the email-resend option.
 */
package com.privivan.english1100.dialog;

import android.view.View;

import com.privivan.english1100.R;
import com.privivan.english1100.utils.L;

class EmailCountdownTick implements Runnable {
   final EmailCountdownTask task;

   EmailCountdownTick(EmailCountdownTask task) {
      this.task = task;
   }

   @Override
   public void run() {

      // This is a pre-decrement. Starting from 60, the first tick shows 00:59 and the sixtieth
      // brings the count to 0, which ends the countdown about 59 seconds after scheduling.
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
         task.prevView.setText(L.SendAgain(task.dialog.activity));
         task.prevView.setVisibility(View.GONE);
         task.lastView.setVisibility(View.GONE);
         task.timeView.setVisibility(View.GONE);
         task.arrowView.setImageResource(R.drawable.ic_arrow_left);

         task.dialog.resendByEmailView.setEnabled(true);
         task.dialog.resendByEmailView.setTextColor(task.dialog.activity.getResources().getColor(R.color.colorRed));

         // Unlocks the back arrow and the email-resend click handlers, which both check this flag.
         task.dialog.resendEnabled = true;
      }
   }
}
