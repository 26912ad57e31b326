/*
 * Builds one page of a word-study pager for a single quiz entry. onCreateView runs findViews,
 * setupContent, setupClickListeners, applyFontSizes and setupImageSlider in that order. findViews
 * loads the quiz and media records, setupContent and populateTexts fill the picture, word, two
 * example sentences and their translations, and the later steps wire taps, text sizes and the
 * multi-image slider. Files come from the quiz's folder under AppUtils.Base_Path: pictures are
 * decrypted from Images and sounds are handed to PlayDecAudio from Sounds. The "sh_showPickType"
 * preference holds the picture mode for every page, so changing it refreshes the whole pager
 * through the shared adapter. The left and right buttons move pages through static pager fields of
 * SmartReaderActivity or WordDetailActivity.
 */
package com.privivan.english1100.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.privivan.english1100.R;
import com.privivan.english1100.activity.NewVideoActivity;
import com.privivan.english1100.activity.ReadingActivity;
import com.privivan.english1100.activity.SmartReaderActivity;
import com.privivan.english1100.activity.WordDetailActivity;
import com.privivan.english1100.database.Db_Part;
import com.privivan.english1100.encryption.EncryptDecryptUtils;
import com.privivan.english1100.encryption.FileUtils;
import com.privivan.english1100.encryption.PlayDecAudio;
import com.privivan.english1100.encryption.Player;
import com.privivan.english1100.models.ExcelModels.ExamsModels;
import com.privivan.english1100.models.ExcelModels.MediaModels;
import com.privivan.english1100.models.ExcelModels.QuizzesModels;
import com.privivan.english1100.models.ExcelModels.VideoModel;
import com.privivan.english1100.utils.UtilsApplication;
import com.privivan.english1100.utils.C;
import com.privivan.english1100.utils.AppUtils;
import com.privivan.english1100.utils.MyDictionaryDialog;
import com.privivan.library.GetWordTextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Page02Fragment extends Fragment implements View.OnClickListener {
    /**
     * When true, doEnDEcript passes a sound to audioPlayer.encrypt instead of playing it.
     */
    public boolean doEncript = false;

    /**
     * Both activity fields are set to getActivity() in findViews. decrypt and the cache calls use
     * hostActivity; preferences, audio and dialogs use activity.
     */
    Activity activity;
    Activity hostActivity;
    public ImageView imgHide;
    /**
     * Static, so it holds the question of whichever page ran setupContent last. With a pager that
     * builds neighbour pages ahead of time, that need not be the page on screen.
     */
    public static String myWord;
    /**
     * Set only in setupImageSlider, and only for entries whose image field lists several names.
     */
    String imagesPath;
    ImageView btnBritish05, btnAmerican05, btnHideImage, btnHalfShow, btnShow, btnLongman, btnLeft, btnRight;
    ImageView imgHalfShow;
    QuizzesModels quizModel;
    MediaModels mediaModel;
    /**
     * Used as left and right padding of the image slider, and half of it (50) as the gap between
     * slider pages.
     */
    int imagePadding = 100;
    /**
     * After populateTexts each array holds at least two elements: [0] is the sentence and [1] its
     * translation.
     */
    String[] optionsA, optionsB;
    /**
     * 1 shows rootShowPic and the half-picture overlay and greys txtSentensAll01. Other values
     * hide those views. It is also sent to ReadingActivity as "put_type".
     */
    private int displayMode;
    Typeface boldTypeface;
    Typeface regularTypeface;


    TextView txtPartOfSpeech;
    Db_Part dbPart;

    protected ImageView img;
    RelativeLayout rootHideImage;
    LinearLayout rootShowPic;
    /**
     * The pager adapter that holds this page. refreshPages and showWholePicture call
     * notifyDataSetChanged on it so other pages pick up a new picture mode.
     */
    private FragmentAdapter adapter;

    /**
     * Created in findViews for the host activity and used by doEnDEcript for both playing and
     * encrypting.
     */
    PlayDecAudio audioPlayer;
    protected GetWordTextView txtSentensAll, txtSentens01, txtSentensAll01, txtSentensT01, txtTranslateAll,
            txtSentensT02, txtSentens02;
    protected ImageView btnAoudioAmerican01, btnAoudioBritish01, btnTranslate01, btnAoudioAmerican02,
            btnAoudioBritish02, btnTranslate02, btnVideo, btnTranslateAll;
    protected LinearLayout btnAudioAmerican, btnAudioBritish;
    GetWordTextView txtLongman;

    /**
     * Used when the system rebuilds the page. quizModel and adapter stay null here and are filled
     * later from the arguments and the container.
     */
    public Page02Fragment() {
    }

    /**
     * The lint check is suppressed because a fragment is meant to have only a no-argument
     * constructor. mode is the display mode, and pagerAdapter is refreshed when the image mode
     * changes.
     */
    @SuppressLint("ValidFragment")
    public Page02Fragment(QuizzesModels quiz, int mode, FragmentAdapter pagerAdapter) {
        adapter = pagerAdapter;
        displayMode = mode;
        // Replaced in findViews by the media row read for this quiz's id.
        mediaModel = new MediaModels();
        quizModel = quiz;
        // Kept in the arguments, which the system hands back when it rebuilds the page.
        Bundle args = new Bundle();
        args.putInt("quizId", quiz.getId());
        args.putInt("displayMode", mode);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to container, because the pager adds the returned view itself.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_page02, container, false);
        UtilsApplication.logFragment();
        // A page rebuilt by the system comes through the no-argument constructor: take the pager's
        // adapter from the container it is put in.
        if (adapter == null) adapter = (FragmentAdapter) ((ViewPager) container).getAdapter();


        // The order matters. findViews loads quizModel, mediaModel and every view field, and the
        // later steps read them, so running any of them first would hit null fields.
        findViews(view);
        setupContent();
        setupClickListeners();
        applyFontSizes();
        setupImageSlider(view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Runs each time the page's view is torn down, including when the pager drops a page that
        // has gone off screen.
        UtilsApplication.deleteCache02(hostActivity);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void findViews(View view) {
        // Besides looking up views, this loads the data the rest of the page uses, so it must run
        // before any other setup step.
        hostActivity = getActivity();
        activity = getActivity();
        dbPart = new Db_Part(hostActivity);
        // quizModel is null only on the rebuilt-page path. The id and mode then come from the
        // arguments the constructor stored.
        if (quizModel == null) {
            quizModel = dbPart.getQuizzById(getArguments().getInt("quizId"));
            displayMode = getArguments().getInt("displayMode");
        }
        new Player(new Handler());
        // The media row is looked up by quiz id. It supplies the image names, the audio file
        // names, the video and the subtitles.
        mediaModel = dbPart.getMedia(this.quizModel.getId());
        audioPlayer = new PlayDecAudio(activity);

        // Initialize all views
        img = view.findViewById(R.id.img);
        rootHideImage = view.findViewById(R.id.rootHideImage);
        rootShowPic = view.findViewById(R.id.rootShowPic);
        btnHideImage = view.findViewById(R.id.btnHideImage);
        btnHalfShow = view.findViewById(R.id.btnHalfShow);
        btnShow = view.findViewById(R.id.btnShow);
        imgHalfShow = view.findViewById(R.id.imgHalfShow);
        imgHide = view.findViewById(R.id.imgHide);

        txtSentensAll = view.findViewById(R.id.txtSentensAll);
        btnTranslateAll = view.findViewById(R.id.btnTranslateAll);
        txtTranslateAll = view.findViewById(R.id.txtTranslateAll);

        txtSentens01 = view.findViewById(R.id.txtSentens01);
        txtSentensT01 = view.findViewById(R.id.txtSentensT01);
        btnAoudioBritish01 = view.findViewById(R.id.btnAoudioBritish01);
        btnAoudioBritish02 = view.findViewById(R.id.btnAoudioBritish02);
        btnTranslate01 = view.findViewById(R.id.btnTranslate01);

        txtSentens02 = view.findViewById(R.id.txtSentens02);
        txtSentensT02 = view.findViewById(R.id.txtSentensT02);
        btnAoudioAmerican01 = view.findViewById(R.id.btnAoudioAmerican01);
        btnAoudioAmerican02 = view.findViewById(R.id.btnAoudioAmerican02);
        btnTranslate02 = view.findViewById(R.id.btnTranslate02);

        btnAudioBritish = view.findViewById(R.id.btnAudioBritish);
        btnAudioAmerican = view.findViewById(R.id.btnAudioAmerican);
        btnVideo = view.findViewById(R.id.btnVideo);

        txtSentensAll01 = view.findViewById(R.id.txtSentensAll01);
        btnLongman = view.findViewById(R.id.btnTranslateLongman);
        txtLongman = view.findViewById(R.id.txtTranslateLongman);

        btnBritish05 = view.findViewById(R.id.btnAudioBritish05);
        btnAmerican05 = view.findViewById(R.id.btnAudioAmerican05);
        txtPartOfSpeech = view.findViewById(R.id.txtPartOfSpeach);
        btnLeft = view.findViewById(R.id.btnLeft);
        btnRight = view.findViewById(R.id.btnRight);
    }

    private void setupContent() {
        // Defaults to 2 when nothing is stored. 1 shows imgHide, 2 shows imgHalfShow, and 3 hides
        // both overlays and rootHideImage. The icon with the "_on" suffix marks the active mode.
        // Any other stored value leaves the views as inflated.
        int pictureMode = UtilsApplication.getInt(activity, "sh_showPickType", 2);
        if (pictureMode == 1) {
            imgHide.setVisibility(View.VISIBLE);
            imgHalfShow.setVisibility(View.GONE);
            rootHideImage.setVisibility(View.VISIBLE);
            btnHideImage.setImageResource(R.drawable.ic_sv_image_off_outline_on);
            btnHalfShow.setImageResource(R.drawable.ic_sv_image_multiple_outline);
            btnShow.setImageResource(R.drawable.ic_sv_image_multiple);
        } else if (pictureMode == 2) {
            imgHide.setVisibility(View.GONE);
            imgHalfShow.setVisibility(View.VISIBLE);
            rootHideImage.setVisibility(View.VISIBLE);
            btnHideImage.setImageResource(R.drawable.ic_sv_image_off_outline);
            btnHalfShow.setImageResource(R.drawable.ic_sv_image_multiple_outline_on);
            btnShow.setImageResource(R.drawable.ic_sv_image_multiple);
        } else if (pictureMode == 3) {
            imgHide.setVisibility(View.GONE);
            imgHalfShow.setVisibility(View.GONE);
            rootHideImage.setVisibility(View.GONE);
            btnHideImage.setImageResource(R.drawable.ic_sv_image_off_outline);
            btnHalfShow.setImageResource(R.drawable.ic_sv_image_multiple_outline);
            btnShow.setImageResource(R.drawable.ic_sv_image_multiple_on);
        }

        // The typefaces are read from the assets each time the view is built and are applied only
        // to the two sentences and the word.
        regularTypeface = Typeface.createFromAsset(getActivity().getAssets(), "font/Montserrat-Regular.ttf");
        boldTypeface = Typeface.createFromAsset(getActivity().getAssets(), "font/Montserrat-Bold.ttf");

        txtSentens01.setTypeface(regularTypeface);
        txtSentens02.setTypeface(regularTypeface);
        txtSentensAll.setTypeface(boldTypeface);

        // An idiom flag of "1" turns btnLongman into a link to the lesson's reading screen.
        // Otherwise it toggles the txtLongman text. getIsIdioms must not return null here.
        if (quizModel.getIsIdioms().equals("1")) {
            btnLongman.setVisibility(View.VISIBLE);

            if (quizModel.getIsIdioms().equals("1")) {
                btnLongman.setImageResource(R.drawable.ic_todaysreading);
            } else {
                btnLongman.setImageResource(R.drawable.ic_longman);
            }
            btnLongman.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ExamsModels exam = dbPart.getExamsById(quizModel.getLesson_id());
                    Intent intent = new Intent(activity, ReadingActivity.class);
                    intent.putExtra("put_examid", exam.getId());
                    intent.putExtra("put_type", displayMode);
                    intent.putExtra("put_examstitle", exam.getTitle());
                    // This is started from the activity with request code 10, so the result goes
                    // to the host activity's onActivityResult, not to this fragment.
                    activity.startActivityForResult(intent, 10);
                }
            });
        } else {
            btnLongman.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The visibility of txtLongman is the toggle state. ic_longmanoff is shown
                    // while the text is visible.
                    if (txtLongman.getVisibility() == View.GONE) {
                        btnLongman.setImageResource(R.drawable.ic_longmanoff);
                        txtLongman.setVisibility(View.VISIBLE);
                    } else {
                        btnLongman.setImageResource(R.drawable.ic_longman);
                        txtLongman.setVisibility(View.GONE);
                    }
                }
            });
        }

        // "0" marks an entry with no part of speech, and the text view keeps its layout text.
        if (!quizModel.getPartOfSpeech().equals("0")) {
            txtPartOfSpeech.setText(quizModel.getPartOfSpeech());

        }
        // Set from the same question text that populateTexts later puts in txtSentensAll.
        myWord = quizModel.getQuestion();

        // A knowSmart value of "1" colours the word green. Any other value uses the normal review
        // colour.
        if (quizModel.getKnowSmart().equals("1")) {
            txtSentensAll.setTextColor(getResources().getColor(R.color.green));
        } else {
            txtSentensAll.setTextColor(getResources().getColor(R.color.textWordRiviewColor));
        }

        // This runs after the picture-mode block, so its settings win. For example, displayMode 1
        // with picture mode 3 still ends with imgHalfShow visible, and any mode other than 1 hides
        // both overlays.
        if (this.displayMode == 1) {
            txtSentensAll01.setTextColor(getResources().getColor(R.color.gray300));
            rootShowPic.setVisibility(View.VISIBLE);
            imgHalfShow.setVisibility(View.VISIBLE);
        } else {
            rootShowPic.setVisibility(View.GONE);
            imgHalfShow.setVisibility(View.GONE);
            imgHide.setVisibility(View.GONE);
        }

        // The image field lists file names separated by "/". split drops trailing empty parts, so
        // "cat/" gives one name, and setupImageSlider (which tests contains("/")) still builds a
        // slider for it.
        String name[] = mediaModel.getImage().split("/");

        String path = AppUtils.Base_Path(getActivity()) + quizModel.getFileNam() + "/Images";


        // With several names, the single img is hidden and the pictures are shown only by the
        // slider from setupImageSlider.
        if (name.length > 1) {
            img.setVisibility(View.GONE);
            List<VideoModel> lstVideos = new ArrayList<>();
            for (int i = 0; i < name.length; i++) {
                VideoModel vModel = new VideoModel();
                vModel.setVideoName(name[i]);
                lstVideos.add(vModel);
            }

        } else {
            img.setVisibility(View.VISIBLE);
            try {
                // The file read is Images/<name>.jpg under the quiz folder. decrypt returns null
                // on any failure, and then no temp file is made. No file or unreadable data gives
                // a null bitmap, and setImageBitmap(null) leaves img empty.
                File picture = FileUtils.getTempFileDescriptor2("tempV", ".jpg", hostActivity, decrypt(AppUtils.Base_Path(this.activity) + this.quizModel.getFileNam() + "/Images", name[0] + ".jpg"), ".jpg");
                Bitmap bitmap = picture == null ? null : BitmapFactory.decodeFile(picture.toString());
                img.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Runs last, once quizModel and mediaModel are loaded and the views are found.
        populateTexts();
    }

    /**
     * Fills the word, its translation, the two example sentences with their translations, the
     * explanation and the txtLongman text. It also decides whether the video button shows.
     */
    private void populateTexts() {
        txtSentensAll.setText(this.quizModel.getQuestion());
        txtTranslateAll.setText(this.quizModel.getExplanation2());
        this.optionsA = this.quizModel.getOption_a().split("#");
        this.optionsB = this.quizModel.getOption_b().split("#");
        this.quizModel.getOption_c().split("#");
        // Options without a "#" part get an empty translation
        if (this.optionsB.length < 2) {
            this.optionsB = new String[]{this.optionsB[0], ""};
        }
        if (this.optionsA.length < 2) {
            this.optionsA = new String[]{this.optionsA[0], ""};
        }
        String option_1a = this.optionsA[0];
        String option_2a = this.optionsA[1];
        String option_1b = this.optionsB[0];
        String option_2b = this.optionsB[1];
        // Versions before API 24 only have the one-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.txtSentens01.setText(Html.fromHtml(option_1a, Html.FROM_HTML_MODE_COMPACT));
            this.txtSentensT01.setText(Html.fromHtml(option_2a, Html.FROM_HTML_MODE_COMPACT));
            this.txtSentens02.setText(Html.fromHtml(option_1b, Html.FROM_HTML_MODE_COMPACT));
            this.txtSentensT02.setText(Html.fromHtml(option_2b, Html.FROM_HTML_MODE_COMPACT));
        } else {
            this.txtSentens01.setText(Html.fromHtml(option_1a));
            this.txtSentensT01.setText(Html.fromHtml(option_2a));
            this.txtSentens02.setText(Html.fromHtml(option_1b));
            this.txtSentensT02.setText(Html.fromHtml(option_2b));
        }
        this.txtSentensAll.setText(this.quizModel.getQuestion());
        this.txtSentensAll01.setText(this.quizModel.getExplanation1());
        this.txtLongman.setText(this.quizModel.getExplanation3());
        // INVISIBLE keeps the button's space in the layout. doEnDEcriptVideo checks the same two
        // "0" markers again and shows a toast instead of opening the player.
        if (this.mediaModel.getSubTitle().equals("0") || this.mediaModel.getVideo().equals("0")) {
            this.btnVideo.setVisibility(View.INVISIBLE);
        } else {
            this.btnVideo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The size comes from the "fontSize" preference, with C.DEFAULTFONTSIZE as the default.
     * TextView.setTextSize(float) reads it in sp. txtSentensAll and txtPartOfSpeech keep their
     * layout sizes.
     */
    private void applyFontSizes() {
        txtSentensAll01.setTextSize(UtilsApplication.getInt(activity, "fontSize", C.DEFAULTFONTSIZE));

        // Translation lines are two sp smaller than the main text. For example, a stored 16 gives
        // 14.
        txtTranslateAll.setTextSize(UtilsApplication.getInt(activity, "fontSize", C.DEFAULTFONTSIZE) - 2);
        txtLongman.setTextSize(UtilsApplication.getInt(activity, "fontSize", C.DEFAULTFONTSIZE));

        txtSentens01.setTextSize(UtilsApplication.getInt(activity, "fontSize", C.DEFAULTFONTSIZE));
        txtSentensT01.setTextSize(UtilsApplication.getInt(activity, "fontSize", C.DEFAULTFONTSIZE) - 2);

        txtSentens02.setTextSize(UtilsApplication.getInt(activity, "fontSize", C.DEFAULTFONTSIZE));
        txtSentensT02.setTextSize(UtilsApplication.getInt(activity, "fontSize", C.DEFAULTFONTSIZE) - 2);
    }

    /**
     * Runs only when the image field contains "/". Otherwise the R.id.imgView pager gets no
     * adapter and stays empty.
     */
    private void setupImageSlider(View view) {

        if (mediaModel.getImage().contains("/")) {
            List<String> lstImageFile = new ArrayList<>();
            List<File> lstImages = new ArrayList<>();
            String name[] = mediaModel.getImage().split("/");
            String path = AppUtils.Base_Path(getActivity()) + quizModel.getFileNam() + "/Images";
            imagesPath = AppUtils.Base_Path(getActivity()) + quizModel.getFileNam() + "/Images";
            // Each name gets ".jpg" added, so "a/b" gives ["a.jpg", "b.jpg"] for the slider
            // adapter. The slider reads those names from imagesPath.
            for (int i = 0; i < name.length; i++) {
                lstImageFile.add(name[i] + ".jpg");
                File f = new File(path, name[i]);
                if (f.exists()) {
                    lstImages.add(f);
                }

            }
            ViewPager viewpagerImage = view.findViewById(R.id.imgView);
            // With clipToPadding off, the 100 px side padding lets the edges of the neighbouring
            // pictures show beside the current one.
            viewpagerImage.setPadding(imagePadding, 0, imagePadding, 0);
            viewpagerImage.setClipToPadding(false);
            viewpagerImage.setPageMargin(imagePadding / 2);
            // The adapter gets the Images folder and the file names, not loaded bitmaps, so
            // reading the pictures is up to ImageSliderAdapter.
            viewpagerImage.setAdapter(new ImageSliderAdapter(getActivity(), imagesPath, lstImageFile));

        }
    }

    /**
     * Reads the whole file at path/filename into memory and decodes it with the key from the
     * EncryptDecryptUtils instance for hostActivity. It returns the plain bytes, or null if any
     * step throws, so callers must accept null.
     */
    public byte[] decrypt(String path, String filename) {
        updateUI("Decrypting file..." + path + "/" + filename);
        byte data[] = null;
        try {
            data = FileUtils.readFile(path + "/" + filename);

            data = EncryptDecryptUtils.decode(EncryptDecryptUtils.getInstance(hostActivity).getSecretKey(), data);

            // Reached only when reading and decoding both succeed. A failure skips this cache
            // call.
            UtilsApplication.deleteCache(hostActivity);
        } catch (Exception e) {
            // Any exception, including one from the key lookup, is reported through updateUI and
            // turns the result into null.
            updateUI("File Decryption failed.\nException: " + e.getMessage());
            data = null;
        }
        return data;
    }


    /**
     * sound is a file name inside the quiz's Sounds folder. The playing path resets all audio
     * icons through setImageAll when playback completes, which undoes the "_02" icon that onClick
     * set.
     */
    public void doEnDEcript(String sound) {
        if (doEncript) {
            // Used only while doEncript is true. No playback or icon reset happens on this path.
            audioPlayer.encrypt(AppUtils.Base_Path(activity) + quizModel.getFileNam() + "/Sounds", sound);
        } else {
            audioPlayer.play(AppUtils.Base_Path(activity) + quizModel.getFileNam() + "/Sounds", sound, new PlayDecAudio.AfterComplite() {
                @Override
                public void WhenComplite() {
                    setImageAll();
                }
            });
        }
    }

    /**
     * "0" in the video field means no video, and so does "0" in the subtitle field. Each case
     * shows its own toast and does not start the player.
     */
    public void doEnDEcriptVideo(String video) {
        if (video.equals("0")) {
            Toast.makeText(hostActivity, "\u0627\u06cc\u0646 \u06a9\u0644\u0645\u0647 \u0641\u0627\u0642\u062f \u0648\u06cc\u062f\u0626\u0648 \u0627\u0633\u062a", Toast.LENGTH_SHORT).show();
        } else if (mediaModel.getSubTitle().equals("0") || video.equals("0")) {
            Toast.makeText(hostActivity, "\u0627\u06cc\u0646 \u06a9\u0644\u0645\u0647 \u0641\u0627\u0642\u062f \u0648\u06cc\u062f\u0626\u0648 \u0645\u06cc\u0628\u0627\u0634\u062f", Toast.LENGTH_SHORT).show();
        } else {
            // The player gets the quiz folder, the video file name, the subtitle field, the word
            // and the folder name as extras.
            Intent intent = new Intent(getActivity(), NewVideoActivity.class);
            intent.putExtra("put_videopath", AppUtils.Base_Path(activity) + quizModel.getFileNam());
            intent.putExtra("put_videoname", video);
            intent.putExtra("put_subTitles", mediaModel.getSubTitle());
            intent.putExtra("put_videoquestion", quizModel.getQuestion());
            intent.putExtra("fileName", quizModel.getFileNam());
            startActivity(intent);
        }
    }

    /**
     * Notifies the shared pager adapter so rebuilt pages read the new picture mode in
     * setupContent. adapter is set by the constructor or by onCreateView.
     */
    public void refreshPages() {
        adapter.notifyDataSetChanged();
    }


    /**
     * Puts all six audio icons back to their idle images. It is called before a new sound starts
     * and from the playback completion callback. Any exception is caught and ignored.
     */
    public void setImageAll() {
        try {
            btnBritish05.setImageResource(R.mipmap.btn_british);

            btnAoudioBritish01.setImageResource(R.mipmap.btn_british);
            btnAoudioBritish02.setImageResource(R.mipmap.btn_british);

            btnAmerican05.setImageResource(R.mipmap.btn_american);

            btnAoudioAmerican01.setImageResource(R.mipmap.btn_american);
            btnAoudioAmerican02.setImageResource(R.mipmap.btn_american);


        } catch (Exception ignored) {

        }
    }

    /**
     * Every status message from decrypt goes through UtilsApplication.logToast.
     */
    public final void updateUI(String msg) {
        UtilsApplication.logToast(msg);
    }

    /**
     * The audio, video, navigation and two sentence translate buttons share this fragment's
     * onClick switch. The picture-mode buttons and the translate-all button get their own
     * listeners, and each word-aware text view opens the dictionary dialog.
     */
    private void setupClickListeners() {

        btnAudioBritish.setOnClickListener(this);
        btnAudioAmerican.setOnClickListener(this);
        btnVideo.setOnClickListener(this);
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);

        btnAoudioAmerican01.setOnClickListener(this);
        btnAoudioBritish01.setOnClickListener(this);
        btnTranslate01.setOnClickListener(this);

        btnAoudioAmerican02.setOnClickListener(this);
        btnAoudioBritish02.setOnClickListener(this);
        btnTranslate02.setOnClickListener(this);
        // Each picture button stores its mode, refreshes the pager and then updates this page's
        // overlays and icons directly.
        btnHideImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hidePicture();
            }
        });
        btnHalfShow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showHalfPicture();

            }
        });
        btnShow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showWholePicture();

            }
        });


        btnTranslateAll.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Visibility of txtTranslateAll is the toggle state. In displayMode 1 the
                // explanation turns gray800 while the translation shows and back to gray300, its
                // starting colour from setupContent, when it hides.
                if (txtTranslateAll.getVisibility() == View.VISIBLE) {
                    txtTranslateAll.setVisibility(View.GONE);
                    btnTranslateAll.setImageResource(R.drawable.ic_translate);
                    if (displayMode == 1) {
                        txtSentensAll01.setTextColor(getResources().getColor(R.color.gray300));
                    }
                } else {
                    txtTranslateAll.setVisibility(View.VISIBLE);
                    btnTranslateAll.setImageResource(R.drawable.ic_translateoff);
                    if (displayMode == 1) {
                        txtSentensAll01.setTextColor(getResources().getColor(R.color.gray800));
                    }
                }
            }
        });


        // GetWordTextView passes the tapped word, and a MyDictionaryDialog is built for the
        // activity with it. The same handler is repeated for each text view below.
        txtSentens01.setOnWordClickListener(new GetWordTextView.OnWordClickListener() {
            @Override
            public void onClick(String text) {
                new MyDictionaryDialog(activity, text);
            }
        });

        txtSentensAll01.setOnWordClickListener(new GetWordTextView.OnWordClickListener() {
            @Override
            public void onClick(String text) {
                new MyDictionaryDialog(activity, text);
            }
        });

        txtSentensAll.setOnWordClickListener(new GetWordTextView.OnWordClickListener() {
            @Override
            public void onClick(String text) {
                new MyDictionaryDialog(activity, text);
            }
        });

        txtSentens02.setOnWordClickListener(new GetWordTextView.OnWordClickListener() {
            @Override
            public void onClick(String text) {
                new MyDictionaryDialog(activity, text);
            }
        });

        txtSentensT01.setOnWordClickListener(new GetWordTextView.OnWordClickListener() {
            @Override
            public void onClick(String text) {
                new MyDictionaryDialog(activity, text);
            }
        });

        txtSentensT02.setOnWordClickListener(new GetWordTextView.OnWordClickListener() {
            @Override
            public void onClick(String text) {
                new MyDictionaryDialog(activity, text);
            }
        });

        txtLongman.setOnWordClickListener(new GetWordTextView.OnWordClickListener() {
            @Override
            public void onClick(String text) {
                new MyDictionaryDialog(activity, text);
            }
        });

        txtTranslateAll.setOnWordClickListener(new GetWordTextView.OnWordClickListener() {
            @Override
            public void onClick(String text) {
                new MyDictionaryDialog(activity, text);
            }
        });
    }

    /**
     * Stores mode 1 for all pages. rootHideImage is not changed here. setupContent sets it when a
     * page is next built.
     */
    private void hidePicture() {
        UtilsApplication.setInt(activity, "sh_showPickType", 1);

        // Called before this page's own views change, so the other pages rebuilt by the adapter
        // read the mode just stored.
        refreshPages();
        imgHide.setVisibility(View.VISIBLE);
        imgHalfShow.setVisibility(View.GONE);
        btnHideImage.setImageResource(R.drawable.ic_sv_image_off_outline_on);
        btnHalfShow.setImageResource(R.drawable.ic_sv_image_multiple_outline);
        btnShow.setImageResource(R.drawable.ic_sv_image_multiple);
    }

    /**
     * Stores mode 2 (half picture) and shows only imgHalfShow on this page.
     */
    private void showHalfPicture() {
        UtilsApplication.setInt(activity, "sh_showPickType", 2);

        refreshPages();
        imgHide.setVisibility(View.GONE);
        imgHalfShow.setVisibility(View.VISIBLE);
        btnHideImage.setImageResource(R.drawable.ic_sv_image_off_outline);
        btnHalfShow.setImageResource(R.drawable.ic_sv_image_multiple_outline_on);
        btnShow.setImageResource(R.drawable.ic_sv_image_multiple);
    }

    /**
     * Stores mode 3 and hides both overlays here. rootHideImage stays as it is until setupContent
     * hides it on the next build.
     */
    private void showWholePicture() {
        UtilsApplication.setInt(activity, "sh_showPickType", 3);
        refreshPages();
        adapter.notifyDataSetChanged();
        imgHide.setVisibility(View.GONE);
        imgHalfShow.setVisibility(View.GONE);
        btnHideImage.setImageResource(R.drawable.ic_sv_image_off_outline);
        btnHalfShow.setImageResource(R.drawable.ic_sv_image_multiple_outline);
        btnShow.setImageResource(R.drawable.ic_sv_image_multiple_on);

    }


    public void update() {

    }


    @Override
    public void onClick(View v) {
        // Each audio case follows one pattern. It resets all icons, then, if the shared
        // Player.mediaPlayer is playing, stops it and shows the idle icon. Otherwise it plays that
        // sound and shows the "_02" icon. So tapping the American button while a British sound
        // plays only stops the British sound and starts nothing new.
        switch (v.getId()) {
            // The word-level buttons (btnAudioAmerican, btnAudioBritish) play the word audio, and
            // their "05" icons show the state.
            case R.id.btnAudioAmerican:
                setImageAll();
                if (Player.mediaPlayer != null) {
                    if (Player.mediaPlayer.isPlaying()) {
                        Player.mediaPlayer.stop();
                        btnAmerican05.setImageResource(R.mipmap.btn_american);

                    } else {
                        doEnDEcript(mediaModel.getWordaudioAmerican());
                        setImageAll();
                        btnAmerican05.setImageResource(R.mipmap.btn_american_02);

                    }
                } else {
                    doEnDEcript(mediaModel.getWordaudioAmerican());
                    btnAmerican05.setImageResource(R.mipmap.btn_american_02);

                }
                break;
            case R.id.btnAudioBritish:
                setImageAll();
                if (Player.mediaPlayer != null) {
                    if (Player.mediaPlayer.isPlaying()) {
                        Player.mediaPlayer.stop();
                        btnBritish05.setImageResource(R.mipmap.btn_british);

                    } else {
                        doEnDEcript(mediaModel.getWordaudioBritish());
                        setImageAll();
                        btnBritish05.setImageResource(R.mipmap.btn_british_02);

                    }
                } else {
                    doEnDEcript(mediaModel.getWordaudioBritish());
                    btnBritish05.setImageResource(R.mipmap.btn_british_02);

                }

                break;
            case R.id.btnVideo:
                doEnDEcriptVideo(mediaModel.getVideo());
                break;
            // SmartReaderActivity's static pager is used when it is set, and WordDetailActivity's
            // otherwise. The stored position is moved first and then applied, so for example
            // pPosition 3 becomes 2 and the pager shows page 2.
            case R.id.btnLeft:
                if (SmartReaderActivity.viewPager != null) {
                    // At position 0 nothing changes, so the position never goes negative.
                    if (SmartReaderActivity.pPosition > 0) {
                        SmartReaderActivity.pPosition = (SmartReaderActivity.pPosition - 1);
                        SmartReaderActivity.viewPager.setCurrentItem(SmartReaderActivity.pPosition);
                    }
                } else {
                    if (WordDetailActivity.viewPager != null) {
                        if (WordDetailActivity.questionPosition > 0) {
                            WordDetailActivity.questionPosition = (WordDetailActivity.questionPosition - 1);
                            WordDetailActivity.viewPager.setCurrentItem(WordDetailActivity.questionPosition);
                        }
                    }
                }
                break;
            // Mirrors btnLeft. The static position and the pager's current item move together.
            case R.id.btnRight:
                if (SmartReaderActivity.viewPager != null) {
                    // Positions stay within the pager's pages. On the last page a right tap does
                    // nothing, and at 0 a left tap does nothing.
                    if (SmartReaderActivity.pPosition < SmartReaderActivity.viewPager.getAdapter().getCount() - 1) {
                        SmartReaderActivity.pPosition = (SmartReaderActivity.pPosition + 1);
                        SmartReaderActivity.viewPager.setCurrentItem(SmartReaderActivity.pPosition);
                    }
                } else {
                    if (WordDetailActivity.viewPager != null) {
                        // With 10 pages, a questionPosition of 9 is the last page and a right tap
                        // leaves it there.
                        if (WordDetailActivity.questionPosition < WordDetailActivity.viewPager.getAdapter().getCount() - 1) {
                            WordDetailActivity.questionPosition = (WordDetailActivity.questionPosition + 1);
                            WordDetailActivity.viewPager.setCurrentItem(WordDetailActivity.questionPosition);
                        }
                    }
                }
                break;

            // The 01 buttons belong to the first example sentence. American plays the fast "a"
            // recording and British plays the slow "a" recording.
            case R.id.btnAoudioAmerican01:
                setImageAll();
                if (Player.mediaPlayer != null) {
                    if (Player.mediaPlayer.isPlaying()) {
                        Player.mediaPlayer.stop();
                        btnAoudioAmerican01.setImageResource(R.mipmap.btn_american);

                    } else {
                        doEnDEcript(mediaModel.getAudiofast_aAmerican());
                        btnAoudioAmerican01.setImageResource(R.mipmap.btn_american_02);
                    }
                } else {
                    doEnDEcript(mediaModel.getAudiofast_aAmerican());
                    btnAoudioAmerican01.setImageResource(R.mipmap.btn_american_02);
                }

                break;
            // Shares the playing state with every other audio button through Player.mediaPlayer,
            // so a tap while anything plays only stops it.
            case R.id.btnAoudioBritish01:

                setImageAll();
                if (Player.mediaPlayer != null) {
                    if (Player.mediaPlayer.isPlaying()) {
                        Player.mediaPlayer.stop();
                        btnAoudioBritish01.setImageResource(R.mipmap.btn_british);
                    } else {
                        doEnDEcript(mediaModel.getAudioslow_aBritish());
                        setImageAll();
                        btnAoudioBritish01.setImageResource(R.mipmap.btn_british_02);

                    }
                } else {
                    doEnDEcript(mediaModel.getAudioslow_aBritish());
                    btnAoudioBritish01.setImageResource(R.mipmap.btn_british_02);
                }
                break;

            // Toggles the first sentence's translation. ic_translateoff is shown while the
            // translation is visible.
            case R.id.btnTranslate01:
                if (txtSentensT01.getVisibility() == View.GONE) {
                    txtSentensT01.setVisibility(View.VISIBLE);
                    btnTranslate01.setImageResource(R.drawable.ic_translateoff);
                } else {
                    txtSentensT01.setVisibility(View.GONE);
                    btnTranslate01.setImageResource(R.drawable.ic_translate);

                }

                break;
            // The 02 buttons repeat the 01 pattern for the second sentence: fast "b" American and
            // slow "b" British recordings.
            case R.id.btnAoudioAmerican02:
                setImageAll();
                if (Player.mediaPlayer != null) {
                    if (Player.mediaPlayer.isPlaying()) {
                        Player.mediaPlayer.stop();
                        btnAoudioAmerican02.setImageResource(R.mipmap.btn_american);
                    } else {
                        doEnDEcript(mediaModel.getAudiofast_bAmerican());
                        btnAoudioAmerican02.setImageResource(R.mipmap.btn_american_02);
                    }
                } else {
                    doEnDEcript(mediaModel.getAudiofast_bAmerican());
                    btnAoudioAmerican02.setImageResource(R.mipmap.btn_american_02);
                }

                break;
            case R.id.btnAoudioBritish02:
                setImageAll();
                if (Player.mediaPlayer != null) {
                    if (Player.mediaPlayer.isPlaying()) {
                        Player.mediaPlayer.stop();
                        btnAoudioBritish02.setImageResource(R.mipmap.btn_british);
                    } else {
                        doEnDEcript(mediaModel.getAudioslow_bBritish());
                        btnAoudioBritish02.setImageResource(R.mipmap.btn_british_02);

                    }
                } else {
                    doEnDEcript(mediaModel.getAudioslow_bBritish());
                    btnAoudioBritish02.setImageResource(R.mipmap.btn_british_02);
                }
                break;

            case R.id.btnTranslate02:
                if (txtSentensT02.getVisibility() == View.GONE) {
                    txtSentensT02.setVisibility(View.VISIBLE);
                    btnTranslate02.setImageResource(R.drawable.ic_translateoff);
                } else {
                    txtSentensT02.setVisibility(View.GONE);
                    btnTranslate02.setImageResource(R.drawable.ic_translate);
                }
                break;
        }
    }
}
