package com.privivan.english1100.notif;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.privivan.english1100.utils.BackgroundService;

/**
 * Fired by the daily alarm of NotificationScheduler; BackgroundService shows the review
 * reminder with the "alertMessage" text.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(context, BackgroundService.class);
        serviceIntent.putExtra("alertMessage", "Time to review your lessons");
        ContextCompat.startForegroundService(context, serviceIntent);
    }
}
