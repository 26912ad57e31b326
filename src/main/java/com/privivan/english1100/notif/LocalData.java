package com.privivan.english1100.notif;

import android.content.Context;

import com.privivan.english1100.utils.A;
import com.privivan.english1100.utils.C;

/**
 * Reminder time, kept under the same "hour" and "minute" keys that SettingActivity and
 * SetNotification read.
 */
public class LocalData {
    private final Context context;

    public LocalData(Context context) {
        this.context = context;
    }

    public void set_hour(int hour) {
        A.setInt(context, C.SH_HOUR, hour);
    }

    public void set_min(int min) {
        A.setInt(context, C.SH_MINUTE, min);
    }
}
