/*
 * Shows one word of the dictation pager and hands every action to DictationReaderActivity.
 * onCreateView inflates the page, writes the header, wires the three buttons and redraws any
 * stored answer. Check compares the typed text with the quiz's question and stores the outcome
 * through saveAnswer. Listen replays the word, and Next asks the host to move on.
 */
package com.privivan.english1100.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.privivan.english1100.R;
import com.privivan.english1100.activity.DictationReaderActivity;
import com.privivan.english1100.models.DictationResultModels;
import com.privivan.english1100.models.ExcelModels.QuizzesModels;
import com.privivan.english1100.utils.UtilsApplication;

/**
 * One dictation word: hear it, type it and check it. The answer is kept by DictationReaderActivity,
 * so a page that is rebuilt shows its checked state again.
 */
public class PageDictationFragment extends Fragment implements View.OnClickListener {

    /**
     * The host activity, cast when the views are found; the fragment works only inside
     * DictationReaderActivity.
     */
    DictationReaderActivity hostActivity;
    QuizzesModels quizModel;
    String title;
    /**
     * Index into the host's quizzes and results lists.
     */
    private int pageIndex;
    /**
     * Read only for the page count shown in the header.
     */
    private FragmentDictationAdapter adapter;

    TextView txtTitle, txtResult;
    EditText edtWord;
    Button btnListen, btnCheck, btnNext;

    /**
     * A public no-argument constructor is needed so the framework can create the fragment itself.
     */
    public PageDictationFragment() {
    }

    /**
     * The lint check is suppressed because a fragment is meant to have only a no-argument
     * constructor. position is the page index, title the lesson title shown on every page.
     */
    @SuppressLint("ValidFragment")
    public PageDictationFragment(int position, QuizzesModels quiz, String title, FragmentDictationAdapter pagerAdapter) {
        adapter = pagerAdapter;
        pageIndex = position;
        quizModel = quiz;
        this.title = title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_page_dictation, container, false);
        UtilsApplication.logFragment();

        findViews(view);
        // A retry sends no title, so only the page count is shown then.
        txtTitle.setText((title != null ? title + "  " : "") + (pageIndex + 1) + "/" + adapter.getCount());
        btnListen.setOnClickListener(this);
        btnCheck.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        // Redrawing here restores a checked page when the pager rebuilds its view.
        showResult();

        return view;
    }

    private void findViews(View view) {
        hostActivity = (DictationReaderActivity) getActivity();

        txtTitle = view.findViewById(R.id.txtTitle);
        txtResult = view.findViewById(R.id.txtResult);
        edtWord = view.findViewById(R.id.edtWord);
        btnListen = view.findViewById(R.id.btnListen);
        btnCheck = view.findViewById(R.id.btnCheck);
        btnNext = view.findViewById(R.id.btnNext);
    }

    /**
     * The typed word counts as right when it equals the word, ignoring case and surrounding
     * spaces; anything else, an empty answer included, is wrong.
     */
    private void checkAnswer() {
        String answer = edtWord.getText().toString();
        // Example: " Apple " for the word "apple" is right, while "aple" is wrong.
        boolean isRight = answer.trim().equalsIgnoreCase(quizModel.getQuestion().trim());
        // The raw, untrimmed text is what gets stored and later shown.
        hostActivity.saveAnswer(pageIndex, answer, isRight ? 1 : 2);
        showResult();
    }

    /**
     * An answered page locks its field and shows the word's spelling, green when right and red
     * when wrong; Next replaces Check. An unanswered page is left as it is.
     */
    private void showResult() {
        DictationResultModels result = hostActivity.getResult(pageIndex);
        if (result.isTrue() == 0) {
            return;
        }
        int color = getResources().getColor(result.isTrue() == 1 ? R.color.colorBtnOk : R.color.colorRed);
        // The field shows the stored answer, so a rebuilt page shows what was typed when it was
        // checked.
        edtWord.setText(result.getAnswer());
        edtWord.setEnabled(false);
        edtWord.setTextColor(color);
        txtResult.setText(quizModel.getQuestion());
        txtResult.setTextColor(color);
        txtResult.setVisibility(View.VISIBLE);
        // Once checked, a page cannot be checked again; only Next remains.
        btnCheck.setVisibility(View.GONE);
        btnNext.setVisibility(View.VISIBLE);
    }

    /**
     * Called by the adapter before the page is rebuilt; a page whose view exists shows its answer
     * again.
     */
    public void update() {
        // txtResult is null until onCreateView has run, so a page that was never shown is skipped.
        if (txtResult != null && isAdded()) {
            showResult();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnListen:
                // Listen plays the word even when the playSound preference is off.
                hostActivity.playWord(pageIndex);
                break;
            case R.id.btnCheck:
                checkAnswer();
                break;
            case R.id.btnNext:
                // On the last page this saves progress and opens the result dialog.
                hostActivity.nextPage(pageIndex);
                break;
        }
    }
}
