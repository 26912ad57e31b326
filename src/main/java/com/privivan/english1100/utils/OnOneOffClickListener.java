/*
 * A click listener base that passes a tap on to onSingleClick only when at least 800 ms have
 * passed since this listener's previous tap and no listener of this type has fired in the last 600
 * ms. The second check uses the static isViewClicked flag shared by all instances, which a
 * main-thread Handler clears after the delay.
 */
package com.privivan.english1100.utils;

import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

public abstract class OnOneOffClickListener implements View.OnClickListener
{
    private long lastClickTime;
    /**
     * Static, so a click on any instance blocks every other instance until the 600 ms reset.
     */
    public static boolean isViewClicked = false;

    private void resetClickLock()
    {
        // new Handler() binds to the calling thread's looper, which is the main thread because
        // onClick runs there.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                isViewClicked = false;
            }
        }, 600);
    }

    @Override
    public final void onClick(View view)
    {
        long currentClickTime = SystemClock.uptimeMillis();
        long elapsedTime = currentClickTime - lastClickTime;
        lastClickTime = currentClickTime;
        // lastClickTime is updated before this check, so even a dropped tap restarts the 800 ms
        // window; the first tap passes because lastClickTime starts at 0.
        if (elapsedTime <= 800)
        {
            return;
        }
        if (!isViewClicked)
        {
            isViewClicked = true;
            resetClickLock();
            onSingleClick(view);
        }

    }

    public abstract void onSingleClick(View v);
}
