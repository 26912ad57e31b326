/*
 * Handles clicks on the SMS dialog's resend row. Once the countdown has ended, it restarts a
 * 60-second countdown driven by ResendCountdownTask and asks the server for a new code through
 * sendLoginRequest.
 */
package com.privivan.english1100.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privivan.english1100.R;

import java.util.Timer;

class ResendClickListener implements View.OnClickListener {
   final MyLoginDialog dialog;
   final ImageView arrowView;
   final TextView lastView;
   final TextView timeView;
   final TextView prevView;

   ResendClickListener(MyLoginDialog dialog,
                       ImageView arrowView,
                       TextView lastView,
                       TextView timeView,
                       TextView prevView) {
      this.dialog = dialog;
      this.arrowView = arrowView;
      this.lastView = lastView;
      this.timeView = timeView;
      this.prevView = prevView;
   }

   @Override
   public void onClick(View view) {
      // Clicks during a running countdown do nothing. resendEnabled becomes true only after a tick
      // has called stopTimer, so the previous timer is already cancelled when it is replaced here.
      if (dialog.resendEnabled) {
         arrowView.setImageResource(R.drawable.ic_arrow_left_gray);
         dialog.resendEnabled = false;
         dialog.countdownTimer = new Timer();
         // remainingSeconds is shared with the ticks, so it is reset before scheduling; the first
         // tick fires at once and shows 00:59.
         dialog.remainingSeconds = dialog.timeoutSeconds;
         dialog.resendProgress.setVisibility(View.VISIBLE);
         dialog.countdownTimer.schedule(
                 new ResendCountdownTask(this),
                 0,
                 1000
         );
         dialog.sendLoginRequest();
      }
   }
}
