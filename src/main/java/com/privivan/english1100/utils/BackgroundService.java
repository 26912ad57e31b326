/*
 * Plays the default notification sound and keeps this service in the foreground with a
 * notification that shows the last "alertMessage" extra it received. onStartCommand normalises the
 * intent, stores the message in contentText and hands off to showForegroundNotification. That
 * method either stops the service for an ACTION_CLOSE intent or posts the notification. The
 * notification's CLOSE button sends ACTION_CLOSE back to this same service, so closing follows the
 * same path as any other start.
 */
package com.privivan.english1100.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.privivan.english1100.R;
import com.privivan.english1100.activity.SplashActivity;

public class BackgroundService extends Service {
    public static final String CHANELID = "serviceChanel";
    public static final String CHANELNAME = "Service Chanel";
    public static final String ACTION_CLOSE = "english1100_Close";

    public static MediaPlayer mPlayer;
    String contentText;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }

    private void showForegroundNotification(Intent intent) {
        // Relies on onStartCommand having already replaced a null action, since equals is called
        // on the action directly.
        if (intent.getAction().equals(ACTION_CLOSE)) {
            stopService(new Intent(this, BackgroundService.class));
            return;
        }
        // Notification channels exist only from API level O; creating a channel again with the
        // same values on later starts does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChanel = new NotificationChannel(
                    CHANELID, CHANELNAME, NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChanel);
        }
        Intent notifIntent = new Intent(this, SplashActivity.class);
        PendingIntent pi = PendingIntent.getActivity(this, 0, notifIntent, 0);
        Intent bCloseIntent = new Intent(this, BackgroundService.class);
        bCloseIntent.setAction(ACTION_CLOSE);
        PendingIntent bCloseIntentPi = PendingIntent.getService(this, 0, bCloseIntent,0);
        Notification notification = new NotificationCompat.Builder(this, CHANELID)
                .setContentTitle("Smart Review")
                .setContentText(contentText)
                .setSmallIcon(R.drawable.review_icon)
                .addAction(R.drawable.ic_close_black_24dp, "CLOSE", bCloseIntentPi)
                .setContentIntent(pi)
                .setAutoCancel(true)
                .build();
        // Id 1 is used on every start, so each call replaces the same notification instead of
        // adding another one.
        startForeground(1, notification);
    }

    @SuppressLint("WrongConstant")
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A sticky restart brings a null intent, and a null action is replaced with "", so the
        // equals checks below cannot throw.
        if (intent == null)
            intent = new Intent();
        if (intent.getAction() == null)
            intent.setAction("");
        // contentText changes only when extras are present; otherwise the notification keeps the
        // previous message, or has none on the first start.
        if (intent.getExtras() != null) {

            contentText = intent.getStringExtra("alertMessage");
        }

        // Any failure to get or play the ringtone is swallowed, so the notification is still
        // shown. The CLOSE action plays nothing.
        try {

            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
            if (!intent.getAction().equals(ACTION_CLOSE))
                r.play();
        } catch (Exception e) {
            e.printStackTrace();

        }
        showForegroundNotification(intent);

        // START_STICKY and START_FLAG_REDELIVERY both equal 1 in the Android SDK, so the result is
        // START_STICKY. A killed service is recreated and called with a null intent, which the
        // checks at the top of this method absorb.
        return START_STICKY | Service.START_FLAG_REDELIVERY;

    }

}
