/*
 * Settings screen that loads stored choices into its widgets, then attaches listeners that pass
 * each change to A's setters and act on it at once. onCreate runs bindViews, loadSettings and
 * setupListeners in that order. Widgets get their state before most listeners are attached, so
 * loading triggers no writes, language restarts or reminder changes. A picked reminder time goes
 * from onTimeSet to updateReminderTime, which stores it in LocalData and reschedules through
 * NotificationScheduler while the notification switch is on. Lesson folders under C.Base_Path are
 * counted once, and deleting one reopens the lesson list so more can be removed.
 */
package com.privivan.english1100.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.privivan.english1100.R;
import com.privivan.english1100.database.Db_Advance;
import com.privivan.english1100.dialog.MyDialogShowLessons;
import com.privivan.english1100.notif.AlarmReceiver;
import com.privivan.english1100.notif.LocalData;
import com.privivan.english1100.notif.NotificationScheduler;
import com.privivan.english1100.utils.A;
import com.privivan.english1100.utils.C;
import com.privivan.english1100.utils.DialogGetTime;
import com.privivan.english1100.utils.L;
import com.privivan.english1100.utils.MyDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements OnTimeSetListener; onTimeSet below is where a newly picked reminder time enters this
 * screen.
 */
public class SettingActivity extends AppCompatActivity implements TimePickerDialog.OnTimeSetListener {

    TextView txtTime, txtFontPreview, txtFontNumber, txtDeleteReview, txtDeleteLessons, txtHistory, txtSound, txtAccent, txtFontSize, txtNotification1, txtNotification;
    TextView txtAutomaticWordPronunciation, txtYourDefaultAccent, txtSelectLanguage, txtSelectDwonload, txtFreeSpace;
    Switch switchShowNotification, switchSound;
    SeekBar sbFont;
    /**
     * Current preview size in sp, kept equal to 12 plus the seek bar progress.
     */
    int fontSize;
    LocalData localData;
    Db_Advance db;
    LinearLayout rootDeleteReview, rootDeleteLessons, rootDeleteLessons2;
    Activity activity;
    ImageView btnAoudioAmerican, btnAoudioBritish;
    RadioButton rbEnglish, rbPersian, rbDowload1, rbDowload2;
    /**
     * Entry names found under C.Base_Path during setupListeners; only its size is used, to decide
     * whether the delete-lessons rows are shown.
     */
    List<String> lessonFolders;

    /**
     * Converts a 24-hour time to 12-hour text by parsing "H:m" with HH:mm and reformatting as
     * hh:mm a in the device locale; for example 13 and 5 give "13:5", which becomes "01:05 PM" in
     * an English locale. A parse error is printed and an empty string is returned.
     */
    public String getFormatedTime(int mHour, int mMinute) {
        String dateString = mHour + ":" + mMinute;
        String time12Hr = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", getCurrentLocale());
            Date date = sdf.parse(dateString);
            sdf.applyPattern("hh:mm a");
            time12Hr = sdf.format(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return time12Hr;
    }

    /**
     * Zero-pads both parts with Locale.ENGLISH so the digits stay ASCII whatever the device
     * locale; 9 and 5 give "09:05". This is the form shown in txtTime.
     */
    public String getFormatedTime02(int mHour, int mMinute) {
        return String.format(Locale.ENGLISH, "%02d", mHour) + ":" +
                String.format(Locale.ENGLISH, "%02d", mMinute);
    }

    /**
     * Uses the first configured locale on API 24 and later, and the older single locale field
     * below that.
     */
    @TargetApi(Build.VERSION_CODES.N)
    public Locale getCurrentLocale() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getResources().getConfiguration().getLocales().get(0);
        } else {
            //noinspection deprecation
            return getResources().getConfiguration().locale;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        A.A();
        // Order matters: views must exist before loadSettings fills them, and setupListeners runs
        // last so that setting the radio buttons, sound switch and seek bar during load fires none
        // of their listeners.
        bindViews();
        loadSettings();
        setupListeners();
    }

    private void bindViews() {
        activity = this;
        localData = new LocalData(this);
        db = new Db_Advance(activity);
        rbDowload1 = (RadioButton) findViewById(R.id.rbDowload1);
        rbDowload2 = (RadioButton) findViewById(R.id.rbDowload2);
        txtSelectDwonload = (TextView) findViewById(R.id.SELECTDOWNLOADER);

        RelativeLayout rootShowNotification = (RelativeLayout) findViewById(R.id.rootShowNotification);

        txtTime = (TextView) findViewById(R.id.txtSetTime);
        switchShowNotification = (Switch) findViewById(R.id.switchShowNotification);
        switchSound = (Switch) findViewById(R.id.switchSound);
        sbFont = (SeekBar) findViewById(R.id.seekBarSize);
        txtFontPreview = (TextView) findViewById(R.id.txtFont);
        txtFontNumber = (TextView) findViewById(R.id.txtFontNumber);
        txtDeleteReview = (TextView) findViewById(R.id.txtDeleteReview);
        rootDeleteReview = (LinearLayout) findViewById(R.id.rootDeleteReview);
        btnAoudioAmerican = (ImageView) findViewById(R.id.btnAoudioAmerican);
        btnAoudioBritish = (ImageView) findViewById(R.id.btnAoudioBritish);
        txtFreeSpace = (TextView) findViewById(R.id.txtFreeeSpace);
        rbEnglish = (RadioButton) findViewById(R.id.rbEnglish);
        rbPersian = (RadioButton) findViewById(R.id.rbPersian);
        txtDeleteLessons = (TextView) findViewById(R.id.txtDeleteLessons);
        rootDeleteLessons = (LinearLayout) findViewById(R.id.rootDeleteLessons);
        rootDeleteLessons2 = (LinearLayout) findViewById(R.id.rootDeleteLessons2);

        txtSound = (TextView) findViewById(R.id.txtSound);
        txtAccent = (TextView) findViewById(R.id.txtAccent);
        txtFontSize = (TextView) findViewById(R.id.txtFontSize);
        txtNotification1 = (TextView) findViewById(R.id.txtNotification1);
        txtNotification = (TextView) findViewById(R.id.txtNotification);
        txtAutomaticWordPronunciation = (TextView) findViewById(R.id.txtAutomaticWordPronunciation);
        txtYourDefaultAccent = (TextView) findViewById(R.id.txtYourDefaultAccent);
        txtHistory = (TextView) findViewById(R.id.txtHistory);
        txtSelectLanguage = (TextView) findViewById(R.id.SELECTLANGUAGE);

        TextView[] allText = {txtTime, txtFontPreview, txtFontNumber, txtDeleteReview, rbEnglish, rbPersian, txtDeleteLessons,
                txtSound, txtAccent, txtFontSize, txtNotification1, txtNotification, txtAutomaticWordPronunciation, txtYourDefaultAccent,
                txtHistory, txtSelectLanguage, txtSelectDwonload, txtDeleteLessons};

        L.setFonts(activity, allText);

    }

    private void loadSettings() {
        fontSize = A.getInt(activity, "fontSize", C.DEFAULTFONTSIZE);
        txtFontPreview.setTextSize(fontSize);
        txtFontNumber.setText("" + fontSize);

        // the seek bar starts at font size 12
        sbFont.setProgress(fontSize - 12);
        // Any stored value other than "persian", including "english", checks the English button;
        // "persian" is the default argument.
        String currentLanguage = A.getString(activity, "language", "persian");
        if (currentLanguage.equals("persian")) {
            rbPersian.setChecked(true);
            rbEnglish.setChecked(false);
        } else {
            rbPersian.setChecked(false);
            rbEnglish.setChecked(true);
        }

        // The downloader choice is one boolean: true checks option 2 and false checks option 1,
        // and the two buttons are always set opposite each other.
        boolean alwaysOldDownloader = A.getBoolean(activity, "alwaysOldDownloader", false);

        if (alwaysOldDownloader) {
            rbDowload2.setChecked(true);
            rbDowload1.setChecked(false);
        } else {
            rbDowload2.setChecked(false);
            rbDowload1.setChecked(true);
        }

        switchSound.setChecked(A.getBoolean(activity, "playSound", true));
        // Runs before the notification switch is set from "showNotification", so its own
        // scheduling check sees the switch's layout state; the branch below then sets or cancels
        // the reminder explicitly.
        updateReminderTime(A.getInt(activity, "hour"), A.getInt(activity, "minute"));


        // Reapplies the reminder state every time the screen opens: it schedules with the stored
        // hour and minute, or cancels. setChecked runs before the listener below is attached, so
        // it causes no extra write.
        if (A.getBoolean(activity, "showNotification")) {
            switchShowNotification.setChecked(true);
            A.L("Remember", "onCheckedChanged: true");
            NotificationScheduler.setReminder(activity, AlarmReceiver.class, A.getInt(activity, "hour"),
                    A.getInt(activity, "minute"));

        } else {
            switchShowNotification.setChecked(false);
            A.L("Remember", "onCheckedChanged: false");
            NotificationScheduler.cancelReminder(activity, AlarmReceiver.class);

        }

        // Each toggle stores the flag and schedules or cancels immediately; turning it on reads
        // hour and minute again, so the most recently picked time is used.
        switchShowNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    A.L("Remember", "onCheckedChanged: true");
                    A.setBoolean(activity, "showNotification", true);

                    NotificationScheduler.setReminder(activity, AlarmReceiver.class, A.getInt(activity, "hour"),
                            A.getInt(activity, "minute"));
                } else {
                    A.L("Remember", "onCheckedChanged: false");
                    NotificationScheduler.cancelReminder(activity, AlarmReceiver.class);
                    A.setBoolean(activity, "showNotification", false);
                }
            }
        });

        txtTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker();
            }
        });

        // MyDialog receives the L.No and L.Yes texts in that order; the exam history is deleted
        // when the callback reports isYes false, and isYes true only dismisses.
        rootDeleteReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MyDialog(activity, L.Dialog02(activity),
                        L.No(activity), L.Yes(activity), new MyDialog.setYesDialog() {
                    @Override
                    public void setOkDialog(Dialog dialog, boolean isYes) {
                        if (!isYes) {
                            db.deleteAllHistoryOfExam();
                            db.deleteAllHistoryOfExam();
                            dialog.dismiss();
                            Toast.makeText(activity, getResources().getString(R.string.delete_History_Success), Toast.LENGTH_SHORT).show();
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            }
        });

        // The accent is stored under "Ameritish" as "American" or "British"; any value other than
        // "American" shows the British icon as the active one.
        if (A.getString(activity, "Ameritish", "American").equals("American")) {
            btnAoudioAmerican.setImageResource(R.mipmap.us);
            btnAoudioBritish.setImageResource(R.mipmap.ukoff);
        } else {
            btnAoudioAmerican.setImageResource(R.mipmap.usoff);
            btnAoudioBritish.setImageResource(R.mipmap.uk);

        }

        // Each accent button stores its choice and swaps both icons directly, without reading the
        // stored value again.
        btnAoudioAmerican.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                A.setString(activity, "Ameritish", "American");
                btnAoudioAmerican.setImageResource(R.mipmap.us);
                btnAoudioBritish.setImageResource(R.mipmap.ukoff);
            }
        });

        btnAoudioBritish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                A.setString(activity, "Ameritish", "British");
                btnAoudioAmerican.setImageResource(R.mipmap.usoff);
                btnAoudioBritish.setImageResource(R.mipmap.uk);
            }
        });

        // Label texts come from L only at load time, so a language change depends on the activity
        // restart done by the language radio listeners.
        txtSound.setText(L.Sound(activity));
        txtFontSize.setText(L.Font_Size(activity));
        txtNotification1.setText(L.Notification(activity));
        txtNotification.setText(L.LessonReviewReminder(activity));
        txtAutomaticWordPronunciation.setText(L.AutomaticWordPronunciation(activity));
        txtAccent.setText(L.Accent(activity));
        txtYourDefaultAccent.setText(L.YourDefaultAccent(activity));
        txtHistory.setText(L.HISTORY(activity));
        txtDeleteReview.setText(L.DeleteReviewHistory(activity));
        txtSelectLanguage.setText(L.SELECTLANGUAGE(activity));
        txtDeleteLessons.setText(L.DeleteLessons(activity));
        txtFreeSpace.setText(L.DeleteLessons0(activity));
        txtSelectDwonload.setText(L.SELECTDOWNLOADER(activity));
        rbDowload1.setText(L.DownloaderType1(activity));
        rbDowload2.setText(L.DownloaderType2(activity));
    }

    /**
     * Shows DialogGetTime under the tag "TimePicker"; this activity is the OnTimeSetListener for
     * the picked time.
     */
    private void showTimePicker() {
        DialogFragment newFragment = new DialogGetTime();
        newFragment.show(getSupportFragmentManager(), "TimePicker");
    }

    /**
     * Builds today's date at the chosen hour and minute with seconds set to 1, leaving
     * milliseconds at their current value, and stores its epoch millis under "milSecond" before
     * hour and minute. Hour and minute are then fetched again through A.getInt to refresh the
     * label and the reminder.
     */
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 1);
        A.setLong(activity, "milSecond", cal.getTimeInMillis());
        A.setInt(activity, "hour", hourOfDay);
        A.setInt(activity, "minute", minute);
        updateReminderTime(A.getInt(activity, "hour"), A.getInt(activity, "minute"));


    }

    private void setupListeners() {
        sbFont.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress maps to size as 12 + progress, so progress 6 gives 18. The value is
                // stored and previewed on every move, not only when tracking stops.
                fontSize = 12 + i;
                A.setInt(activity, "fontSize", fontSize);
                txtFontPreview.setTextSize(fontSize);
                txtFontNumber.setText("" + fontSize);
                A.T(fontSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        switchSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                A.setBoolean(activity, "playSound", isChecked);
            }
        });

        // Checking a language stores it and restarts the activity with its own intent so every
        // label is loaded again; unchecked events are ignored.
        rbPersian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    A.setString(activity, "language", "persian");
                    finish();
                    startActivity(getIntent());
                }
            }
        });

        rbEnglish.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    A.setString(activity, "language", "english");
                    finish();
                    startActivity(getIntent());
                }
            }
        });


        // Only the newly checked option writes, so one change stores the flag once.
        rbDowload1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    A.setBoolean(activity, "alwaysOldDownloader", false);
                }
            }
        });

        rbDowload2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    A.setBoolean(activity, "alwaysOldDownloader", true);
                }
            }
        });

        // Lesson folders are the base-path entries whose names contain none of ".zip",
        // "privivan" or "databases". Matching is by substring, so any name containing one of
        // these is skipped.
        lessonFolders = new ArrayList<>();
        // f.list() returns bare entry names, not paths; when the base path is missing the list
        // stays empty and the rows below are hidden.
        File f = new File(C.Base_Path(activity));
        if (f.exists()) {
            String[] directories = f.list();
            for (int i = 0; i < directories.length; i++) {
                if (!directories[i].contains(".zip")
                        && !directories[i].contains("privivan")
                        && !directories[i].contains("databases")) {
                    lessonFolders.add(directories[i]);
                }
            }
        }


        // Both delete-lessons rows share one visibility, decided once each time the activity is
        // created.
        if (lessonFolders.size() > 0) {
            rootDeleteLessons.setVisibility(View.VISIBLE);
            rootDeleteLessons2.setVisibility(View.VISIBLE);
        } else {
            rootDeleteLessons.setVisibility(View.GONE);
            rootDeleteLessons2.setVisibility(View.GONE);
        }

        // Flow: a lesson is picked in MyDialogShowLessons, confirmed in MyDialog, and removed by
        // deleteLessonFolder. As with history deletion, removal runs when isYes is false. The
        // lesson list dialog is passed on so it can be dismissed after the deletion.
        rootDeleteLessons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MyDialogShowLessons(activity, new MyDialogShowLessons.setYesDialog() {
                    @Override
                    public void setOkDialog(Dialog dialog, int position, String lesson) {

                        new MyDialog(
                                activity,
                                L.DialogDeleteLessonTitle(activity),
                                L.DialogDeleteLesson(activity),
                                L.No(activity),
                                L.Yes(activity),
                                new MyDialog.setYesDialog() {
                                    @Override
                                    public void setOkDialog(Dialog dialogDeleteLessonItem, boolean isYes) {
                                        if (!isYes) {
                                            deleteLessonFolder(dialog, position, lesson);
                                        } else {
                                            dialogDeleteLessonItem.dismiss();
                                        }
                                    }
                                });

                        A.C();
                    }
                });

            }
        });

    }

    /**
     * Saves hour and minute to LocalData, shows them zero-padded and schedules the reminder
     * while the notification switch is on.
     */
    private void updateReminderTime(int mHour, int mMinute) {
        localData.set_hour(mHour);
        localData.set_min(mMinute);
        txtTime.setText(getFormatedTime02(mHour, mMinute));
        if (switchShowNotification.isChecked())
            NotificationScheduler.setReminder(activity, AlarmReceiver.class, mHour, mMinute);
    }


    /**
     * Deletes C.Base_Path/lesson through A.deleteDir2, then calls delete on the directory if it
     * still exists; File.delete removes only an empty directory. It then dismisses the lesson
     * list, shows a fixed Persian toast whatever the language setting, and opens a fresh list
     * wired the same way, so deletions can repeat through this method until the user stops.
     */
    private void deleteLessonFolder(Dialog dl, int postion, String lesson) {
        File deleteLessonDirectory = new File(C.Base_Path(activity) + "/" + lesson);
        A.deleteDir2(deleteLessonDirectory);

        if (deleteLessonDirectory.exists()) {
            deleteLessonDirectory.delete();
        }

        dl.dismiss();
        Toast.makeText(activity, "درس با موفقیت پاک شد", Toast.LENGTH_SHORT).show();
        new MyDialogShowLessons(activity, new MyDialogShowLessons.setYesDialog() {
            @Override
            public void setOkDialog(Dialog dialog, int position, String lesson) {

                new MyDialog(
                        activity,
                        L.DialogDeleteLesson(activity),
                        L.No(activity),
                        L.Yes(activity),
                        new MyDialog.setYesDialog() {
                            @Override
                            public void setOkDialog(Dialog dialogDeleteLessonItem, boolean isYes) {
                                if (!isYes) {
                                    deleteLessonFolder(dialog, position, lesson);
                                } else {
                                    dialogDeleteLessonItem.dismiss();
                                }
                            }
                        });

                A.C();
            }
        });
    }

}
