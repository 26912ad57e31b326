/*
 * Schedules a reminder with AlarmReceiver at the hour and minute read through
 * UtilsApplication.getInt under the keys "hour" and "minute", as a side effect of construction.
 */
package com.privivan.english1100.utils;

import android.app.Activity;
import android.content.Context;

import com.privivan.english1100.notif.AlarmReceiver;
import com.privivan.english1100.notif.NotificationScheduler;

public class SetNotification {
    public SetNotification(Activity activity) {

        NotificationScheduler.setReminder(activity, AlarmReceiver.class,UtilsApplication.getInt(activity,"hour"), UtilsApplication.getInt(activity,"minute"));
    }

    /**
     * Same as the Activity overload; a caller holding an Activity gets the more specific
     * constructor.
     */
    public SetNotification(Context context) {

        NotificationScheduler.setReminder(context, AlarmReceiver.class,UtilsApplication.getInt(context,"hour"), UtilsApplication.getInt(context,"minute"));
    }
}
