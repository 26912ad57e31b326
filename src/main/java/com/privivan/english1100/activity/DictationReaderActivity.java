/*
 * Runs one lesson's dictation. onCreate binds views and databases, loads the lesson's type-0
 * quizzes from Db_Part with one blank result per word, and sets up a pager. The pager's pages call
 * back into playWord, saveAnswer, getResult and nextPage. Each answer is written to results and to
 * Db_Advance at once. Finishing the last page saves the step and review date according to the
 * status extra and shows the result dialog. Leaving goes through finishWithResult, which waits for
 * the review check before closing.
 */
package com.privivan.english1100.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.privivan.english1100.R;
import com.privivan.english1100.database.Db_Advance;
import com.privivan.english1100.database.Db_Part;
import com.privivan.english1100.encryption.PlayDecAudio;
import com.privivan.english1100.encryption.Player;
import com.privivan.english1100.fragment.FragmentDictationAdapter;
import com.privivan.english1100.models.DictationResultModels;
import com.privivan.english1100.models.ExcelModels.MediaModels;
import com.privivan.english1100.models.ExcelModels.QuizzesModels;
import com.privivan.english1100.utils.AppUtils;
import com.privivan.english1100.utils.CheckLessonsPartDictationColor;
import com.privivan.english1100.utils.LocalizedStrings;
import com.privivan.english1100.utils.MyDialog;
import com.privivan.english1100.utils.MyDialogResultDictation;
import com.privivan.english1100.utils.UtilsApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Dictation of one lesson: a page per word (PageDictationFragment), where the word is heard and
 * typed. Each answer is kept in results (0 unanswered, 1 right, 2 wrong) and in the word's
 * knowDictation; after the last page the step and review date are saved and the result dialog is
 * shown. Every exit sets result code 10.
 */
public class DictationReaderActivity extends AppCompatActivity {

    Activity activity;

    ViewPager viewPager;
    /**
     * Words of the lesson. results holds the answer for the word at the same index, so both lists
     * are built with the same length.
     */
    List<QuizzesModels> quizzes;
    List<DictationResultModels> results;

    String examTitle;
    /**
     * step is the lesson's stored dictation step. stepPluse, from the intent, is 0 for a retry,
     * which turns off saving.
     */
    int examId, step, stepPluse;
    /**
     * status, from the intent, selects how saveProgress writes the step. fileName names the folder
     * holding the lesson's sounds.
     */
    String status, fileName;

    RelativeLayout progressRoot;

    Db_Part partDb;
    Db_Advance advanceDb;

    PlayDecAudio audioPlayer;

    /**
     * examStarted turns on the back confirmation after the first answer. examFinished marks
     * progress as handled so it is written at most once.
     */
    boolean examStarted = false;
    boolean examFinished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictation_reader);
        // FLAG_SECURE blocks screenshots and screen recording of this window.
        if (AppUtils.screenShotIsOn) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        UtilsApplication.logActivity();
        // initViews must come first: loadExamData fills the lists it creates and reads through the
        // databases it opens.
        initViews();
        loadExamData();
        // An empty listener makes the overlay consume taps, so nothing beneath it reacts while it
        // is shown.
        progressRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The adapter gets the results list that pages read their state from, with one page per
        // quiz.
        viewPager.setAdapter(new FragmentDictationAdapter(getSupportFragmentManager(), results, quizzes, quizzes.size(), examTitle));
        viewPager.setCurrentItem(0, true);

        // Setting item 0 on a fresh pager fires no page change, so the first word is played here.
        if (UtilsApplication.getBoolean(activity, "playSound", true)) {
            // Playing happens only when the playSound preference, default true, is on.
            playWord(viewPager.getCurrentItem());
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if (UtilsApplication.getBoolean(activity, "playSound", true)) {
                    playWord(position);
                }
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
        // The lesson list sends put_stepPluse 1; RetryDictationActivity sends 0 and no title.
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // A missing int extra reads as 0, so a retry intent without put_stepPluse never saves
            // progress.
            examId = bundle.getInt("put_examid");
            stepPluse = bundle.getInt("put_stepPluse");
            status = bundle.getString("put_status");
            examTitle = bundle.getString("put_examstitle");
            // Type 0 selects the quizzes used as pages.
            quizzes = partDb.getAllQuizzByExamIdAndType(examId, 0);
            for (int i = 0; i < quizzes.size(); i++) {
                DictationResultModels result = new DictationResultModels();
                result.setWord(quizzes.get(i).getQuestion());
                // Each word starts unanswered, with an empty answer and result 0.
                result.setAnswer("");
                result.setTrue(0);
                results.add(result);
            }
            // The first quiz's file name picks the sound folder for the whole screen. An empty
            // quiz list throws here.
            fileName = quizzes.get(0).getFileNam();
        }
        // The stored step is a string and is parsed here; it decides later whether saving is still
        // allowed.
        step = Integer.valueOf(advanceDb.getAdvanceLessonByItemId(examId).getStepDictation());
    }

    private void initViews() {
        activity = this;
        // One player serves the whole screen, so a new clip can stop the one before it.
        audioPlayer = new PlayDecAudio(DictationReaderActivity.this);
        quizzes = new ArrayList<>();
        results = new ArrayList<>();

        // Both database helpers live as long as the activity and are used by every save.
        partDb = new Db_Part(activity);
        advanceDb = new Db_Advance(activity);

        viewPager = findViewById(R.id.viewpager);
        progressRoot = findViewById(R.id.rootProgress);
    }

    /**
     * Plays the word of a page in the stored accent; any value other than "American" plays the
     * British file.
     */
    public void playWord(int position) {
        MediaModels media = quizzes.get(position).getMedias();
        // The accent choice is read on every play and defaults to American when nothing is stored.
        if (UtilsApplication.getString(activity, "Ameritish", "American").equals("American")) {
            new PlayAoudio(media.getWordaudioAmerican()).execute();
        } else {
            new PlayAoudio(media.getWordaudioBritish()).execute();
        }
    }

    // Plays a sound off the main thread.
    public class PlayAoudio extends AsyncTask<Void, Void, Void> {
        /**
         * Name of the clip to play: the American or British file name from the word's media.
         */
        private final String word;

        public PlayAoudio(String word) {
            this.word = word;
        }

        /**
         * Stopping and starting both run on the task's background thread.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            // The previous clip is stopped so that two words never overlap.
            if (audioPlayer.player != null) audioPlayer.player.stopAudio();
            // The folder is Base_Path(activity) + fileName + "/Sounds", the same for every word of
            // the lesson; the completion callback does nothing.
            audioPlayer.play(AppUtils.Base_Path(activity) + fileName + "/Sounds", word, new PlayDecAudio.AfterComplite() {
                @Override
                public void WhenComplite() {
                }
            });
            return null;
        }

    }

    public DictationResultModels getResult(int position) {
        // Pages read their state here by their own index, which also indexes quizzes.
        return results.get(position);
    }

    /**
     * Records a page's answer (result 1 right, 2 wrong) and stores the word as known (1) or not
     * known (0), which the lesson list counts for its "x/6" ring.
     */
    public void saveAnswer(int position, String answer, int result) {
        results.get(position).setAnswer(answer);
        results.get(position).setTrue(result);
        // Writing at once keeps the word's knowledge even if the screen is left before the end.
        advanceDb.updateKnowDictation(quizzes.get(position).getId(), result == 1 ? 1 : 0);
        examStarted = true;
    }

    /**
     * Moves to the following page; after the last one the progress is saved and the result
     * dialog shown.
     */
    public void nextPage(int position) {
        // With 10 words, pages 0 to 8 move on, and page 9 saves and shows the result.
        if (position < quizzes.size() - 1) {
            // Changing the page triggers onPageSelected, which plays the next word.
            viewPager.setCurrentItem(position + 1);
        } else {
            saveProgress();
            showResult();
        }
    }

    private void saveProgress() {
        // Saving runs at most once per activity, only for a dictation opened from the lesson list
        // (a retry sends put_stepPluse 0), and it is skipped once step reaches 6. As in the smart
        // review, the step does not wait for every word to be right (the ring counts right words):
        // status "1" and "4" advance it and stamp today's review date, so a retry only practises.
        // Status "2" and "5" rewrite the current step along with the date. Status "3" rewrites the
        // step only.
        if (!examFinished && stepPluse > 0 && step < 6) {
            if (status.equals("1") || status.equals("4")) {
                // Example: stored step 2 with status "1" becomes 3, both in memory and in
                // Db_Advance. The step < 6 guard keeps it at most 6.
                step++;
                advanceDb.updateStepDictation(examId, step);
                advanceDb.updateDateReviewDictation(examId, getdate());
            }
            if (status.equals("2") || status.equals("5")) {
                advanceDb.updateStepDictation(examId, step);
                advanceDb.updateDateReviewDictation(examId, getdate());
            }
            // Status values other than "1" to "5" write nothing, but the screen still counts as
            // finished.
            if (status.equals("3")) {
                advanceDb.updateStepDictation(examId, step);
            }
        }
        // Set even when nothing was saved, so a second Next on the last page cannot save again and
        // Back no longer asks.
        examFinished = true;
    }

    private void showResult() {
        // Retry reopens the same lesson and status through RetryDictationActivity; both buttons
        // then leave this screen with the result.
        new MyDialogResultDictation(activity, results, new MyDialogResultDictation.SetYesDialog() {
            @Override
            public void setOkDialog(Dialog dialog, boolean retry) {
                dialog.dismiss();
                if (retry) {
                    Intent intent = new Intent(activity, RetryDictationActivity.class);
                    intent.putExtra("put_examid", examId);
                    intent.putExtra("put_status", status);
                    startActivity(intent);
                }
                // This screen still finishes after starting the retry, so the retry takes its
                // place.
                finishWithResult();
            }
        });
    }

    /**
     * This gives local midnight of today in epoch milliseconds, so every review on the same day
     * stores the same value.
     */
    public String getdate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return String.valueOf(calendar.getTimeInMillis());
    }

    @Override
    public void onBackPressed() {
        // Leaving after some answers and before the result asks for confirmation. A false flag
        // from the dialog stores the unanswered words as not known and leaves with the result,
        // while true only closes the dialog.
        if (examStarted && !examFinished) {
            // The user's choice arrives in setOkDialog; the screen stays open until the user
            // answers.
            new MyDialog(activity, LocalizedStrings.Dialog08(activity), LocalizedStrings.Dialog03(activity), LocalizedStrings.No(activity), LocalizedStrings.Yes(activity), new MyDialog.setYesDialog() {

                @Override
                public void setOkDialog(Dialog dialog, boolean isOk) {
                    if (!isOk) {
                        // Only unanswered words are reset; answered ones were already stored by
                        // saveAnswer.
                        for (int i = 0; i < results.size(); i++) {
                            // Result 0 means never checked; words checked wrong were already
                            // stored as 0.
                            if (results.get(i).isTrue() == 0) {
                                advanceDb.updateKnowDictation(quizzes.get(i).getId(), 0);
                            }
                        }
                        finishWithResult();
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        } else {
            // Before the first answer, or after the result, Back leaves without asking.
            finishWithResult();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Player.mediaPlayer is static, so it is released and cleared here to keep later screens
        // from touching a released player.
        if (Player.mediaPlayer != null) {
            Player.mediaPlayer.stop();
            Player.mediaPlayer.release();
            Player.mediaPlayer = null;
        }
    }

    private void finishWithResult() {
        // The overlay blocks the pages while CheckLessonsPartDictationColor refreshes the review
        // marks. Result code 10 is set whatever it reports.
        progressRoot.setVisibility(View.VISIBLE);
        // finish runs only in the completion callback, so the activity stays open until the check
        // ends.
        new CheckLessonsPartDictationColor(activity, new CheckLessonsPartDictationColor.CheckComplete() {
            @Override
            public void WhenComplite(boolean isOk) {
                Intent returnIntent = new Intent();
                DictationReaderActivity.this.setResult(10, returnIntent);
                finish();
            }
        }).execute();

    }

}
