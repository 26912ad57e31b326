/*
 * Runs one UI-thread second of the resend countdown started by ResendClickListener, working on the
 * same shared remainingSeconds as the other ticks.
 */
package com.privivan.english1100.dialog;

import android.view.View;

import com.privivan.english1100.R;
import com.privivan.english1100.utils.L;

class ResendCountdownTick implements Runnable {
   final ResendCountdownTask task;

   ResendCountdownTick(ResendCountdownTask task) {
      this.task = task;
   }

   @Override
   public void run() {

      ResendClickListener click = task.click;
      // Unlike the SMS tick, this leaves resendByEmailView alone, and at zero it keeps prevView
      // visible with the send-again text while hiding the other two texts.
      if (--click.dialog.remainingSeconds > 0) {
         click.lastView.setVisibility(View.VISIBLE);
         click.timeView.setVisibility(View.VISIBLE);
         click.prevView.setText(L.TimerSendPrev(click.dialog.activity));
         click.timeView.setText(click.dialog.formatTime(click.dialog.remainingSeconds));
         click.lastView.setText(L.TimerSendlast(click.dialog.activity));

      } else {
         click.dialog.stopTimer();
         click.prevView.setText(L.SendAgain(click.dialog.activity));
         click.lastView.setVisibility(View.GONE);
         click.timeView.setVisibility(View.GONE);
         click.arrowView.setImageResource(R.drawable.ic_arrow_left);
         click.dialog.resendEnabled = true;
      }
   }
}
