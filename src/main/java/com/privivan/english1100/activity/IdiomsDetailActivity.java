/*
 * Pages through the idiom quizzes of one exam, with a horizontal strip of titles above a
 * ViewPager. onCreate builds the database helper and audio player, loads the exam's quizzes from
 * the intent, optionally plays the word audio for the starting page, and then wires the pager and
 * the title strip so both index into the same quiz list. Each page change plays that quiz's audio
 * in the accent chosen in settings, and leaving the screen stops and frees the shared media
 * player.
 */
package com.privivan.english1100.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.privivan.english1100.R;
import com.privivan.english1100.adapter.WordDetailTitleListAdapter;
import com.privivan.english1100.database.Db_Advance;
import com.privivan.english1100.database.Db_Part;
import com.privivan.english1100.encryption.PlayDecAudio;
import com.privivan.english1100.encryption.Player;
import com.privivan.english1100.fragment.FragmentAdapter;
import com.privivan.english1100.models.ExcelModels.QuizzesModels;
import com.privivan.english1100.utils.AppUtils;
import com.privivan.english1100.utils.UtilsApplication;

import java.util.ArrayList;
import java.util.List;

public class IdiomsDetailActivity extends AppCompatActivity {

    List<QuizzesModels> quizzes;
    Activity hostActivity;
    Db_Part partDb;

    /**
     * viewPager and questionPosition are public and static, so they are reachable without an
     * instance and hold the values of the most recently created screen.
     */
    public static ViewPager viewPager;
    public static int pos;

    List<String> questionTitles;
    RecyclerView titleList;
    int examId;
    WordDetailTitleListAdapter titleAdapter;
    public static int questionPosition;
    PlayDecAudio audioPlayer;
    /**
     * Must run before loadQuestions, which uses partDb and titleList; the empty lists made here
     * stay in place when the intent has no extras.
     */
    private void initViews() {
        hostActivity = IdiomsDetailActivity.this;
        audioPlayer = new PlayDecAudio(this);
        //--Init arrays
        questionTitles = new ArrayList<>();
        quizzes = new ArrayList<>();

        //--Data base
        partDb = new Db_Part(hostActivity);
        Db_Advance advanceDb = new Db_Advance(hostActivity);
        //--Set titles
        titleList = findViewById(R.id.recyTitle);
        titleList.setLayoutManager(new LinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false));
    }


    /**
     * Fills quizzes and the title adapter only when the intent has extras; put_position must be a
     * valid index into the quizzes loaded for put_examid, because onCreate indexes the list with
     * it straight away.
     */
    private void loadQuestions() {
        questionTitles = new ArrayList<>();

        if (getIntent().getExtras() != null) {
            //--Read from intent
            Bundle extras = getIntent().getExtras();
            extras.getInt("put_id");
            questionPosition = extras.getInt("put_position");
            String qName = extras.getString("put_word");
            examId = extras.getInt("put_examid");

            // The same call with the same arguments that ExamsIdiomsActivity uses to build its
            // idiom list.
            quizzes = partDb.getAllIdiomsByExamIdAndType(examId, 0);

            //--Titles adapter
            titleAdapter = new WordDetailTitleListAdapter(hostActivity, quizzes);
            titleList.setAdapter(titleAdapter);

            //--Filter titles
            for (int i = 0; i < quizzes.size(); i++)
                questionTitles.add(quizzes.get(i).getQuestion());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_detail);

        //--Security
        if (AppUtils.screenShotIsOn) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        UtilsApplication.logActivity();
        //--Init views
        initViews();
        //--Load questions + titles
        loadQuestions();
        // Clears the static pager reference held by SmartReaderActivity.
        SmartReaderActivity.viewPager = null;
        //--View pager
        viewPager = findViewById(R.id.viewpager);

        // playSound counts as true when unset; an "Ameritish" value of exactly "American" picks
        // the American recording, and any other value picks the British one.
        if (UtilsApplication.getBoolean(hostActivity, "playSound", true)) {
            if (UtilsApplication.getString(hostActivity, "Ameritish").equals("American")) {
                playAudio(quizzes.get(questionPosition),quizzes.get(questionPosition).getMedias().getWordaudioAmerican());
            } else {
                playAudio(quizzes.get(questionPosition),quizzes.get(questionPosition).getMedias().getWordaudioBritish());
            }
        }


        if (questionTitles != null) {
            viewPager.setAdapter((new FragmentAdapter(getSupportFragmentManager(), quizzes, 0)));
        } else {
            viewPager.setAdapter((new FragmentAdapter(getSupportFragmentManager())));
        }
        // Jumps to the opening quiz; with an offscreen limit of 1, only one neighbouring page on
        // each side is kept built.
        viewPager.setCurrentItem(questionPosition, true);
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                UtilsApplication.logToast("GG" + position);
                // Shows a one-based counter, so position 0 of 20 quizzes shows "1/20".
                Toast.makeText(hostActivity, position + 1 + "/" + quizzes.size(), Toast.LENGTH_SHORT).show();
                // Same preference check as in onCreate, so each swipe plays the audio of the newly
                // shown quiz.
                if (UtilsApplication.getBoolean(hostActivity, "playSound", true)) {
                    if (UtilsApplication.getString(hostActivity, "Ameritish").equals("American")) {
                        playAudio(quizzes.get(position),quizzes.get(position).getMedias().getWordaudioAmerican());
                    } else {
                        playAudio(quizzes.get(position),quizzes.get(position).getMedias().getWordaudioBritish());
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                UtilsApplication.logToast("FF" + i);
            }
        });

        //--Set recycler events
        setupTitleClicks();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Player.mediaPlayer is static; setting it to null after release lets later checks see
        // that no player exists.
        if (Player.mediaPlayer != null) {
            Player.mediaPlayer.stop();
            Player.mediaPlayer.release();
            Player.mediaPlayer = null;
        }
    }

    /**
     * Playback goes through an AsyncTask, so stopping the previous clip and starting the new one
     * happen off the main thread.
     */
    private void playAudio(final QuizzesModels quiz, final String audioName) {
        new PlayAoudio(quiz, audioName).execute();


    }

    public class PlayAoudio extends AsyncTask<Void, Void, Void> {
        private final QuizzesModels quiz;
        private final String audioName;

        public PlayAoudio(QuizzesModels quiz, String audioName) {
            this.quiz = quiz;
            this.audioName = audioName;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Stops the clip still playing from an earlier page, so a page change cuts it off
            // before the next one starts.
            if (audioPlayer.player != null) {
                audioPlayer.player.stopAudio();
            }
            // The sound folder is the app base path followed by the quiz's file name and
            // "/Sounds"; the completion callback does nothing.
            audioPlayer.play(AppUtils.Base_Path(hostActivity) + quiz.getFileNam() + "/Sounds", audioName, new PlayDecAudio.AfterComplite() {
                @Override
                public void WhenComplite() {

                }
            });

            return null;
        }


    }


    private void setupTitleClicks() {
        // A title tap moves the pager to the same index, which lines up because the title adapter
        // and the pager were both built from quizzes.
        titleAdapter.OnItemSelected(new WordDetailTitleListAdapter.SetOnItemClickListener() {
            @Override
            public void OnItemSelected(QuizzesModels model, int position) {
                quizzes.get(position).getQuestion();
              viewPager.setCurrentItem(position);
            }
        });



    }
}
