/*
 * Looks up words in a local dictionary database as the user types and lists the matches in a
 * recycler, turning an empty-state icon and layout on when there are none. onCreate binds the
 * views and the database first, then attaches the layout manager, the search watcher, the button
 * listeners and the toolbar, since each of those reads fields set in bindViews. A text-to-speech
 * engine set to British English reads the search text aloud and is shut down in onDestroy.
 */
package com.privivan.english1100.activity;

import android.app.Activity;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.english1100.R;
import com.privivan.english1100.adapter.DictionaRyListAdapter;
import com.privivan.english1100.database.Db_Dic;
import com.privivan.english1100.models.DictionaryListModels;
import com.privivan.english1100.utils.AppUtils;
import com.privivan.english1100.utils.UtilsApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DictionaryActivity extends AppCompatActivity {
    Activity hostActivity;

    EditText searchField;

    ImageView speakButton;
    ImageView clearButton;
    ImageView emptyIcon;
    TextToSpeech textToSpeech;
    ImageView backButton;

    RecyclerView resultList;
    /**
     * Recomputed on every text change and passed to both the database query and the adapter; true
     * when the query after its first character has no lowercase letter.
     */
    boolean upperCaseOnly;
    Db_Dic dictionaryDb;

    private void bindViews() {
        hostActivity = DictionaryActivity.this;

        searchField = findViewById(R.id.edtSearch);
        resultList = findViewById(R.id.recyClerView);
        emptyIcon = findViewById(R.id.listIsEmpty);
        speakButton = findViewById(R.id.btnSpeak);
        clearButton = findViewById(R.id.btnClear);
        backButton = findViewById(R.id.imgBack);
        emptyLayout = findViewById(R.id.rootDetail);
        //--Data base
        dictionaryDb = new Db_Dic(hostActivity);

    }

    private void setupRecycler() {
        resultList.setLayoutManager(new LinearLayoutManager(hostActivity));
    }

    LinearLayout emptyLayout;

    private void initListeners() {
        // The engine starts asynchronously, and the UK locale is applied only once onInit reports
        // a status other than ERROR.
        textToSpeech =new TextToSpeech(hostActivity,new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.UK);
                }
            }
        });

        speakButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String toSpeak = searchField.getText().toString();
                // QUEUE_FLUSH drops anything still being spoken, so repeated taps restart with the
                // current text instead of queueing behind it.
                textToSpeech.speak(toSpeak,TextToSpeech.QUEUE_FLUSH,null);
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the field fires the watcher with an empty query, which swaps in an
                // empty adapter and shows the empty state.
                searchField.setText("");
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void addSearchWatcher() {
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty text skips the database entirely and shows an empty list with the
                // empty-state views.
                if (charSequence.toString().length() > 0) {

                    //--Filter
                    if (charSequence.toString().substring(1).matches(".*[a-z].*")) {
                        upperCaseOnly = false;
                    } else {
                        upperCaseOnly = true;
                    }


                    List<DictionaryListModels> resultWords = dictionaryDb.getResultByWord(charSequence.toString(), upperCaseOnly);
                    // A new adapter is built on every keystroke rather than updating the old one's
                    // data.
                    resultList.setAdapter(new DictionaRyListAdapter(hostActivity, resultWords, upperCaseOnly));
                    // The icon and the layout are always switched together, hidden when at least
                    // one word matched.
                    if (resultWords.size() > 0) {
                        emptyIcon.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        emptyIcon.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    List<DictionaryListModels> emptyList = new ArrayList<>();
                    resultList.setAdapter(new DictionaRyListAdapter(hostActivity, emptyList, upperCaseOnly));
                    emptyIcon.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        setContentView(R.layout.activity_dictionary);
        //--Security
        if (AppUtils.screenShotIsOn) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        UtilsApplication.logActivity();

        //--Bind
        bindViews();
        //--Setup
        setupRecycler();
        //--Search Watcher
        addSearchWatcher();
        //--Init listeners
        initListeners();
        //--Set toolbar
        setupToolbar("Dictionary");
    }

    @Override
    protected void onDestroy() {
        // Releases the speech engine made in initListeners.
        textToSpeech.shutdown();
        super.onDestroy();
    }

    private void setupToolbar(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView mTitle = findViewById(R.id.txtTitle);
        mTitle.requestFocus();
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorBackMainMenu_Dic));
        mTitle.setText(title);
        // Replaces the click listener set in initListeners with one that does the same finish(),
        // and needs backButton already bound by bindViews.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
    }
}
