/*
 * Shows a cancelable dictionary lookup dialog that opens on a selected word. The constructor binds
 * the views and opens Db_Dic and a TextToSpeech engine. It runs a first lookup for selectedText,
 * then repeats the lookup on every edit of the search box, each time putting a new
 * DictionaRyListAdapter on the RecyclerView. The isPersian field is worked out again before every
 * query and is passed to both the database and the adapter. The speech engine is shut down when
 * the dialog is dismissed.
 */
package com.privivan.english1100.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.english1100.R;
import com.privivan.english1100.adapter.DictionaRyListAdapter;
import com.privivan.english1100.database.Db_Dic;
import com.privivan.english1100.models.DictionaryListModels;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyDictionaryDialog {
    Dialog dialog;
    ImageView speakButton;
    ImageView clearButton;
    /**
     * Shared by the first lookup and the text watcher; each recomputes it from the current text
     * before querying.
     */
    boolean isPersian;
    EditText searchBox;
    RecyclerView recyclerView;
    Db_Dic dictionaryDb;
    TextView emptyText;
    TextView emptyText2;
    TextToSpeech tts;

    public MyDictionaryDialog(Activity context, String selectedText) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_dictionary2);
        dialog.setCancelable(true);

        searchBox = (EditText) dialog.findViewById(R.id.edtSearch);
        recyclerView = (RecyclerView) dialog.findViewById(R.id.recyClerView);
        emptyText = (TextView) dialog.findViewById(R.id.listIsEmpty);
        emptyText2 = (TextView) dialog.findViewById(R.id.listIsEmpty2);
        speakButton = (ImageView) dialog.findViewById(R.id.btnSpeak);
        clearButton = (ImageView) dialog.findViewById(R.id.btnClear);

        dictionaryDb = new Db_Dic(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        searchBox.setText(selectedText);
        // Sets UK English only when initialisation did not report ERROR; otherwise the engine's
        // default language stays.
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int i) {
                if (i != TextToSpeech.ERROR) {
                    tts.setLanguage(Locale.UK);
                }
            }
        });
        // Any way of closing the dialog releases the speech engine, so speech works only while the
        // dialog is open.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                tts.shutdown();
            }
        });

        // This button closes the whole dialog; it does not just empty the search box.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        speakButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Speaks whatever the search box holds right now and shows it in a toast;
                // QUEUE_FLUSH drops any speech still pending.
                String toSpeak = searchBox.getText().toString();
                Toast.makeText(context, toSpeak, Toast.LENGTH_SHORT).show();
                tts.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
            }
        });
        UtilsApplication.logToast(selectedText);
        // An empty selection runs no query and shows both empty-state labels over an empty list.
        if (selectedText.length() > 0) {
            // Language detection skips the first character and counts the text as Persian when no
            // lowercase ASCII letter follows. "Apple" leaves "pple" and is English, while "A"
            // leaves an empty rest and counts as Persian, and so does an all-capitals word such as
            // "CAT".
            if (!selectedText.substring(1).matches(".*[a-z].*")) {
                isPersian = true;
            } else {
                isPersian = false;
            }
            List<DictionaryListModels> DictionaryList = dictionaryDb.getResultByWord(selectedText, isPersian);

            // The dialog is shown before the adapter or labels are set, so the results fill a list
            // that is already on screen.
            dialog.show();

            // When there are results both empty-state labels are hidden; when there are none, both
            // show while the box has text.
            if (DictionaryList.size() > 0) {
                emptyText.setVisibility(View.GONE);
                emptyText2.setVisibility(View.GONE);
                recyclerView.setAdapter(new DictionaRyListAdapter(context, DictionaryList, isPersian));
            } else {
                if (searchBox.getText().toString().length() > 0) {
                    emptyText.setVisibility(View.VISIBLE);
                    emptyText2.setVisibility(View.VISIBLE);
                } else {
                    emptyText.setVisibility(View.VISIBLE);
                    emptyText2.setVisibility(View.GONE);
                    emptyText.setText("\u0639\u0628\u0627\u0631\u062a \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u062e\u0648\u062f \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f");
                }
            }
        } else {
            ArrayList<DictionaryListModels> dicArrayList = new ArrayList<>();
            recyclerView.setAdapter(new DictionaRyListAdapter(context, dicArrayList, isPersian));
            emptyText.setVisibility(View.VISIBLE);
            emptyText2.setVisibility(View.VISIBLE);
            dialog.show();
        }
        // Every change reruns the full database lookup with no delay, so each keystroke causes one
        // query and one new adapter.
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the same first-character-skipping language rule as the first lookup.
                if (s.toString().length() > 0) {
                    if (!s.toString().substring(1).matches(".*[a-z].*")) {
                        isPersian = true;
                    } else {
                        isPersian = false;
                    }
                    List<DictionaryListModels> temp = dictionaryDb.getResultByWord(s.toString(), isPersian);
                    recyclerView.setAdapter(new DictionaRyListAdapter(context, temp, isPersian));
                    // The labels follow the same rule as the first lookup: hidden when there are
                    // results, otherwise both shown while the box has text.
                    if (temp.size() > 0) {
                        emptyText.setVisibility(View.GONE);
                        emptyText2.setVisibility(View.GONE);
                        recyclerView.setAdapter(new DictionaRyListAdapter(context, temp, isPersian));
                    } else {
                        if (searchBox.getText().toString().length() > 0) {
                            emptyText.setVisibility(View.VISIBLE);
                            emptyText2.setVisibility(View.VISIBLE);
                        } else {
                            emptyText.setVisibility(View.VISIBLE);
                            emptyText2.setVisibility(View.GONE);
                            emptyText.setText("\u0639\u0628\u0627\u0631\u062a \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u062e\u0648\u062f \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f");
                        }
                    }
                } else {
                    // Clearing the box shows an empty list with both labels, not the prompt text
                    // used in the other empty case.
                    ArrayList<DictionaryListModels> dicArrayList = new ArrayList<>();
                    recyclerView.setAdapter(new DictionaRyListAdapter(context, dicArrayList, isPersian));
                    emptyText.setVisibility(View.VISIBLE);
                    emptyText2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
