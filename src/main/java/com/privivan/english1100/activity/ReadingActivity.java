/*
 * Shows one exam's reading passage, taken from the local database, in two word-clickable text
 * panels, with British and American audio buttons, a stop button and a seek bar. onCreate builds
 * views and helpers, reads the exam id from the intent, loads the exam and renders its HTML text,
 * then installs the listeners. Playback starts through PlayDecAudio. The buttons, the seek bar and
 * a 500 ms timer all act on the shared static Player.mediaPlayer, and selectedVoice records which
 * accent was last chosen. Tapping a word creates a MyDictionaryDialog for it.
 */
package com.privivan.english1100.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.privivan.english1100.R;
import com.privivan.english1100.database.Db_Part;
import com.privivan.english1100.encryption.PlayDecAudio;
import com.privivan.english1100.encryption.Player;
import com.privivan.english1100.models.ExcelModels.ExamsModels;
import com.privivan.english1100.utils.C;
import com.privivan.english1100.utils.AppUtils;
import com.privivan.english1100.utils.MyDictionaryDialog;
import com.privivan.english1100.utils.ResizeAnimation;
import com.privivan.english1100.utils.UtilsApplication;
import com.privivan.library.GetWordTextView;

import java.util.Timer;
import java.util.TimerTask;

public class ReadingActivity extends AppCompatActivity {



    Activity activity;
    Toolbar toolbar;
    GetWordTextView sentenceText1 ,sentenceText2 ;
    ImageView expandButton ;
    ImageView britishButton ,americanButton ,stopButton;
    PlayDecAudio audioDecoder;
    Player player;
    SeekBar seekBar;
    CardView sentenceCard;
    /**
     * True while sentenceCard is in its grown state. Each tap on the card flips it and runs the
     * opposite resize.
     */
    boolean expanded =false;
    Db_Part database;
    TextView titleText ,subtitleText ;
    ExamsModels exam;
    Typeface typeface;
    /**
     * 0 before any choice, 1 after the British button and 2 after the American button. A tap on
     * the button whose voice is already selected pauses or resumes instead of restarting.
     */
    int selectedVoice = 0;
    /**
     * Used as the database key for the exam. getInt returns 0 when put_examid is absent from the
     * extras.
     */
    int examId;
    /**
     * Drives the seek-bar refresh every 500 ms. It is cancelled in onDestroy.
     */
    Timer timer;


    private void readExamId(){

        // getExtras returns null when the intent carries no extras, so the launching intent must
        // supply at least one extra for this line to succeed.
        examId = getIntent().getExtras().getInt("put_examid");
    }
    public void whenComplite(AfterComplite listener) {
    }

    /**
     * Must run first in onCreate. It creates the typeface, timer, players and database, and
     * assigns the view fields that bindContent and setupListeners read.
     */
    private void initViews(){

        // Only the regular face is kept in a field. bindContent applies it to both sentence views.
        typeface = Typeface.createFromAsset(getAssets(), "font/Montserrat-Regular.ttf");
        Typeface typeface01 = Typeface.createFromAsset(getAssets(), "font/Montserrat-Medium.ttf");
        Typeface typeface02 = Typeface.createFromAsset(getAssets(), "font/Montserrat-Bold.ttf");


        activity=this;
        timer=new Timer();
        // new Handler() binds to the looper of the calling thread, which here is the main thread
        // running onCreate.
        player = new Player(new Handler());
        audioDecoder=new PlayDecAudio(activity);
        sentenceText1 = findViewById(R.id.txtSentens01);
        sentenceText2 = findViewById(R.id.txtSentens02);
        britishButton =findViewById(R.id.btnSpeakBritish);
        americanButton =findViewById(R.id.btnSpeakAmerican);
        stopButton =findViewById(R.id.btnSpeakStop);
        expandButton=findViewById(R.id.btnLinUp);
        sentenceCard=findViewById(R.id.cardViewSentence02);
        titleText=findViewById(R.id.txtTitle);
        subtitleText=findViewById(R.id.txtTitle02);
        seekBar=findViewById(R.id.seekBar);
        database=new Db_Part(activity);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading);

        // When AppUtils.screenShotIsOn is true, FLAG_SECURE keeps screenshots and screen
        // recordings from capturing this window.
        if(AppUtils.screenShotIsOn){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);}
        UtilsApplication.logActivity();

        // readExamId must precede bindContent, which loads the exam by that id. setupListeners
        // comes after both because its handlers read exam and timer.
        initViews();
        readExamId();
        bindContent();
        setupListeners();
        setupToolbar();


    }

    private void bindContent(){

        ImageView backButton =findViewById(R.id.btnBack);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stops and clears the shared static player so audio does not continue after the
                // screen closes. Both accent buttons are also reset to their idle images.
                if(Player.mediaPlayer != null){
                    Player.mediaPlayer.stop();
                    Player.mediaPlayer =null;
                    americanButton.setImageResource(R.mipmap.btn_american);
                    britishButton.setImageResource(R.mipmap.btn_british);
                }
                finish();
            }
        });

        sentenceText1.setTypeface(typeface);
        sentenceText2.setTypeface(typeface);
        // The size comes from the saved fontSize setting, falling back to C.DEFAULTFONTSIZE.
        // setTextSize with a single argument treats the value as sp.
        sentenceText1.setTextSize(UtilsApplication.getInt(activity, "fontSize", C.DEFAULTFONTSIZE));
        sentenceText2.setTextSize(UtilsApplication.getInt(activity, "fontSize", C.DEFAULTFONTSIZE));

        // The id is passed as a string. The code below reads the exam's fields without a null
        // check, so a lookup must find a row.
        exam = database.getExamsById(String.valueOf(examId));

        // The two-argument fromHtml with FROM_HTML_MODE_COMPACT exists only from API 24 (N), so
        // older versions use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sentenceText1.setText(Html.fromHtml(exam.getExplanation1(), Html.FROM_HTML_MODE_COMPACT));
            sentenceText2.setText(Html.fromHtml(exam.getExplanation2(),Html.FROM_HTML_MODE_COMPACT));

        } else {
            sentenceText1.setText(Html.fromHtml(exam.getExplanation1()));
            sentenceText2.setText(Html.fromHtml(exam.getExplanation2()));

        }

        // A subject such as A/B is split on the slash: A goes to titleText and B to subtitleText.
        // Anything after a second slash is dropped. A subject without a slash leaves both titles
        // as the layout set them.
        if(exam.getSubject().contains("/")){
            String[] splitSubject=exam.getSubject().split("/");
            titleText.setText(splitSubject[0]);
            subtitleText.setText(splitSubject[1]);

        }

    }

    /**
     * Sets the bar's range to the track duration in milliseconds and moves the thumb to the
     * current position. With no player, nothing changes.
     */
    private void syncSeekBar(){
        if(Player.mediaPlayer != null){
            seekBar.setMax(Player.mediaPlayer.getDuration());
            seekBar.setProgress(Player.mediaPlayer.getCurrentPosition());
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user drags seek. The timer's setProgress calls report fromUser false,
                    // so they never feed back into seekTo.
                    if(fromUser && Player.mediaPlayer != null)
                        Player.mediaPlayer.seekTo(progress);

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) { }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) { }
            });
        }

    }

    private void setupToolbar(){
        toolbar=findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorBackMainMenu_Reading));


    }

    public interface AfterComplite {
        void WhenComplite();
    }

    /**
     * Plays fileName from the exam's Sounds folder: a base path B and an exam file name F give the
     * folder B + F + /Sounds. When playback completes, both accent buttons return to their idle
     * images.
     */
    public  void playAudio(String fileName){
        audioDecoder.play(AppUtils.Base_Path(activity) + exam.getFileName() + "/Sounds", fileName, new PlayDecAudio.AfterComplite() {
            @Override
            public void WhenComplite() {
                americanButton.setImageResource(R.mipmap.btn_american);
                britishButton.setImageResource(R.mipmap.btn_british);

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Uses the same cleanup as the back button before finishing.
        if(Player.mediaPlayer != null){
            Player.mediaPlayer.stop();
            Player.mediaPlayer =null;
            americanButton.setImageResource(R.mipmap.btn_american);
            britishButton.setImageResource(R.mipmap.btn_british);
        }
        finish();

    }

    @Override
    protected void onDestroy() {
        // cancel stops future seek-bar ticks, and purge removes the cancelled task from the
        // timer's queue.
        if(timer != null){
            timer.cancel();
            timer.purge();
        }
        super.onDestroy();
        // The Player helper is stopped and destroyed as the activity is torn down.
        player.stopAudio();
        player.destroyPlayer();
    }

    /**
     * Animates the view from (startW, startH) to (endW, endH) over 300 ms.
     */
    public void setVisibilityView(View view, int startW ,int startH, int endW ,int endH){

        Animation animation = new ResizeAnimation(
                view,
                startW, // From width
                startH,
                endW, // To width
                endH
        );
        animation.setDuration(300);
        view.startAnimation(animation);

    }

    /**
     * Requires initViews and bindContent to have run, since the handlers use the view fields, exam
     * and timer.
     */
    private void setupListeners(){
         sentenceText1.setOnWordClickListener(new GetWordTextView.OnWordClickListener() {
             @Override
             public void onClick(String textWord) {
                 // A tapped word from either panel creates a MyDictionaryDialog for that word,
                 // with this activity as context.
                 MyDictionaryDialog dictionaryDialog=new MyDictionaryDialog(activity,textWord);
             }
         });

         sentenceText2.setOnWordClickListener(new GetWordTextView.OnWordClickListener() {
             @Override
             public void onClick(String textWord) {
                 MyDictionaryDialog dictionaryDialog=new MyDictionaryDialog(activity,textWord);
             }
         });

        sentenceCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsed cards animate height from 100 to 900 and turn the arrow to 180
                // degrees. Expanded cards reverse both, turning the arrow back to 0.
                if(!expanded) {
                    // MATCH_PARENT and WRAP_CONTENT are the layout-param constants -1 and -2,
                    // passed as widths. ResizeAnimation decides how it handles them.
                    setVisibilityView(sentenceCard, ViewGroup.LayoutParams.MATCH_PARENT, 100, ViewGroup.LayoutParams.WRAP_CONTENT, 900);
                    expandButton.animate().rotation(180).start();
                    expanded = true;
                }else {
                    setVisibilityView(sentenceCard, ViewGroup.LayoutParams.WRAP_CONTENT, 900, ViewGroup.LayoutParams.MATCH_PARENT, 100);
                    expandButton.animate().rotation(0).start();
                    expanded =false;
                }
            }
        });


        americanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The American voice is already chosen, so an existing player is paused or resumed
                // in place, with the icon swapped to match. With no player, the American track
                // starts through playAudio.
                if(selectedVoice == 2){ // Case: American players is selected
                    // Case: Media player is playing sound
                    if(Player.mediaPlayer != null){
                        // Case: Already this sound is playing
                        if(Player.mediaPlayer.isPlaying()){
                            Player.mediaPlayer.pause();
                            americanButton.setImageResource(R.mipmap.btn_american);
                        } else { // Case: This sound is not playing
                            americanButton.setImageResource(R.mipmap.btn_american_02);
                            Player.mediaPlayer.start();
                        }
                    } else { // Case: Media player has not start sound
                        americanButton.setImageResource(R.mipmap.btn_american_02);
                        playAudio(exam.getSoundReadingAmerican());
                    }
                } else { // Case: British voice is selected
                    // Case: Media player is palying sound
                    if(Player.mediaPlayer != null){
                        // Switching from another accent stops that track and clears the shared
                        // player. Both buttons go idle and the bar returns to 0, so the American
                        // track then starts through playAudio.
                        Player.mediaPlayer.stop();
                        Player.mediaPlayer =null;
                        americanButton.setImageResource(R.mipmap.btn_american);
                        britishButton.setImageResource(R.mipmap.btn_british);
                        seekBar.setProgress(0);
                    }
                    if(Player.mediaPlayer != null){
                        // Case: Already this sound is playing
                        if(Player.mediaPlayer.isPlaying()){
                            Player.mediaPlayer.pause();
                            americanButton.setImageResource(R.mipmap.btn_american);
                        } else { // Case: This sound is not playing
                            americanButton.setImageResource(R.mipmap.btn_american_02);
                            Player.mediaPlayer.start();
                        }
                    } else { // Case: Media player has not start sound
                        americanButton.setImageResource(R.mipmap.btn_american_02);
                        playAudio(exam.getSoundReadingAmerican());
                    }

                }
                // Recorded after either branch, so the next American tap pauses or resumes instead
                // of restarting.
                selectedVoice =2;
                // Reads duration and position again so the bar fits whichever track is now in the
                // shared player.
                syncSeekBar();

            }
        });

        britishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the American handler for the British voice and its own icons.
                if(selectedVoice == 1){ // Case: British Player is selected
                    // Case: Media player is playing sound
                    if(Player.mediaPlayer != null){
                        // Case: Already this sound is playing
                        if(Player.mediaPlayer.isPlaying()){
                            Player.mediaPlayer.pause();
                            britishButton.setImageResource(R.mipmap.btn_british);
                        } else { // Case: This sound is not playing
                            britishButton.setImageResource(R.mipmap.btn_british_02);
                            Player.mediaPlayer.start();
                        }
                    } else { // Case: Media player has not start sound
                        britishButton.setImageResource(R.mipmap.btn_british_02);
                        playAudio(exam.getSoundReadingBritish());
                    }
                } else { // Case : American player is selected
                    // Case: Media player is playing sound
                    if(Player.mediaPlayer != null){
                        // Stops the American track and resets the buttons and bar, so the British
                        // track then starts through playAudio.
                        Player.mediaPlayer.stop();
                        Player.mediaPlayer =null;
                        americanButton.setImageResource(R.mipmap.btn_american);
                        britishButton.setImageResource(R.mipmap.btn_british);
                        seekBar.setProgress(0);
                    }
                    if(Player.mediaPlayer != null){
                        // Case: Already this sound is playing
                        if(Player.mediaPlayer.isPlaying()){
                            Player.mediaPlayer.pause();
                            britishButton.setImageResource(R.mipmap.btn_british);
                        } else { // Case: This sound is not playing
                            britishButton.setImageResource(R.mipmap.btn_british_02);
                            Player.mediaPlayer.start();
                        }
                    } else { // Case: Media player has not start sound
                        britishButton.setImageResource(R.mipmap.btn_british_02);
                        playAudio(exam.getSoundReadingBritish());
                    }
                    // Set only in this switching branch. When the British voice is already chosen,
                    // selectedVoice is already 1.
                    selectedVoice =1;
                }

                syncSeekBar();

            }
        });

        // Fires at once and then every 500 ms on the timer's background thread. runOnUiThread
        // moves the update to the main thread, because views may only be changed there. For
        // example, at 12500 ms into a track the bar moves to 12500.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if(Player.mediaPlayer != null)
                            seekBar.setProgress(Player.mediaPlayer.getCurrentPosition());
                    }
                });
            }
        } ,0 ,500);

        // The completion callback is registered only if a shared player already exists when the
        // listeners are installed.
        if(Player.mediaPlayer!=null) {
            player.whenComplite(new Player.AfterComplite() {
                @Override
                public void WhenComplite() {
                    Toast.makeText(activity, "Ok", Toast.LENGTH_SHORT).show();

                }
            });
        }

        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping clears the shared player and resets both buttons and the bar to 0. The
                // next tap on either accent then starts its track through playAudio.
                if(Player.mediaPlayer != null){
                    Player.mediaPlayer.stop();
                    Player.mediaPlayer =null;
                    americanButton.setImageResource(R.mipmap.btn_american);
                    britishButton.setImageResource(R.mipmap.btn_british);
                    seekBar.setProgress(0);
                }
            }
        });
    }

}
