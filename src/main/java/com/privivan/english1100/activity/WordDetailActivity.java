/*
 * Shows the words of one lesson as swipeable pages, with a horizontal title list above them, and
 * plays each word's recording when its page comes up. onCreate runs in a fixed order: InIt creates
 * the database helpers and empty lists, loadQuestions reads the lesson id and start position from
 * the intent extras and fills quizzesList and items from Db_Part, and only then does the pager get
 * a FragmentAdapter and move to the start page. Each page selection updates the static
 * questionPosition, shows an "n/total" toast, records a view through Db_Advance and, if the
 * playSound preference is on, plays the American or British audio chosen by the Ameritish
 * preference. Playback runs in a PlayAoudio background task, and onDestroy stops and releases the
 * static Player.mediaPlayer.
 */
package com.privivan.english1100.activity;

import android.app.Activity;
import android.media.MediaPlayer;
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
import com.privivan.english1100.models.ExcelModels.MediaModels;
import com.privivan.english1100.models.ExcelModels.QuizzesModels;
import com.privivan.english1100.utils.AppUtils;
import com.privivan.english1100.utils.UtilsApplication;

import java.util.ArrayList;
import java.util.List;

public class WordDetailActivity extends AppCompatActivity {

    /**
     * These fields are static, so they are shared by every instance of this screen.
     * questionPosition is overwritten from the intent extras in loadQuestions and follows the page shown.
     */
    public static int pos, questionPosition;
    Db_Part Part_db;
    List<MediaModels> items = new ArrayList<>();
    public static ViewPager viewPager;
    RecyclerView recyTitle;
    List<String> listQuestion;
    Activity activity;
    List<QuizzesModels> quizzesList;
    WordDetailTitleListAdapter questionListAdapter;
    int ID;
    String folderName;
    Db_Advance Advance;
    PlayDecAudio playDecAudio;


    @

            Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_detail);

        // When AppUtils.screenShotIsOn is true, FLAG_SECURE keeps the window content out of
        // screenshots and off non-secure displays.
        if (AppUtils.screenShotIsOn) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.
                    LayoutParams.FLAG_SECURE);
        }
        UtilsApplication.logActivity();
        // This must run before the next line and before loadQuestions, because it assigns recyTitle,
        // Part_db and the lists they use.
        InIt();

        recyTitle.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        loadQuestions();
        SmartReaderActivity.viewPager = null;
        viewPager = findViewById(R.id.viewpager);
        // Without intent extras, quizzesList is still the empty list from InIt, so the pager gets
        // no quiz pages.
        if (listQuestion != null) {
            viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), quizzesList, 0));
        } else {
            viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager()));
        }
        // ViewPager clamps the index to the pages it has. With 20 pages, a questionPosition of 25
        // lands on page 19, so currentPage is read back from the pager and questionPosition follows it.
        viewPager.setCurrentItem(questionPosition, true);
        // Keeps up to 10 pages on each side of the current one alive, so short swipes reuse
        // existing fragments instead of recreating them.
        viewPager.setOffscreenPageLimit(10);
        int currentPage = viewPager.getCurrentItem();
        questionPosition = currentPage;

        // items is indexed by the pager position, so the media list must be in the same order as
        // quizzesList and at least as long; an empty items list throws IndexOutOfBoundsException
        // here.
        if (UtilsApplication.getBoolean(activity, "playSound", true)) {
            if (UtilsApplication.getString(activity, "Ameritish", "American").equals("American")) {
                playAudio(items.get(currentPage).getWordaudioAmerican());
            } else {
                playAudio(items.get(currentPage).getWordaudioBritish());
            }
        }

        // The int addition runs before the string joins, so page index 4 of 20 quizzes reads
        // "5/20".
        Toast.makeText(activity, questionPosition + 1 + "/" + quizzesList.size(), Toast.LENGTH_SHORT).show();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                questionPosition = position;
                onPageChange();
                Toast.makeText(activity, position + 1 + "/" + quizzesList.size(), Toast.LENGTH_SHORT).show();
                // Each page the user lands on is recorded through Db_Advance with the quiz id and
                // the value 1.
                Advance.updateView(quizzesList.get(position).getId(), 1);
                if (UtilsApplication.getBoolean(activity, "playSound", true)) {
                    if (UtilsApplication.getString(activity, "Ameritish", "American").equals("American")) {
                        playAudio(items.get(position).getWordaudioAmerican());
                    } else {
                        playAudio(items.get(position).getWordaudioBritish());
                    }
                }
                UtilsApplication.logToast("GGT-" + position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                UtilsApplication.logToast("FFT-" + state);
            }
        });
        // The listener is added after setCurrentItem, so onPageSelected does not fire for the
        // first page; its view is recorded here instead.
        Advance.updateView(quizzesList.get(questionPosition).getId(), 1);
        setTitleView();
    }


    @

            Override
    public void onDestroy() {
        super.onDestroy();
        // Player.mediaPlayer is static, so it is stopped, released and set to null, and any later
        // null check will not reach a released player.
        if (Player.mediaPlayer != null) {
            Player.mediaPlayer.stop();
            Player.mediaPlayer.release();
            Player.mediaPlayer = null;
        }
    }

    /**
     * Reads put_position as the start page and put_examid as the lesson id. Quizzes of type 0 and
     * the media for that id are loaded from Db_Part, and the title adapter is bound to the same
     * quizzesList, so the titles and pages share indexes. folderName is set here for PlayAoudio to
     * use.
     */
    private void loadQuestions() {
        listQuestion = new ArrayList<>();
        if (getIntent().getExtras() != null) {
            Bundle b = getIntent().getExtras();
            b.getInt("put_id");
            questionPosition = b.getInt("put_position");
            String wrd = b.getString("put_word");
            // put_examid arrives as a string; Integer.valueOf throws NumberFormatException if it
            // is missing or not numeric. The chained assignment stores the parsed id in both
            // idExam and ID.
            int idExam = ID = Integer.valueOf(b.getString("put_examid"));
            quizzesList = Part_db.getAllQuizzByExamIdAndType(idExam, 0);
            items = Part_db.getAllMediaByLssonId(idExam);
            questionListAdapter = new WordDetailTitleListAdapter(activity, quizzesList);
            recyTitle.setAdapter(questionListAdapter);
            folderName = Part_db.getFilename(String.valueOf(idExam));
            // listQuestion gets each quiz's question text in quizzesList order.
            for (int i = 0; i < quizzesList.size(); i++) {
                listQuestion.add(quizzesList.get(i).getQuestion());
            }
        }
    }

    private void InIt() {
        activity = this;
        playDecAudio = new PlayDecAudio(this);
        listQuestion = new ArrayList<>();
        quizzesList = new ArrayList<>();
        items = new ArrayList<>();
        Part_db = new Db_Part(activity);
        Advance = new Db_Advance(activity);
        recyTitle = findViewById(R.id.recyTitle);
    }

    /**
     * Each call starts a new task, and AsyncTask.execute queues tasks on a shared serial executor,
     * so sound requests run one after another in the order the pages are chosen.
     */
    private void playAudio(String audioName) {

        new PlayAoudio(audioName).execute();

    }

    /**
     * Plays one named sound file off the main thread through the activity's single PlayDecAudio.
     */
    public class PlayAoudio extends AsyncTask<Void, Void, Void> {
        private String audioName;

        public PlayAoudio(String audioName) {
            this.audioName = audioName;
        }

        @
                Override
        protected Void doInBackground(Void... voids) {
            // Stops whatever PlayDecAudio is playing before it starts the next file, so two words
            // do not sound at once.
            if (playDecAudio.player != null)
                playDecAudio.player.stopAudio();
            // Sounds are looked up under Base_Path + folderName + "/Sounds", and audioName is the file
            // name inside that folder.
            playDecAudio.play(AppUtils.Base_Path(activity) + folderName + "/Sounds", audioName, new PlayDecAudio.AfterComplite() {
                @Override
                public void WhenComplite() {

                }
            });
            return null;
        }
    }

    /**
     * Tapping a title moves the pager to the same index, and that fires onPageSelected, which
     * brings the toast, the view record and the audio.
     */
    private void setTitleView() {
        questionListAdapter.OnItemSelected(new WordDetailTitleListAdapter.SetOnItemClickListener() {
            @Override
            public void OnItemSelected(QuizzesModels model, int position) {
                viewPager.setCurrentItem(position);
            }


        });
    }

    private void onPageChange() {

    }
}
