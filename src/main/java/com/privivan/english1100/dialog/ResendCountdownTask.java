/*
 * Timer task for the resend countdown; each firing posts a ResendCountdownTick to the UI thread
 * through the click listener's dialog.
 */
package com.privivan.english1100.dialog;

import java.util.TimerTask;

class ResendCountdownTask extends TimerTask {
   final ResendClickListener click;

   ResendCountdownTask(ResendClickListener click) {
      this.click = click;
   }

   @Override
   public void run() {

      click.dialog.activity.runOnUiThread(new ResendCountdownTick(this));
   }
}
