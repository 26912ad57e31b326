/*
 * Timer task for the email verification dialog's resend countdown: each firing hands an
 * EmailCountdownTick to the UI thread, along with the dialog and the four views it updates.
 */
package com.privivan.english1100.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.TimerTask;

class EmailCountdownTask extends TimerTask {
   final MyLoginDialog dialog;
   final TextView lastView, timeView, prevView;
   final ImageView arrowView;

   EmailCountdownTask(MyLoginDialog dialog, TextView lastView, TextView timeView, TextView prevView, ImageView arrowView) {
      this.dialog = dialog;
      this.lastView = lastView;
      this.timeView = timeView;
      this.prevView = prevView;
      this.arrowView = arrowView;
   }

   @Override
   public void run () {

      // This runs on the Timer's background thread, so the view work is posted to the main thread.
      dialog.activity.runOnUiThread(new EmailCountdownTick(this));
   }
}
