/*
 * Plays a sequence of stored, encrypted video clips with matching subtitles, one clip at a time.
 * The launching intent supplies slash-separated video names and subtitles paired by position, plus
 * the folders that hold the videos and their thumbnail images. Pressing play downloads a missing
 * clip first, then decrypts it into a temporary file, loads it into the VideoView and toggles play
 * and pause from then on. Forward and rewind move currentIndex, reset the player and show the new
 * clip's thumbnail, counter and subtitle. A shared Timer refreshes the seek bar and elapsed time
 * every half second until the activity is destroyed.
 */
package com.privivan.english1100.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.privivan.english1100.R;
import com.privivan.english1100.encryption.EncryptDecryptUtils;
import com.privivan.english1100.encryption.FileUtils;
import com.privivan.english1100.utils.UtilsApplication;
import com.privivan.english1100.utils.AppUtils;
import com.privivan.english1100.utils.MyDictionaryDialog;
import com.privivan.english1100.utils.MyVideoDownloadManager;
import com.privivan.english1100.utils.OnOneOffClickListener;
import com.privivan.english1100.utils.ResizeAnimation;
import com.privivan.library.GetWordTextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class NewVideoActivity extends AppCompatActivity {


    //views
    Activity activity;
    VideoView videoView;
    ImageView playPauseButton;
    ImageView forwardButton;
    ImageView rewindButton;
    TextView durationText;
    TextView currentDurationText;
    Timer timer;
    SeekBar seekBar;
    RelativeLayout.LayoutParams controlLayoutParams;
    TextView titleText;
    TextView counterText;
    GetWordTextView subTitleText;
    LinearLayout showSubTitleButton;
    LinearLayout subTitleLayout;
    ImageView subTitleArrow;
    ImageView videoThumbnail;
    ImageView backButton;
    //strings
    String folderName;
    String videoNames;
    String videoDirectory;
    String videoQuestion;
    String imagesDirectory;
    String subTitles;
    //values
    int currentIndex = 0;
    /**
     * Counts the replays of the current clip; startPlayback sets it back to 0 each time a clip is
     * prepared.
     */
    int loopCount = 0;
    /**
     * True once the current clip has been loaded and prepared; while it is true, taps toggle play
     * and pause instead of decrypting again.
     */
    boolean prepared = false;
    /**
     * Blocks a second download from starting while one is still running for a clip.
     */
    boolean isDownloading = false;
    //lists
    List<String> videoFiles = new ArrayList<>();
    List<String> subTitleList = new ArrayList<>();
    //boolean
    boolean subTitleVisible;

    /**
     * Splits names and subtitles on "/" and trims each part; for example "a.mp4/b.mp4" with
     * "Hi/Bye" gives videoFiles [a.mp4, b.mp4] and subTitleList [Hi, Bye]. The loop expects at
     * least as many subtitle parts as video names. It also uses activity and subTitleText, so
     * initViews has to run first.
     */
    private void loadExtras() {
        Bundle bundle = getIntent().getExtras();
        videoNames = bundle.getString("put_videoname");
        videoDirectory = bundle.getString("put_videopath") + "/Videos";
        imagesDirectory = bundle.getString("put_videopath") + "/Images";
        subTitles = bundle.getString("put_subTitles");
        videoQuestion = bundle.getString("put_videoquestion");
        folderName = bundle.getString("fileName");

        String[] videos = this.videoNames.split("/");
        String[] subTitlesItems = this.subTitles.split("/");
        for (int i = 0; i < videos.length; i++) {
            videoFiles.add(videos[i].trim());
            subTitleList.add(subTitlesItems[i].trim());
        }
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "font/Montserrat-Regular.ttf");
        subTitleText.setTypeface(typeface);
        // Tapping a word in the subtitle opens a dictionary dialog for that word.
        subTitleText.setOnWordClickListener(new GetWordTextView.OnWordClickListener() {
            @Override
            public void onClick(String word) {
                new MyDictionaryDialog(activity, word);
            }
        });
    }

    /**
     * Builds full-size params placed above the control bar and keeps them in controlLayoutParams;
     * this method applies neither set of params to a view.
     */
    private void setupLayoutParams() {
        View toolbar = findViewById(R.id.toolbar);
        View controlLayout = findViewById(R.id.relControl);

        RelativeLayout.LayoutParams videoLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        controlLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        controlLayoutParams.addRule(RelativeLayout.ABOVE, controlLayout.getId());

    }


    /**
     * Does one of three things for the current clip: download it if the file is missing, toggle
     * play and pause if it is already prepared, or decrypt and load it into the player.
     */
    private void playCurrentVideo() {
        // The existence check uses the base path plus folderName, while decryption reads from
        // videoDirectory, which comes from the intent.
        if (!UtilsApplication.isFile(activity, AppUtils.Base_Path(activity) + folderName + "/Videos", videoFiles.get(currentIndex))) {
            if (!isDownloading) {
                isDownloading = true;
                // Without a network the flag is cleared at once, so a later tap can try again.
                if (UtilsApplication.isNetworkAvailable(activity)) {
                    new MyVideoDownloadManager(2, activity, folderName,
                            "https://files.example/public/uploads/1100/" + folderName + "/Videos/" + videoFiles.get(currentIndex),
                            AppUtils.Base_Path(activity) + folderName + "/Videos", new MyVideoDownloadManager.AfterDownload() {
                        @Override
                        public void DownloadComplete(boolean sucess) {
                            // On success the method calls itself again; the file now exists, so
                            // this second call goes on to decrypt and load the clip.
                            isDownloading = false;
                            if (sucess) {
                                playPauseButton.setImageResource(R.drawable.ic_sv_play_red);
                                playCurrentVideo();
                            }
                        }
                    });

                } else {
                    isDownloading = false;
                    Toast.makeText(activity, "برای دانلود ویدئو نیاز به اینترنت میباشد", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            try {
                if (videoView != null) {
                    if (prepared) {
                        if (videoView.isPlaying()) {
                            playPauseButton.setImageResource(R.drawable.ic_sv_play_red);
                            videoView.pause();
                        } else {
                            playPauseButton.setImageResource(R.drawable.ic_sv_pause_red);
                            videoView.start();
                        }
                    } else {
                        // Decrypts the whole clip into memory and writes it to a temporary .mp4
                        // file, because the VideoView plays from a file URI.
                        File file = FileUtils.getTempFileDescriptor2("tempV",
                                ".mp4", activity, decrypt(videoDirectory, videoFiles.get(currentIndex)), ".mp4");
                        if (file != null) {
                            videoView.setVideoURI(Uri.fromFile(file));
                            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    // From here on, taps toggle play and pause. startPlayback also
                                    // resets the replay count, hides the thumbnail and restarts
                                    // the progress updates.
                                    prepared = true;
                                    startPlayback();
                                    videoView.start();
                                    playPauseButton.setImageResource(R.drawable.ic_sv_pause_red);
                                }
                            });

                            // Replay the video up to two more times
                            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    // With loopCount going 0, then 1, then 2, the clip plays three
                                    // times in all after each prepare before the play icon is
                                    // shown.
                                    if (loopCount < 2) {
                                        videoView.seekTo(0);
                                        playPauseButton.setImageResource(R.drawable.ic_sv_pause_red);
                                        videoView.start();
                                        loopCount++;
                                    } else {
                                        playPauseButton.setImageResource(R.drawable.ic_sv_play_red);
                                    }
                                }
                            });
                        } else {
                            // Decryption failed: drop the file so that the next tap downloads it again
                            // (downloading at once would loop while every copy fails).
                            new File(AppUtils.Base_Path(activity) + folderName + "/Videos", videoFiles.get(currentIndex)).delete();
                            playPauseButton.setImageResource(R.drawable.viddownload);
                        }

                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pausing, rewinding and clearing prepared makes the next play tap decrypt and load the newly
     * selected clip instead of toggling the old one.
     */
    private void showCurrentVideo() {
        if (videoView != null) {
            videoView.pause();
            videoView.seekTo(0);
            prepared = false;
        }
        // The thumbnail shares the clip's file name with .jpg in place of .mp4; if that image is
        // missing, the view keeps whatever bitmap it showed before.
        String thumb = videoFiles.get(currentIndex).replace(".mp4", ".jpg").trim();
        videoThumbnail.setVisibility(View.VISIBLE);
        File image = new File(imagesDirectory, thumb);
        if (image.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(image.getAbsolutePath());
            videoThumbnail.setImageBitmap(bitmap);
        }
        updateCounter();
        // The subtitle paired with the video by position
        subTitleText.setText(subTitles.split("/")[currentIndex]);
        // The button shows a download icon for a clip that is not on disk yet, and a play icon
        // otherwise.
        if (!UtilsApplication.isFile(activity, AppUtils.Base_Path(activity) + folderName + "/Videos", videoFiles.get(currentIndex))) {
            playPauseButton.setImageResource(R.drawable.viddownload);
        } else {
            playPauseButton.setImageResource(R.drawable.play256);
        }
        startProgressUpdates();
    }

    /**
     * Each call schedules another repeating 500 ms task on the shared timer. Both showCurrentVideo
     * and startPlayback call it, and earlier tasks keep running until onDestroy cancels the timer.
     */
    private void startProgressUpdates() {
        durationText.setText(formatTime(videoView.getDuration()));
        currentDurationText.setText(formatTime(0));
        seekBar.setMax(videoView.getDuration());
        seekBar.setProgress(videoView.getCurrentPosition());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek the video, so the timer's own setProgress calls do
                // not feed back into seekTo.
                if (fromUser) {
                    if (videoView != null) {
                        videoView.seekTo(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer tasks run on a background thread, so the view updates are posted to the UI
                // thread.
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


    private void startPlayback() {
        loopCount = 0;
        if (videoView != null) {
            videoView.start();
        }
        videoThumbnail.setVisibility(View.GONE);
        startProgressUpdates();
    }

    /**
     * Reads the encrypted file fully, decodes it with the app's secret key and clears the cache;
     * any exception is logged and turns into a null return.
     */
    public byte[] decrypt(String path, String name) {
        updateUI("Decrypting file..." + path + "/" + name);
        try {
            byte[] cipherBz = FileUtils.readFile(path + "/" + name);
            byte[] clearBz = EncryptDecryptUtils.decode(EncryptDecryptUtils.getInstance(activity).getSecretKey(), cipherBz);
            UtilsApplication.deleteCache(activity);
            return clearBz;
        } catch (Exception e) {
            updateUI("File Decryption failed.\nException: " + e.getMessage());
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_video);

        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        if (AppUtils.screenShotIsOn) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        UtilsApplication.logActivity();
        // Order matters: views and the timer first, then the extras that fill the lists, which
        // updateCounter and showCurrentVideo need.
        initViews();
        loadExtras();
        updateCounter();
        setupLayoutParams();
        titleText.setText(videoQuestion);
        showCurrentVideo();
        setClickListeners();

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the periodic tasks so they do not touch the views after destruction,
        // and purge drops the cancelled tasks from the queue.
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        super.onDestroy();
    }

    /**
     * Animates the view from one width and height to another over 300 ms.
     */
    public void setVisibilityView(View view, int fromWidth, int fromHeight, int toWidth, int toHeight) {
        Animation animation = new ResizeAnimation(view, fromWidth, fromHeight,
                toWidth, toHeight);
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    /**
     * Passes status messages, such as decryption progress or failure, to the application's toast
     * logger.
     */
    public final void updateUI(final String msg) {
        UtilsApplication.logToast(msg);
    }

    private void initViews() {
        activity = NewVideoActivity.this;
        videoView = findViewById(R.id.videoView);
        titleText = findViewById(R.id.txtTitle);
        subTitleText = findViewById(R.id.txtSubTitle);
        backButton = findViewById(R.id.btnBack);
        videoThumbnail = findViewById(R.id.videoViewImage);
        timer = new Timer();
        playPauseButton = findViewById(R.id.videoPlayPause);
        forwardButton = findViewById(R.id.videoForward);
        rewindButton = findViewById(R.id.videoRewind);
        durationText = findViewById(R.id.videoDuration);
        currentDurationText = findViewById(R.id.videoCurrentDuration);
        seekBar = findViewById(R.id.videoSeekBar);
        showSubTitleButton = findViewById(R.id.btnShowSubTitle);
        subTitleArrow = findViewById(R.id.imgShowSubTitle);
        subTitleLayout = findViewById(R.id.rootSubTitle);
        counterText = findViewById(R.id.txtCounter);
    }

    private void setClickListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playCurrentVideo();
            }
        });

        // Forward and rewind keep currentIndex between 0 and the last clip, so taps at either end
        // do nothing.
        forwardButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (currentIndex < videoFiles.size() - 1) {
                    currentIndex++;
                    showCurrentVideo();
                }
            }
        });

        rewindButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (currentIndex > 0) {
                    currentIndex--;
                    showCurrentVideo();
                }
            }
        });

        showSubTitleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the subtitles turns the arrow to 180 degrees, and showing them turns it
                // back to 0.
                if (subTitleLayout.getVisibility() == View.VISIBLE) {
                    subTitleLayout.setVisibility(View.GONE);
                    subTitleArrow.animate().rotation(180).start();
                    subTitleVisible = false;
                } else {
                    subTitleLayout.setVisibility(View.VISIBLE);
                    subTitleArrow.animate().rotation(0).start();
                    subTitleVisible = true;
                }
            }
        });
    }

    /**
     * Shows a 1-based position, for example index 0 of three clips gives "1/3", and applies the
     * stored "fontSize" setting to the subtitle, 15 if none is saved.
     */
    private void updateCounter() {
        counterText.setVisibility(View.VISIBLE);
        counterText.setText((currentIndex + 1) + "/" + videoFiles.size());
        subTitleText.setTextSize(UtilsApplication.getInt(activity,"fontSize",15));
    }

    /**
     * Gives minutes and seconds, each padded to two digits: 125000 ms gives 125 s, shown as
     * "02:05". Minutes are not wrapped into hours, so 3725000 ms shows as "62:05".
     */
    private String formatTime(long millis) {
        int seconds = (int) (millis / 1000);
        int minutes = seconds / 60;
        seconds = seconds % 60;
        return String.format(Locale.ENGLISH, "%02d", minutes) + ":" + String.format(Locale.ENGLISH, "%02d", seconds);
    }
}
