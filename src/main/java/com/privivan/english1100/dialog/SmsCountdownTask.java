/*
 * Timer task for the SMS verification dialog's countdown; each firing posts an SmsCountdownTick to
 * the UI thread with the dialog and the views it changes.
 */
package com.privivan.english1100.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.TimerTask;

class SmsCountdownTask extends TimerTask {
   final MyLoginDialog dialog;
   final TextView lastView, timeView, prevView;
   final ImageView arrowView;

   SmsCountdownTask(MyLoginDialog dialog, TextView lastView, TextView timeView, TextView prevView, ImageView arrowView) {
      this.dialog = dialog;
      this.lastView = lastView;
      this.timeView = timeView;
      this.prevView = prevView;
      this.arrowView = arrowView;
   }

   @Override
   public void run () {

      // Views may be touched only on the main thread, so the work is handed to runOnUiThread.
      dialog.activity.runOnUiThread(new SmsCountdownTick(this));
   }
}
