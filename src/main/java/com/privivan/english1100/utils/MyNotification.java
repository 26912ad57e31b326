/*
 * Posts one custom-layout notification that opens SplashActivity when tapped. The layout depends
 * on whether body text is given; the image and both texts are filled in, and the notification
 * cancels itself on tap and uses default sound and vibration. It always uses id 1, so each new
 * instance replaces the one before.
 */
package com.privivan.english1100.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.privivan.english1100.R;
import com.privivan.english1100.activity.SplashActivity;

public class MyNotification {
    public MyNotification(Context context, int resId,String title,String Text) {
        RemoteViews contentView;
        // Empty Text selects layout_notification2; the text is still set on R.id.text in both
        // cases.
        if (!Text.equals("")) {
            contentView = new RemoteViews(context.getPackageName(), R.layout.layout_notification);
        } else {
            contentView = new RemoteViews(context.getPackageName(), R.layout.layout_notification2);
        }
        contentView.setImageViewResource(R.id.image, resId);
        contentView.setTextViewText(R.id.title, title);
        contentView.setTextViewText(R.id.text, Text);
        Intent intent1 = new Intent(context, SplashActivity.class);
        intent1.putExtra("yourpackage.notifyId", 1);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent each time and
        // refreshes its extras.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.icon_1100)
                .setContentIntent(pIntent)
                .setContent(contentView);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notif = mBuilder.build();
        // FLAG_AUTO_CANCEL removes the notification once the user taps it.
        notif.flags |= Notification.FLAG_AUTO_CANCEL;
        notif.defaults |= Notification.DEFAULT_SOUND;
        notif.defaults |= Notification.DEFAULT_VIBRATE;
        mNotificationManager.notify(1, notif);
    }
}
