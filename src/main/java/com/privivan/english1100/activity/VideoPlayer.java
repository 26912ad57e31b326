/*
 * Plays a video stored encrypted on disk. The file named in the intent is decrypted into memory,
 * written by FileUtils to a temporary .mp4 and handed to the VideoView by URI. Controls are wired
 * only after the player is prepared, because duration and position are not known before that. A
 * Timer created in bindViews pushes the position to the seek bar and time label every 500 ms until
 * onDestroy cancels it. On completion, playback restarts from the beginning.
 */
package com.privivan.english1100.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.privivan.english1100.R;
import com.privivan.english1100.encryption.EncryptDecryptUtils;
import com.privivan.english1100.encryption.FileUtils;
import com.privivan.english1100.utils.A;
import com.privivan.english1100.utils.C;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import javax.crypto.SecretKey;

public class VideoPlayer extends AppCompatActivity {

    VideoView videoView;
    TextView titleText;
    String videoName, videoPath, question;
    ImageView playPauseButton, forwardButton, rewindButton;
    RelativeLayout.LayoutParams controlLayoutParams;
    Timer timer;
    SeekBar seekBar;
    TextView durationText, currentDurationText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player02);

        // When C.screenShotIsOn is set, FLAG_SECURE keeps the playing video out of screenshots.
        if (C.screenShotIsOn)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        bindViews();
        readIntentExtras();
        setupControlLayout();

        titleText.setText(question);

        try {
            byte[] videoBytes = decrypt(videoPath, videoName);
            File videoTempFile = FileUtils.getTempFileDescriptor2("tempV", ".mp4", this, videoBytes, ".mp4");

            // When FileUtils returns no file, no URI or listeners are set and nothing plays,
            // leaving only the title.
            if (videoTempFile != null) {

                videoView.setVideoURI(Uri.fromFile(videoTempFile));
                // Starting in onPrepared, not right after setVideoURI, lets startPlayback read a
                // real duration.
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        startPlayback();
                    }
                });

                // Loops the video: it seeks to 0, shows the pause icon to match the playing state,
                // and starts again.
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        videoView.seekTo(0);
                        playPauseButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.pause256, null));
                        videoView.start();
                    }
                });

            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void readIntentExtras() {
        // Assumes the intent carries extras. getExtras() returns null otherwise.
        Bundle extras = getIntent().getExtras();
        videoName = extras.getString("put_videoname");
        videoPath = extras.getString("put_videopath");
        extras.getString("put_subTitles");
        question = extras.getString("put_videoquestion");
    }

    private void setupControlLayout() {

        findViewById(R.id.toolbar);
        View relControl = findViewById(R.id.relControl);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        controlLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // controlLayoutParams places a view directly above relControl.
        controlLayoutParams.addRule(RelativeLayout.ABOVE, relControl.getId());
    }

    /**
     * Runs once the player is prepared. The seek bar range is in milliseconds, the same unit as
     * seekTo and getCurrentPosition.
     */
    private void startPlayback() {
        if (videoView != null) {
            videoView.start();
        }

        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                A.T("PlayPuseCliked");

                if (videoView.isPlaying()) {
                    videoView.pause();
                    playPauseButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.play256, null));
                } else {

                    videoView.start();
                    playPauseButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.pause256, null));
                }

            }
        });

        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps 5000 ms from the current position. For example, at 12000 ms forward goes
                // to 17000 and rewind to 7000.
                videoView.seekTo(videoView.getCurrentPosition() + 5000);
            }
        });

        rewindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoView.seekTo(videoView.getCurrentPosition() - 5000);
            }
        });

        durationText.setText(formatTime(videoView.getDuration()));
        currentDurationText.setText(formatTime(0));

        seekBar.setMax(videoView.getDuration());
        seekBar.setProgress(videoView.getCurrentPosition());

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The timer's setProgress also fires this callback with fromUser false. Checking
                // fromUser stops those updates from seeking the video back to itself.
                if (fromUser)
                    videoView.seekTo(progress);


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // TimerTask runs on the Timer's own thread, so view updates are posted with runOnUiThread.
        // The task starts at once and repeats every 500 ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        seekBar.setProgress(videoView.getCurrentPosition());
                        currentDurationText.setText(formatTime(videoView.getCurrentPosition()));
                    }
                });
            }
        }, 0, 500);
    }

    @Override
    protected void onDestroy() {
        // cancel stops further ticks, so no task touches the views after the activity is gone, and
        // purge drops cancelled tasks from the queue.
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }

        super.onDestroy();
    }

    /**
     * Reads path + "/" + fileName, decodes it with the key from EncryptDecryptUtils, and calls
     * A.deleteCache before returning the plain bytes. Any exception is reported through updateUI,
     * and the method then returns null.
     */
    public byte[] decrypt(String path, String fileName) {
        updateUI("Decrypting file..." + path + "/" + fileName);
        try {

            byte[] contents = FileUtils.readFile(path + "/" + fileName);

            final SecretKey key = EncryptDecryptUtils.getInstance(this).getSecretKey();

            byte[] decodedTextBytes = EncryptDecryptUtils.decode(key, contents);
            A.deleteCache(VideoPlayer.this);
            return decodedTextBytes;
        } catch (Exception ex) {
            updateUI("File Decryption failed.\nException: " + ex.getMessage());
        }
        return null;
    }

    public final void updateUI(String message) {
        A.T(message);
    }

    /**
     * Integer division drops milliseconds. For example, 125000 ms gives 125 s, which is 2 min 5 s,
     * shown as "02:05". Minutes are not wrapped into hours, so 3725000 ms shows "62:05".
     * Locale.ENGLISH keeps ASCII digits whatever the device locale.
     */
    private String formatTime(long milliseconds) {
        int seconds = (int) (milliseconds / 1000);
        int minutes = seconds / 60;
        seconds = seconds % 60;

        return String.format(Locale.ENGLISH, "%02d", minutes) + ":" + String.format(Locale.ENGLISH, "%02d", seconds);
    }

    private void bindViews() {
        videoView = (VideoView) findViewById(R.id.videoView);
        titleText = (TextView) findViewById(R.id.txtTitle);
        // The timer is created here because startPlayback schedules on it and onDestroy cancels
        // it.
        timer = new Timer();
        playPauseButton = (ImageView) findViewById(R.id.videoPlayPause);
        forwardButton = (ImageView) findViewById(R.id.videoForward);
        rewindButton = (ImageView) findViewById(R.id.videoRewind);
        durationText = (TextView) findViewById(R.id.videoDuration);
        currentDurationText = (TextView) findViewById(R.id.videoCurrentDuration);
        seekBar = (SeekBar) findViewById(R.id.videoSeekBar);

    }
}
