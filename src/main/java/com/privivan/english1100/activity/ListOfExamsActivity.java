/*
 * Runs a ten-question fill-in-the-blank vocabulary exam and records which entries the user got
 * right. loadExam reads the exam id from the launching intent and loads the rows from Db_Part. It
 * turns each row into two entries, an A and a B variant, and shuffles them into examQuestions, the
 * list every other method indexes. Each answer button opens an AnswerDialog built from the entry's
 * correct word plus three others, and stores the pick in the entry's answer field. The result
 * button scores the first ten entries, writes a known flag per entry to Db_Advance, and shows a
 * dialog that either restarts the exam or reveals the correct answers. onCreate must call
 * bindViews before loadExam, because loadExam queries partDb, and loadExam before
 * loadQuestionTexts, which reads examQuestions.
 */
package com.privivan.english1100.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.privivan.english1100.R;
import com.privivan.english1100.database.Db_Advance;
import com.privivan.english1100.database.Db_Part;
import com.privivan.english1100.models.ExcelModels.QuizzesModels;
import com.privivan.english1100.utils.AnswerDialog;
import com.privivan.english1100.utils.AppUtils;
import com.privivan.english1100.utils.MyDialogResultExams;
import com.privivan.english1100.utils.UtilsApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The activity is its own click listener, so every button is routed through onClick by view id.
 */
public class ListOfExamsActivity extends AppCompatActivity implements View.OnClickListener {

    TextView questionView1;
    TextView questionView2;
    TextView questionView3;
    TextView questionView4;
    TextView questionView5;
    TextView questionView6;
    TextView questionView7;
    TextView questionView8;
    TextView questionView9;
    TextView questionView10;
    TextView answerButton1;
    TextView answerButton2;
    TextView answerButton3;
    TextView answerButton4;
    TextView answerButton5;
    TextView answerButton6;
    TextView answerButton7;
    TextView answerButton8;
    TextView answerButton9;
    TextView answerButton10;
    TextView resultButton;
    /**
     * Rows returned by the database for this exam and type; they are read only, to build the A and
     * B copies.
     */
    List<QuizzesModels> quizzes;
    /**
     * Holds all A copies followed by all B copies, so its size is twice the size of quizzes.
     */
    List<QuizzesModels> allQuizzes;
    int wrongCount = 0;
    int correctCount = 0;
    int noAnswerCount = 0;
    Activity activity;
    /**
     * Choices offered in the latest answer dialog; the first entry is always the correct word.
     */
    List<String> shownOptions;
    /**
     * The shuffled exam, used by position: option_a holds the sentence, option_d the correct word
     * and answer the user's pick, where "0" counts as unanswered.
     */
    List<QuizzesModels> examQuestions;
    Db_Part partDb;
    Db_Advance advanceDb;
    ImageView statusIcon1;
    ImageView statusIcon2;
    ImageView statusIcon3;
    ImageView statusIcon4;
    ImageView statusIcon5;
    ImageView statusIcon6;
    ImageView statusIcon7;
    ImageView statusIcon8;
    ImageView statusIcon9;
    ImageView statusIcon10;
    private int quizType;
    private String examTitle;
    private int examId;
    /**
     * Distinct indexes into allQuizzes in random order; examQuestions is built by reading
     * allQuizzes in this order.
     */
    List<Integer> shuffledIndexes = new ArrayList<>();

    /**
     * Row n of the screen shows examQuestions entry n with its correct word blanked out, so
     * examQuestions needs at least ten entries.
     */
    private void loadQuestionTexts() {
        questionView1.setText(getSentensA(0));
        questionView2.setText(getSentensA(1));
        questionView3.setText(getSentensA(2));
        questionView4.setText(getSentensA(3));
        questionView5.setText(getSentensA(4));
        questionView6.setText(getSentensA(5));
        questionView7.setText(getSentensA(6));
        questionView8.setText(getSentensA(7));
        questionView9.setText(getSentensA(8));
        questionView10.setText(getSentensA(9));
    }

    /**
     * Builds allQuizzes and examQuestions from the intent extras "put_examid" and
     * "put_examstitle"; the quiz type is fixed at 0.
     */
    private void loadExam() {
        Bundle extras = getIntent().getExtras();
        examId = extras.getInt("put_examid");
        quizType = 0;
        examTitle = extras.getString("put_examstitle");
        quizzes = partDb.getAllQuizzByExamIdAndType02(examId, quizType);
        allQuizzes = new ArrayList<>();
        examQuestions = new ArrayList<>();
        // A copies: the sentence is taken from the row's option_a, and the correct word is the
        // part before "/" in option_d.
        for (int i = 0; i < quizzes.size(); i++) {
            QuizzesModels exam1 = new QuizzesModels();
            exam1.setId(quizzes.get(i).getId());
            exam1.setLesson_id(quizzes.get(i).getLesson_id());
            exam1.setQuestion(quizzes.get(i).getQuestion());
            // Keeps only the text before the first "@" (or, without one, before the first "#"),
            // then strips every "1.", "2." and the blue bold span markup, e.g. "1.He <span
            // style="color:blue"><b>ran</b></span> fast@x" becomes "He ran fast".
            if (quizzes.get(i).getOption_a().contains("@")) {
                exam1.setOption_a(quizzes.get(i).getOption_a().split("@")[0].replace("1.", "").replace("<span style=\"color:blue\"><b>", "").replace("</b></span>", "").replace("2.", ""));
            } else {
                exam1.setOption_a(quizzes.get(i).getOption_a().split("#")[0].replace("1.", "").replace("<span style=\"color:blue\"><b>", "").replace("</b></span>", "").replace("2.", ""));
            }
            exam1.setOption_b(quizzes.get(i).getOption_b());
            exam1.setOption_c(quizzes.get(i).getOption_c());
            // pickOption ignores its first argument; with option_d "go/went" this copy gets "go".
            exam1.setOption_d(pickOption(quizzes.get(i).getOption_a(), quizzes.get(i).getQuestion(), quizzes.get(i).getOption_d(), "a"));
            exam1.setAnswer(quizzes.get(i).getAnswer());
            exam1.setCategory_id(quizzes.get(i).getCategory_id());
            exam1.setUser_id(quizzes.get(i).getUser_id());
            exam1.setHas_options(quizzes.get(i).getHas_options());
            exam1.setLesson_id(quizzes.get(i).getLesson_id());
            exam1.setExplanation1(quizzes.get(i).getExplanation1());
            exam1.setExplanation2(quizzes.get(i).getExplanation2());
            exam1.setKnowSmart(quizzes.get(i).getKnowSmart());
            exam1.setKnowDictation(quizzes.get(i).getKnowDictation());
            exam1.setPhonetic(quizzes.get(i).getPhonetic());
            exam1.setNoun(quizzes.get(i).getNoun());
            exam1.setAdjective(quizzes.get(i).getAdjective());
            exam1.setVerb(quizzes.get(i).getVerb());
            exam1.setDate_Smart(quizzes.get(i).getDate_Smart());
            exam1.setStepSmart(quizzes.get(i).getStepSmart());
            exam1.setView(quizzes.get(i).getView());
            exam1.setType("A");
            exam1.setIsIdioms(quizzes.get(i).getIsIdioms());
            exam1.setExplanation3(quizzes.get(i).getExplanation3());
            exam1.setFileNam(quizzes.get(i).getFileNam());
            exam1.setIsAB("a");
            allQuizzes.add(exam1);
        }
        // B copies: same fields as the A copies, but the sentence comes from option_b and the
        // correct word is the part after "/" in option_d.
        for (int i = 0; i < quizzes.size(); i++) {
            QuizzesModels exam1 = new QuizzesModels();
            exam1.setId(quizzes.get(i).getId());
            exam1.setLesson_id(quizzes.get(i).getLesson_id());
            exam1.setQuestion(quizzes.get(i).getQuestion());
            if (quizzes.get(i).getOption_b().contains("@")) {
                exam1.setOption_a(quizzes.get(i).getOption_b().split("@")[0].replace("1.", "").replace("<span style=\"color:blue\"><b>", "").replace("</b></span>", "").replace("2.", ""));
            } else {
                exam1.setOption_a(quizzes.get(i).getOption_b().split("#")[0].replace("1.", "").replace("<span style=\"color:blue\"><b>", "").replace("</b></span>", "").replace("2.", ""));
            }
            exam1.setOption_b(quizzes.get(i).getOption_b());
            exam1.setOption_c(quizzes.get(i).getOption_c());
            // With option_d "go/went" this copy gets "went"; if option_d has no "/", split returns
            // one element and index 1 throws.
            exam1.setOption_d(pickOption(quizzes.get(i).getOption_a(), quizzes.get(i).getQuestion(), quizzes.get(i).getOption_d(), "b"));
            exam1.setAnswer(quizzes.get(i).getAnswer());
            exam1.setCategory_id(quizzes.get(i).getCategory_id());
            exam1.setUser_id(quizzes.get(i).getUser_id());
            exam1.setHas_options(quizzes.get(i).getHas_options());
            exam1.setLesson_id(quizzes.get(i).getLesson_id());
            exam1.setExplanation1(quizzes.get(i).getExplanation1());
            exam1.setExplanation2(quizzes.get(i).getExplanation2());
            exam1.setKnowSmart(quizzes.get(i).getKnowSmart());
            exam1.setKnowDictation(quizzes.get(i).getKnowDictation());
            exam1.setPhonetic(quizzes.get(i).getPhonetic());
            exam1.setNoun(quizzes.get(i).getNoun());
            exam1.setAdjective(quizzes.get(i).getAdjective());
            exam1.setVerb(quizzes.get(i).getVerb());

            exam1.setDate_Smart(quizzes.get(i).getDate_Smart());
            exam1.setStepSmart(quizzes.get(i).getStepSmart());
            exam1.setView(quizzes.get(i).getView());
            exam1.setType("B");
            exam1.setIsIdioms(quizzes.get(i).getIsIdioms());
            exam1.setExplanation3(quizzes.get(i).getExplanation3());
            exam1.setFileNam(quizzes.get(i).getFileNam());
            exam1.setIsAB("b");
            allQuizzes.add(exam1);
        }
        // Rejection sampling: random indexes in [0, size) are drawn and kept only when new, until
        // every index appears once. With an empty exam the loop does not run and examQuestions
        // stays empty.
        while (shuffledIndexes.size() < allQuizzes.size()) {
            Random rnd = new Random();
            int generatedRandom = rnd.nextInt(allQuizzes.size() - 0) + 0;
            QuizzesModels quiz = allQuizzes.get(generatedRandom);
            UtilsApplication.logClick();
            if (!shuffledIndexes.contains(generatedRandom)) {
                shuffledIndexes.add(generatedRandom);
            }
        }
        // Copies entries in shuffled order, so A and B variants of the same row end up at
        // unrelated positions.
        for (int j = 0; j < shuffledIndexes.size(); j++) examQuestions.add(allQuizzes.get(shuffledIndexes.get(j)));
        setupToolbar("Exam - " + examTitle);
    }

    /**
     * Creates both database helpers with this activity as context and looks up every view once, so
     * the layout must already be set.
     */
    private void bindViews() {
        activity = this;
        partDb = new Db_Part(activity);
        advanceDb = new Db_Advance(activity);
        resultButton = (TextView) findViewById(R.id.btnResult);
        questionView1 = (TextView) findViewById(R.id.txtExam01);
        questionView2 = (TextView) findViewById(R.id.txtExam02);
        questionView3 = (TextView) findViewById(R.id.txtExam03);
        questionView4 = (TextView) findViewById(R.id.txtExam04);
        questionView5 = (TextView) findViewById(R.id.txtExam05);
        questionView6 = (TextView) findViewById(R.id.txtExam06);
        questionView7 = (TextView) findViewById(R.id.txtExam07);
        questionView8 = (TextView) findViewById(R.id.txtExam08);
        questionView9 = (TextView) findViewById(R.id.txtExam09);
        questionView10 = (TextView) findViewById(R.id.txtExam10);
        answerButton1 = (TextView) findViewById(R.id.btnAnswer01);
        answerButton2 = (TextView) findViewById(R.id.btnAnswer02);
        answerButton3 = (TextView) findViewById(R.id.btnAnswer03);
        answerButton4 = (TextView) findViewById(R.id.btnAnswer04);
        answerButton5 = (TextView) findViewById(R.id.btnAnswer05);
        answerButton6 = (TextView) findViewById(R.id.btnAnswer06);
        answerButton7 = (TextView) findViewById(R.id.btnAnswer07);
        answerButton8 = (TextView) findViewById(R.id.btnAnswer08);
        answerButton9 = (TextView) findViewById(R.id.btnAnswer09);
        answerButton10 = (TextView) findViewById(R.id.btnAnswer10);
        statusIcon1 = (ImageView) findViewById(R.id.imgStatus01);
        statusIcon2 = (ImageView) findViewById(R.id.imgStatus02);
        statusIcon3 = (ImageView) findViewById(R.id.imgStatus03);
        statusIcon4 = (ImageView) findViewById(R.id.imgStatus04);
        statusIcon5 = (ImageView) findViewById(R.id.imgStatus05);
        statusIcon6 = (ImageView) findViewById(R.id.imgStatus06);
        statusIcon7 = (ImageView) findViewById(R.id.imgStatus07);
        statusIcon8 = (ImageView) findViewById(R.id.imgStatus08);
        statusIcon9 = (ImageView) findViewById(R.id.imgStatus09);
        statusIcon10 = (ImageView) findViewById(R.id.imgStatus10);
    }

    /**
     * Icon per row: tick when the pick equals the correct word, yellow minus when the answer is
     * "0", cross otherwise; the codes 0, 1 and 2 are those read by setImage.
     */
    private void updateStatusIcons() {
        if (examQuestions.get(0).getAnswer().equals(examQuestions.get(0).getOption_d()))
            setImage(statusIcon1, 0); else if (examQuestions.get(0).getAnswer().equals("0"))
            setImage(statusIcon1, 1); else
            setImage(statusIcon1, 2);

        if (examQuestions.get(1).getAnswer().equals(examQuestions.get(1).getOption_d()))
            setImage(statusIcon2, 0); else if (examQuestions.get(1).getAnswer().equals("0"))
            setImage(statusIcon2, 1); else
            setImage(statusIcon2, 2);

        if (examQuestions.get(2).getAnswer().equals(examQuestions.get(2).getOption_d()))
            setImage(statusIcon3, 0); else if (examQuestions.get(2).getAnswer().equals("0"))
            setImage(statusIcon3, 1); else
            setImage(statusIcon3, 2);

        if (examQuestions.get(3).getAnswer().equals(examQuestions.get(3).getOption_d()))
            setImage(statusIcon4, 0); else if (examQuestions.get(3).getAnswer().equals("0"))
            setImage(statusIcon4, 1); else
            setImage(statusIcon4, 2);

        if (examQuestions.get(4).getAnswer().equals(examQuestions.get(4).getOption_d()))
            setImage(statusIcon5, 0); else if (examQuestions.get(4).getAnswer().equals("0"))
            setImage(statusIcon5, 1); else
            setImage(statusIcon5, 2);

        if (examQuestions.get(5).getAnswer().equals(examQuestions.get(5).getOption_d()))
            setImage(statusIcon6, 0); else if (examQuestions.get(5).getAnswer().equals("0"))
            setImage(statusIcon6, 1); else
            setImage(statusIcon6, 2);

        if (examQuestions.get(6).getAnswer().equals(examQuestions.get(6).getOption_d()))
            setImage(statusIcon7, 0); else if (examQuestions.get(6).getAnswer().equals("0"))
            setImage(statusIcon7, 1); else
            setImage(statusIcon7, 2);

        if (examQuestions.get(7).getAnswer().equals(examQuestions.get(7).getOption_d()))
            setImage(statusIcon8, 0); else if (examQuestions.get(7).getAnswer().equals("0"))
            setImage(statusIcon8, 1); else
            setImage(statusIcon8, 2);

        if (examQuestions.get(8).getAnswer().equals(examQuestions.get(8).getOption_d()))
            setImage(statusIcon9, 0); else if (examQuestions.get(8).getAnswer().equals("0"))
            setImage(statusIcon9, 1); else
            setImage(statusIcon9, 2);

        if (examQuestions.get(9).getAnswer().equals(examQuestions.get(9).getOption_d()))
            setImage(statusIcon10, 0); else if (examQuestions.get(9).getAnswer().equals("0"))
            setImage(statusIcon10, 1); else
            setImage(statusIcon10, 2);
    }

    /**
     * Rebuilds each sentence with the blank filled by the correct word and highlights that word in
     * the review color. It then marks every row with updateStatusIcons.
     */
    private void showCorrectAnswers() {
        settextColorcorrect(questionView1,
                examQuestions.get(0).getOption_a().replace("1.", "").replace("2.", "").replace("..........", examQuestions.get(0).getOption_d()),
                examQuestions.get(0).getOption_d());

        settextColorcorrect(questionView2,
                examQuestions.get(1).getOption_a().replace("1.", "").replace("2.", "").replace("..........", examQuestions.get(1).getOption_d()),
                examQuestions.get(1).getOption_d());

        settextColorcorrect(questionView3,
                examQuestions.get(2).getOption_a().replace("1.", "").replace("2.", "").replace("..........", examQuestions.get(2).getOption_d()),
                examQuestions.get(2).getOption_d());

        settextColorcorrect(questionView4,
                examQuestions.get(3).getOption_a().replace("1.", "").replace("2.", "").replace("..........", examQuestions.get(3).getOption_d()),
                examQuestions.get(3).getOption_d());

        settextColorcorrect(questionView5,
                examQuestions.get(4).getOption_a().replace("1.", "").replace("2.", "").replace("..........", examQuestions.get(4).getOption_d()),
                examQuestions.get(4).getOption_d());

        settextColorcorrect(questionView6,
                examQuestions.get(5).getOption_a().replace("1.", "").replace("2.", "").replace("..........", examQuestions.get(5).getOption_d()),
                examQuestions.get(5).getOption_d());

        settextColorcorrect(questionView7,
                examQuestions.get(6).getOption_a().replace("1.", "").replace("2.", "").replace("..........", examQuestions.get(6).getOption_d()),
                examQuestions.get(6).getOption_d());

        settextColorcorrect(questionView8,
                examQuestions.get(7).getOption_a().replace("1.", "").replace("2.", "").replace("..........", examQuestions.get(7).getOption_d()),
                examQuestions.get(7).getOption_d());

        settextColorcorrect(questionView9,
                examQuestions.get(8).getOption_a().replace("1.", "").replace("2.", "").replace("..........", examQuestions.get(8).getOption_d()),
                examQuestions.get(8).getOption_d());

        settextColorcorrect(questionView10,
                examQuestions.get(9).getOption_a().replace("1.", "").replace("2.", "").replace("..........", examQuestions.get(9).getOption_d()),
                examQuestions.get(9).getOption_d());

        updateStatusIcons();
    }

    private void afterLoadExamEmpty() {

    }

    /**
     * The counters are reset first, so pressing the result button again does not add to the
     * previous totals. Only the ten entries shown (indexes 0..9) are counted and stored.
     */
    public void getResult() {
        // Counters are rebuilt from the current answers on every call.
        correctCount = 0;
        noAnswerCount = 0;
        wrongCount = 0;
        for (int i = 0; i < 10; i++) {
            QuizzesModels exam = examQuestions.get(i);
            String answer = exam.getAnswer();
            String correctAnswer = exam.getOption_d();
            int id = exam.getId();
            String type = exam.getType();
            // The comparison is an exact, case-sensitive string match against option_d.
            if (answer.equals(correctAnswer)) {
                // The entry's type ("A" or "B") decides which flag in Db_Advance is written: 1 for
                // correct, 0 for unanswered or wrong.
                if (type.equals("A")){
                    advanceDb.updateKnowExamsA(id, 1);
                }else {
                    advanceDb.updateKnowExamsB(id, 1);
                }
                correctCount++;
            } else if (answer.equals("0")) {
                if (type.equals("A")){
                    advanceDb.updateKnowExamsA(id, 0);
                }else {
                    advanceDb.updateKnowExamsB(id, 0);
                }
                noAnswerCount++;
            } else {
                if (type.equals("A")){
                    advanceDb.updateKnowExamsA(id, 0);
                }else {
                    advanceDb.updateKnowExamsB(id, 0);
                }
                wrongCount++;
            }
        }
        // The score is a whole-number percentage of ten questions with integer division, e.g. 7
        // correct gives 7 * 100 / 10 = 70.
        new MyDialogResultExams(activity, correctCount, wrongCount, noAnswerCount, correctCount * 100 / 10, new MyDialogResultExams.setYesDialog() {
            @Override
            public void setOkDialog(Dialog dialog, boolean isOk) {
                dialog.dismiss();
                // Restarting reuses the same intent and its extras, so the same exam is reloaded
                // with a new shuffle and the current picks are dropped.
                if (isOk) {
                    ListOfExamsActivity.this.finish();
                    startActivity(getIntent());
                } else {
                    dialog.dismiss();
                    showCorrectAnswers();
                }
            }
        });
    }

    /**
     * Strips "1." and "2.", keeps the text before the first "/", and replaces every occurrence of
     * the correct word with ten dots, e.g. "She went home/x" with answer "went" gives "She
     * .......... home".
     */
    public String getSentensA(int i) {
        String text = "";
        String answer = examQuestions.get(i).getOption_d();
        text = examQuestions.get(i).getOption_a().replace("1.", "").replace("2.", "").split("/")[0];
        text = text.replace(answer, "..........");
        return text;
    }

    @Override
    public void onClick(View v) {

        // Each answer button maps to the examQuestions index and text view of its own row.
        switch (v.getId()) {
            case R.id.btnAnswer01:
                showOptionDialog(0, questionView1, 0);
                break;
            case R.id.btnAnswer02:
                showOptionDialog(1, questionView2, 1);
                break;
            case R.id.btnAnswer03:
                showOptionDialog(2, questionView3, 0);
                break;
            case R.id.btnAnswer04:
                showOptionDialog(3, questionView4, 1);
                break;
            case R.id.btnAnswer05:
                showOptionDialog(4, questionView5, 0);
                break;
            case R.id.btnAnswer06:
                showOptionDialog(5, questionView6, 1);
                break;
            case R.id.btnAnswer07:
                showOptionDialog(6, questionView7, 0);
                break;
            case R.id.btnAnswer08:
                showOptionDialog(7, questionView8, 1);
                break;
            case R.id.btnAnswer09:
                showOptionDialog(8, questionView9, 0);
                break;
            case R.id.btnAnswer10:
                showOptionDialog(9, questionView10, 1);
                break;
            case R.id.btnResult:
                getResult();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_of_exams);
        // FLAG_SECURE blocks screenshots and screen recording of this window while the switch in
        // AppUtils is on.
        if (AppUtils.screenShotIsOn)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        UtilsApplication.logActivity();
        bindViews();
        loadExam();
        afterLoadExamEmpty();
        loadQuestionTexts();
        setClickListeners();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the up arrow enabled in setupToolbar; it closes the exam without
        // scoring it.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Makes the icon visible first, since icons only appear once results are shown.
     */
    public void setImage(ImageView v, int icon) {
        v.setVisibility(View.VISIBLE);
        if (icon == 0) {
            v.setImageResource(R.mipmap.tik);
        } else if (icon == 1) {
            v.setImageResource(R.mipmap.minusyellow256);
        } else {
            v.setImageResource(R.mipmap.cancle256);
        }
    }

    /**
     * Shows the user's pick in red. It removes every period, splits on spaces, drops empty tokens,
     * and colors the first word that contains highlight. If no word matches, middle stays 0 and
     * the first word is colored, e.g. "He ran fast." with "ran" gives "He <red>ran</red> fast".
     */
    public void settextColor(TextView txt, String fullText, String highlight) {
        String first = "";
        String third = "";
        List<String> words = new ArrayList<String>();
        // Periods are removed before matching, so a highlight containing a period will not match a
        // word.
        String[] splitedSentence = fullText.replace(".", "").split(" ");
        for (int i = 0; i < splitedSentence.length; i++) {
            if (splitedSentence[i].equals("") || splitedSentence[i].equals(" ")) {
            } else words.add(splitedSentence[i]);
        }
        int middle = 0;
        for (int i = 0; i < words.size(); i++) {
            String word = words.get(i);
            UtilsApplication.logClick();
            if (word.contains(highlight)) {
                middle = i;
                break;
            }
        }
        for (int i = 0; i < middle; i++) {
            first += words.get(i) + " ";
        }
        String selectedWord = words.get(middle) + " ";
        for (int i = middle + 1; i < words.size(); i++)
            third += words.get(i) + " ";
        fullText = first + "<font color='red'>" + selectedWord + "</font> " + third;
        txt.setText(Html.fromHtml(fullText), TextView.BufferType.SPANNABLE);
    }

    /**
     * Like settextColor, but periods are kept and empty tokens are not dropped. The chosen index
     * is clamped into the array, and the color comes from the reviewDayLeftColor resource.
     */
    public void settextColorcorrect(TextView txt, String fullText, String highlight) {
        String first = "";
        String third = "";
        String[] splitedSentence = fullText.split(" ");

        int middle = 0;
        for (int i = 0; i < splitedSentence.length; i++) {
            String word = splitedSentence[i];
            if (word.contains(highlight)) {
                middle = i;

                break;
            }
        }

        middle = Math.max(0, middle);
        middle = Math.min(splitedSentence.length - 1, middle);

        for (int i = 0; i < middle; i++) {
            first += splitedSentence[i] + " ";
        }
        String selectedWord = splitedSentence[middle] + " ";
        for (int i = middle + 1; i < splitedSentence.length; i++)
            third += splitedSentence[i] + " ";
        fullText = first +
                "<font color='" + getResources().getColor(R.color.reviewDayLeftColor) + "'>" + selectedWord + "</font>" + " " + third;
        txt.setText(Html.fromHtml(fullText), TextView.BufferType.SPANNABLE);
    }

    /**
     * Only the answer buttons and the result button react to clicks; the question text views do
     * not.
     */
    private void setClickListeners() {
        answerButton1.setOnClickListener(this);
        answerButton2.setOnClickListener(this);
        answerButton3.setOnClickListener(this);
        answerButton4.setOnClickListener(this);
        answerButton5.setOnClickListener(this);
        answerButton6.setOnClickListener(this);
        answerButton7.setOnClickListener(this);
        answerButton8.setOnClickListener(this);
        answerButton9.setOnClickListener(this);
        answerButton10.setOnClickListener(this);

        resultButton.setOnClickListener(this);
    }

    /**
     * An option_d of "0" means there is no separate answer, so the question text is returned.
     * Otherwise option_d is split on "/" and the first part is used for "a", the second for "b".
     */
    private String pickOption(String option_a, String question, String option_d, String isAb) {
        String answer = question;
        if (!option_d.equals("0")) {
            if (isAb.equals("a")) {
                answer = option_d.split("/")[0];
            } else {
                answer = option_d.split("/")[1];
            }
        }
        return answer;

    }

    private void showOptionDialog(final int position, final TextView view, int gravity) {
        shownOptions = new ArrayList<>();
        shownOptions.add(examQuestions.get(position).getOption_d()); // برای حفظ جواب اصلی
        // Distractors are drawn from the correct words of all exam entries, including the A and B
        // copies of other rows.
        int maxIndex = examQuestions.size() - 1;
        int minIndex = 0;

        // Draws random entries until three distinct words that differ from the correct one are
        // found. The loop only ends when examQuestions holds at least three such words.
        while (shownOptions.size() < 4) {
            Random rnd = new Random();
            int generatedRandom = rnd.nextInt(maxIndex - minIndex + 1) + minIndex;
            String generatedAnswer = examQuestions.get(generatedRandom).getOption_d();
            if (!shownOptions.contains(generatedAnswer) && !generatedAnswer.equals(examQuestions.get(position).getOption_d())) {
                shownOptions.add(generatedAnswer);
            }
        }

        // The dialog sentence strips "1." and "2." and blanks every occurrence of the correct
        // word. Unlike getSentensA, it does not cut at "/".
        final String answer = examQuestions.get(position).getOption_d();
        String text = examQuestions.get(position).getOption_a().replace("1.", "").replace("2.", "");
        text = text.replace(answer, "..........");
        new AnswerDialog(text, answer, activity, shownOptions, new AnswerDialog.setYesDialog() {
            @Override
            public void setOkDialog(Dialog dialog, String examAnswer) {
                examQuestions.get(position).setAnswer(examAnswer);
                String sentence = examQuestions.get(position).getOption_a().replace("1.", "").replace("2.", "").replace(examQuestions.get(position).getOption_d(), examAnswer);
                settextColor(view, sentence, examAnswer);
                dialog.dismiss();
            }
        });
    }

    /**
     * The title is written to a separate text view inside the toolbar, and the up arrow is enabled
     * only when the action bar exists.
     */
    private void setupToolbar(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorBackMainMenu_Exams));
        txtTitle.setText(title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }
}
