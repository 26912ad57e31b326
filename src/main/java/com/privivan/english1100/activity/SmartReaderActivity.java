/*
 * Runs a flashcard-style review of one lesson's words, one word per page: it loads the lesson's
 * quizzes and sound entries from the database, shows them in a tabbed ViewPager, and plays each
 * word's recording as its page comes up. The know and don't-know buttons store a flag per word,
 * move to the next page and write the lesson's review step and date once. When the last word is
 * answered or the user backs out, a background check runs before the activity closes with result
 * code 10. The static pPosition links tab selection to the buttons, so both must agree on the
 * current index.
 */
package com.privivan.english1100.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.privivan.english1100.R;
import com.privivan.english1100.database.Db_Advance;
import com.privivan.english1100.database.Db_Advance_Week;
import com.privivan.english1100.database.Db_Part;
import com.privivan.english1100.encryption.PlayDecAudio;
import com.privivan.english1100.encryption.Player;
import com.privivan.english1100.fragment.FragmentAdapter;
import com.privivan.english1100.models.ExcelModels.MediaModels;
import com.privivan.english1100.models.ExcelModels.QuizzesModels;
import com.privivan.english1100.utils.AppUtils;
import com.privivan.english1100.utils.CheckLessonsPartColor;
import com.privivan.english1100.utils.LocalizedStrings;
import com.privivan.english1100.utils.MyDialog;
import com.privivan.english1100.utils.UtilsApplication;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SmartReaderActivity extends AppCompatActivity {

    private FragmentRefreshListener refreshListener;
    Activity activity;

    /**
     * Public and static, so other classes can reach the pager without a reference to this
     * activity.
     */
    public static ViewPager viewPager;
    TabLayout tabLayout;
    List<String> questions;
    List<QuizzesModels> quizzes;
    List<MediaModels> mediaItems;

    String examTitle;
    int examId, weekId, step;
    String status, fileName;

    TextView yesCountView, noCountView;
    LinearLayout yesButtonRoot, noButtonRoot;
    RelativeLayout progressRoot;

    Db_Part partDb;
    Db_Advance advanceDb;
    Db_Advance_Week advanceWeekDb;

    PlayDecAudio audioPlayer;

    /**
     * Count button taps, including repeated answers for the same word; the on-screen numbers come
     * from the sizes of the two position lists instead.
     */
    int yesCount = 0, noCount = 0;
    List<Integer> knownPositions, unknownPositions;

    /**
     * Index of the word being answered; tab selection writes it and both answer buttons read and
     * advance it. Being static, it outlives the activity, which is why setupButtons resets it.
     */
    public static int pPosition;
    /**
     * Becomes true after the first saveProgress run, which blocks further progress writes and
     * makes back press ask for confirmation.
     */
    boolean examFinished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_reader);
        // FLAG_SECURE keeps the window out of screenshots and screen recordings while the app-wide
        // switch is on.
        if (AppUtils.screenShotIsOn) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        UtilsApplication.logActivity();
        // متد لگ گیری
        initViews();
        // Depends on the database helpers and lists that initViews creates, so the two calls
        // cannot swap places.
        loadExamData();
        updateCounters();
        setupButtons();
        // An empty listener still makes the overlay clickable, so taps on it are absorbed instead
        // of reaching the buttons underneath while it is shown.
        progressRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tablayout);
        tabLayout.setTabTextColors(getResources().getColor(R.color.gray750), getResources().getColor(R.color.black));

        if (questions != null) {
            viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), quizzes, 1));
        } else {
            viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager()));
        }
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0, true);

        // The page-change listener is attached further down, so the first word's sound is started
        // here directly; with sound on this needs at least one media entry.
        int positionForSound = viewPager.getCurrentItem();
        if (UtilsApplication.getBoolean(activity, "playSound", true)) {
            // Any stored accent other than "American" plays the British recording.
            if (UtilsApplication.getString(activity, "Ameritish").equals("American")) {
                playAudio(mediaItems.get(positionForSound).getWordaudioAmerican());
            } else {
                playAudio(mediaItems.get(positionForSound).getWordaudioBritish());
            }
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Swipes also select tabs once the TabLayout is bound to the pager, so this keeps
                // pPosition in step with the visible page.
                pPosition = tab.getPosition();
                UtilsApplication.logToast(pPosition);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Marks the word as viewed by its quiz id; mediaItems is indexed by the same
                // position, so both lists must list the words in the same order.
                advanceDb.updateView(quizzes.get(position).getId(), 1);
                /////// قسمت پخش صدا
                if (UtilsApplication.getBoolean(activity, "playSound", true)) {
                    if (UtilsApplication.getString(activity, "Ameritish", "American").equals("American")) {
                        playAudio(mediaItems.get(position).getWordaudioAmerican());
                    } else {
                        playAudio(mediaItems.get(position).getWordaudioBritish());
                    }
                }
                UtilsApplication.logToast("GGT-" + position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });

    }

    private void loadExamData() {
        // گرفتن داده های ارسالی
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            examId = bundle.getInt("put_examid");
            weekId = bundle.getInt("weekId");
            status = bundle.getString("put_status");
            examTitle = bundle.getString("put_examstitle");
            // Only quizzes of type 0 are used; questions mirrors them by index.
            quizzes = partDb.getAllQuizzByExamIdAndType(examId, 0);
            mediaItems = partDb.getAllMediaByLssonId(examId);
            for (int i = 0; i < quizzes.size(); i++) {
                questions.add(quizzes.get(i).getQuestion());
            }
            // The first quiz's file name names the folder the sounds are read from; an empty quiz
            // list throws here.
            fileName = quizzes.get(0).getFileNam();
        }
        // Runs even without extras, in which case it looks up examId 0; stepSmart is stored as
        // text and parsed to an int.
        step = Integer.valueOf(advanceDb.getAdvanceLessonByItemId(examId).getStepSmart());
    }

    private void initViews() {
        activity = this;
        audioPlayer = new PlayDecAudio(SmartReaderActivity.this);
        knownPositions = new ArrayList<>();
        unknownPositions = new ArrayList<>();
        questions = new ArrayList<>();
        quizzes = new ArrayList<>();
        mediaItems = new ArrayList<>();

        partDb = new Db_Part(activity);
        advanceDb = new Db_Advance(activity);
        advanceWeekDb = new Db_Advance_Week(activity);

        ImageView noButton = findViewById(R.id.btnNo);
        ImageView yesButton = findViewById(R.id.btnYes);
        yesCountView = findViewById(R.id.txtNumYes);
        noCountView = findViewById(R.id.txtNumNo);
        yesButtonRoot = findViewById(R.id.rootBtnYes);
        noButtonRoot = findViewById(R.id.rootBtnNo);
        progressRoot = findViewById(R.id.rootProgress);
    }

    private void playAudio(String wordAudio) {
        // Each call starts a new task, so audio preparation does not block the UI thread.
        new PlayAoudio(wordAudio).execute();
    }

    // ✅ Async Task برای مدیریت پخش صدا
    public class PlayAoudio extends AsyncTask<Void, Void, Void> {
        private final String word;

        public PlayAoudio(String word) {
            this.word = word;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Stops whatever is playing so fast page changes do not overlap recordings.
            if (audioPlayer.player != null) audioPlayer.player.stopAudio();
            // Sounds live under the base path, then the lesson's folder, then "Sounds"; the
            // completion callback does nothing.
            audioPlayer.play(AppUtils.Base_Path(activity) + fileName + "/Sounds", word, new PlayDecAudio.AfterComplite() {
                @Override
                public void WhenComplite() {
                }
            });
            return null;
        }

    }

    private void updateCounters() {
        // Clears the static pager reference held by the word detail screen.
        WordDetailActivity.viewPager = null;
        yesCountView.setText(yesCount + "");
        noCountView.setText(noCount + "");
    }

    private void saveProgress() {
        // Writes at most once per activity instance and never once step reaches 6.
        if (!examFinished && step < 6) {
            // Statuses 1 and 4 advance the step and stamp today's date; 2 and 5 keep the step but
            // stamp the date; 3 only rewrites the step. For example, step 2 with status "1" stores
            // step 3 in both tables. Any other status writes nothing but still ends further
            // saving, and a null status throws.
            if (status.equals("1")) {
                step++;
                advanceDb.updateStepExam(examId, step);
                advanceWeekDb.updateStepExamWeek(weekId, step, examTitle);
                advanceDb.updateDateReviewExam(examId, getdate());
                advanceWeekDb.updateDateReviewExamWeek(weekId, getdate(), examTitle);
            }
            if (status.equals("2")) {
                advanceDb.updateStepExam(examId, step);
                advanceWeekDb.updateStepExamWeek(weekId, step, examTitle);
                advanceDb.updateDateReviewExam(examId, getdate());
                advanceWeekDb.updateDateReviewExamWeek(weekId, getdate(), examTitle);
            }
            if (status.equals("3")) {
                advanceDb.updateStepExam(examId, step);
                advanceWeekDb.updateStepExamWeek(weekId, step, examTitle);
            }
            if (status.equals("4")) {
                step++;
                advanceDb.updateStepExam(examId, step);
                advanceWeekDb.updateStepExamWeek(weekId, step, examTitle);
                advanceDb.updateDateReviewExam(examId, getdate());
                advanceWeekDb.updateDateReviewExamWeek(weekId, getdate(), examTitle);
            }
            if (status.equals("5")) {
                advanceDb.updateStepExam(examId, step);
                advanceWeekDb.updateStepExamWeek(weekId, step, examTitle);
                advanceDb.updateDateReviewExam(examId, getdate());
                advanceWeekDb.updateDateReviewExamWeek(weekId, getdate(), examTitle);
            }
            examFinished = true;
        }
    }

    public FragmentRefreshListener getFragmentRefreshListener() {
        return refreshListener;
    }

    public String getdate() {
        // Truncates now to local midnight, so every save on the same day stores the same
        // epoch-millisecond string.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return String.valueOf(calendar.getTimeInMillis());
    }

    @Override
    public void onBackPressed() {
        // Once progress is saved, leaving needs confirmation: when the dialog reports isOk false
        // the screen closes with its result, otherwise the dialog just closes.
        if (examFinished) {
            new MyDialog(activity, LocalizedStrings.Dialog08(activity), LocalizedStrings.Dialog03(activity), LocalizedStrings.No(activity), LocalizedStrings.Yes(activity), new MyDialog.setYesDialog() {

                @Override
                public void setOkDialog(Dialog dialog, boolean isOk) {
                    if (!isOk) {
                        finishWithResult();
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        } else {
            finishWithResult();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The media player is static and shared, so it is stopped, released and nulled to tell
        // other code it is gone.
        if (Player.mediaPlayer != null) {
            Player.mediaPlayer.stop();
            Player.mediaPlayer.release();
            Player.mediaPlayer = null;
        }
    }

    public void setFragmentRefreshListener(FragmentRefreshListener listener) {
        refreshListener = listener;

    }

    public interface FragmentRefreshListener {
        void onRefresh();
    }

    public void updateKnowOrNotKnow(int position, int knowOrNot) {
        // Stores 1 for known and 0 for unknown against the quiz id, then keeps each position in at
        // most one of the two lists.
        advanceDb.updateKnow(quizzes.get(position).getId(), knowOrNot);
        if (knowOrNot == 1) {
            if (unknownPositions.contains(position)) {
                // remove(j) removes by index; because duplicates are never added, the loop removes
                // exactly one entry. Example: marking position 2 unknown then known turns
                // unknownPositions [2] into [] and adds 2 to knownPositions.
                for (int j = 0; j < unknownPositions.size(); j++) {
                    if (unknownPositions.get(j) == position) {
                        unknownPositions.remove(j);
                    }
                }
            }
            if (!knownPositions.contains(position)) {
                knownPositions.add(position);
            }
        } else {
            if (knownPositions.contains(position)) {
                for (int j = 0; j < knownPositions.size(); j++) {
                    if (knownPositions.get(j) == position) {
                        knownPositions.remove(j);
                    }
                }
            }
            if (!unknownPositions.contains(position)) {
                unknownPositions.add(position);
            }
        }
    }

    private void finishWithResult() {
        // Buttons are disabled and the overlay shown so no more answers arrive while the
        // background check runs.
        yesButtonRoot.setClickable(false);
        noButtonRoot.setClickable(false);
        progressRoot.setVisibility(View.VISIBLE);
        new CheckLessonsPartColor(activity, new CheckLessonsPartColor.CheckComplete() {
            @Override
            public void WhenComplite(boolean complite) {
                Intent returnIntent = new Intent();
                // The returned flag is ignored: the caller always gets result code 10 with an
                // empty intent once the check completes.
                SmartReaderActivity.this.setResult(10, returnIntent);
                finish();
            }
        }).execute();

    }

    private void setupButtons() {
        // تنظیم کلیک برای دکمه "یاد گرفتم"
        pPosition = 0;
        yesButtonRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first six positions accept answers; later taps do nothing.
                if (pPosition < 6) {
                    yesCount++;
                    updateKnowOrNotKnow(pPosition, 1);
                    yesCountView.setText(knownPositions.size() + "");
                    noCountView.setText(unknownPositions.size() + "");
                    // With five quizzes, answering at index 4 fails 4 < 4 and finishes; earlier
                    // indexes advance the pager, which also reselects the tab and sets pPosition
                    // again.
                    if (pPosition < quizzes.size() - 1) {
                        pPosition++;
                        viewPager.setCurrentItem(pPosition);
                    } else {
                        finishWithResult();
                    }
                    // Runs after finishWithResult as well, since finishing waits for the
                    // background task, so the first answer always records progress.
                    saveProgress();
                }
            }
        });

        // تنظیم کلیک برای دکمه "یاد نگرفتم"
        noButtonRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the know button but stores 0 and counts a don't-know tap.
                if (pPosition < 6) {
                    noCount++;
                    updateKnowOrNotKnow(pPosition, 0);
                    yesCountView.setText(knownPositions.size() + "");
                    noCountView.setText(unknownPositions.size() + "");
                    if (pPosition < quizzes.size() - 1) {
                        pPosition++;
                        viewPager.setCurrentItem(pPosition);
                    } else {
                        finishWithResult();
                    }
                    saveProgress();
                }
            }
        });

    }

}
