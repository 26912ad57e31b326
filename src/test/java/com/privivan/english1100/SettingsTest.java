/*
 * Drives the Settings screen under Robolectric and checks its effects outside the screen: stored
 * preferences, deleted folders, toasts, the restarted activity after a language change, and the
 * alarm it arms. Each test starts its own app run through openSettings, which can first create
 * empty lesson folders in the files directory and then follows the activity opened by the menu's
 * settings row. The reminder test follows one path from the time picker through AlarmManager,
 * AlarmReceiver and BackgroundService, and back to cancelling the alarm.
 */
package com.privivan.english1100;

import static com.privivan.english1100.AppRun.tap;
import static com.privivan.english1100.AppRun.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.Service;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privivan.english1100.notif.AlarmReceiver;
import com.privivan.english1100.utils.A;
import com.privivan.english1100.utils.BackgroundService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;
import java.util.List;

/** Settings and the review reminder. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Opens Settings from the menu, with these lesson folders downloaded. */
    private static Activity openSettings(String... lessonFolders) throws Exception {
        // The folders are made before Settings opens, and the delete-lessons dialog later lists
        // them by name.
        Activity menu = AppRun.start();
        // mkdirs returns false when the folder already exists or cannot be made, so a leftover
        // folder fails the test here rather than later.
        for (String folder : lessonFolders) assertTrue(new File(menu.getFilesDir(), folder).mkdirs());
        tap(menu.findViewById(R.id.rootSetting));
        // The Settings activity is taken from what the tap started, not from the menu.
        return AppRun.follow(5000);
    }

    @Test
    public void settingsKeepChoicesAndDeleteHistoryAndLessons() throws Exception {
        Activity settings = openSettings("Week01");
        ((SeekBar) settings.findViewById(R.id.seekBarSize)).setProgress(8);
        // Progress 8 is expected to show as font size 20, and the preference check below confirms
        // that 20 was also stored.
        assertEquals("20", ((TextView) settings.findViewById(R.id.txtFontNumber)).getText().toString());
        tap(settings.findViewById(R.id.switchSound));
        tap(settings.findViewById(R.id.btnAoudioBritish));
        tap(settings.findViewById(R.id.rbDowload2));
        // Each default passed to the getters is the opposite of the expected value, for example 17
        // for fontSize and true for playSound, so an assertion fails whenever the matching tap did
        // not write its key.
        assertEquals(20, A.getInt(settings, "fontSize", 17));
        assertFalse(A.getBoolean(settings, "playSound", true));
        assertEquals("British", A.getString(settings, "Ameritish", "American"));
        assertTrue(A.getBoolean(settings, "alwaysOldDownloader", false));

        tap(settings.findViewById(R.id.rootDeleteReview));
        // The delete-history confirmation must not show the literal text "Message".
        assertFalse(visibleTexts(ShadowDialog.getLatestDialog()).contains("Message"));
        // btnCancel is the button that confirms here, whatever its id says: the success toast that
        // follows shows the history was deleted.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel));
        assertEquals("تاریخچه مرور با موفقیت حذف شد.", ShadowToast.getTextOfLatestToast());

        tap(settings.findViewById(R.id.rootDeleteLessons));
        // The dialog lists one row per lesson folder, and only Week01 was created, so exactly one
        // row is expected.
        RecyclerView lessons = ShadowDialog.getLatestDialog().findViewById(R.id.recyClerView);
        assertEquals(List.of("Week01"), AppRun.visibleTexts(lessons));
        // Tapping the row opens a second dialog, whose btnCancel again confirms and removes the
        // folder from disk.
        tap(lessons.getChildAt(0));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel));
        assertFalse(new File(settings.getFilesDir(), "Week01").exists());
        assertEquals("درس با موفقیت پاک شد", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void languageSettingSwitchesScreenTexts() throws Exception {
        Activity settings = openSettings();
        assertTrue(visibleTexts(settings).contains("اندازه فونت"));
        // Choosing a language finishes this Settings instance, so the new texts must be read from
        // the activity that follow returns.
        tap(settings.findViewById(R.id.rbEnglish));
        assertTrue(settings.isFinishing());
        Activity english = AppRun.follow(5000);
        assertTrue(visibleTexts(english).containsAll(List.of("Font Size", "Lesson Review Reminder", "Delete Review History")));
        // Switching back shows the Persian labels again, so the change works in both directions.
        tap(english.findViewById(R.id.rbPersian));
        assertTrue(visibleTexts(AppRun.follow(5000)).containsAll(List.of("اندازه فونت", "پاک کردن تاریخچه مرور")));
    }

    @Test
    public void reminderArmsADailyAlarmThatNotifiesUntilSwitchedOff() throws Exception {
        Activity settings = openSettings();
        tap(settings.findViewById(R.id.txtSetTime));
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime only sets the picker's fields, and the positive button then hands 7:30 to the
        // app's listener.
        picker.updateTime(7, 30);
        // before and after bracket the moment the app reads the clock while arming the alarm.
        long before = System.currentTimeMillis();
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // The label pads both parts to two digits, so hour 7 shows as "07".
        assertEquals("07:30", ((TextView) settings.findViewById(R.id.txtSetTime)).getText().toString());
        ShadowAlarmManager alarms = shadowOf(settings.getSystemService(AlarmManager.class));
        // Picking a time alone schedules nothing; the alarm is armed only when the switch is
        // turned on.
        assertNull(alarms.getNextScheduledAlarm());
        tap(settings.findViewById(R.id.switchShowNotification));
        long after = System.currentTimeMillis();

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        // The next 07:30 after the moment the app read the clock, which lies between before and after.
        assertTrue(alarm.triggerAtTime > before && alarm.triggerAtTime <= after + AlarmManager.INTERVAL_DAY);
        // The bound above allows up to one day past the arming moment: arming at 08:00 gives
        // tomorrow's 07:30, about 23.5 hours later. The interval repeats the alarm daily.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);

        // The alarm goes off: the system hands its intent to the receiver.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // The pending intent must target AlarmReceiver, because that is where the fired alarm is
        // delivered.
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
        // Robolectric does not fire alarms, so the receiver is called directly with the saved
        // intent and is expected to start BackgroundService.
        new AlarmReceiver().onReceive(settings, fired);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The service is built from the start intent the shadow application recorded, then run
        // through onCreate and one onStartCommand with start id 1.
        BackgroundService service = Robolectric.buildService(BackgroundService.class, start).create().startCommand(0, 1).get();
        // The reminder is read from the foreground record, so the service must post it through
        // startForeground.
        Notification reminder = shadowOf(service).getLastForegroundNotification();
        assertEquals("Smart Review", reminder.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Time to review your lessons", reminder.extras.getString(Notification.EXTRA_TEXT));
        // CLOSE stops the service and posts no new notification.
        service.onStartCommand(new Intent(service, BackgroundService.class).setAction(BackgroundService.ACTION_CLOSE), 0, 2);
        // The stop request is recorded on the application, which shows CLOSE stopped the service
        // itself.
        assertEquals(BackgroundService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        // assertSame proves the last foreground notification is still the first one, so CLOSE
        // posted nothing new.
        assertSame(reminder, shadowOf(service).getLastForegroundNotification());
        // A sticky restart brings no intent: the reminder comes back.
        BackgroundService restarted = Robolectric.buildService(BackgroundService.class).create().get();
        // The service must accept a null intent and show the reminder, as it does on a normal
        // start.
        restarted.onStartCommand(null, Service.START_FLAG_RETRY, 3);
        assertEquals("Smart Review", shadowOf(restarted).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));

        // The second tap switches the reminder off, which must cancel the alarm and leave nothing
        // scheduled.
        tap(settings.findViewById(R.id.switchShowNotification));
        assertNull(alarms.getNextScheduledAlarm());
    }
}
