/*
 * Shows dictionary entries as rows with the word, its translation, a speak button and a favourite
 * toggle. The adapter owns one Db_Dic and one TextToSpeech shared by all rows. Favourite taps go
 * to FavoriteClickListener, which reads the adapter's package-visible activity, db,
 * currentTimestamp and buttonClickListener. showResult decides whether Speak reads the result text
 * or the word.
 */
package com.privivan.english1100.adapter;

import android.app.Activity;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privivan.english1100.R;
import com.privivan.english1100.database.Db_Dic;
import com.privivan.english1100.models.DictionaryListModels;
import com.privivan.english1100.utils.UtilsApplication;

import java.util.List;
import java.util.Locale;

public class DictionaRyListAdapter extends RecyclerView.Adapter<DictionaRyListAdapter.HOLDER_DictionaryList> {

    final Activity activity;
    TextToSpeech textToSpeech;
    private final List<DictionaryListModels> items;
    Db_Dic db;
    private boolean showResult;
    /**
     * Optional callback, called after a favourite is added or removed; if it is null, no callback
     * runs.
     */
    doUpdaye buttonClickListener;


    public interface doUpdaye {

        void WhenClickButton();

    }

    public DictionaRyListAdapter(Activity activity, List<DictionaryListModels> items, boolean showResult) {
        this.activity = activity;
        this.items = items;
        db = new Db_Dic(activity);
        this.showResult = showResult;
        UtilsApplication.logAdapter();
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows instead of failing.
        return items != null ? items.size() : 0;
    }

    public void setOnButtonClickListener(doUpdaye buttonClickListener) {

        this.buttonClickListener = buttonClickListener;

    }

    /**
     * Decimal string of the current time in milliseconds, passed to the Db_Dic favourite updates.
     */
    final String currentTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }


    @Override
    public void onBindViewHolder(HOLDER_DictionaryList holder, final int position) {

        final DictionaryListModels model = items.get(position);
        // "0" means not a favourite; any other value shows the remove icon. A null value throws
        // NullPointerException.
        if (model.getFavorites().equals("0")) {
            holder.btnAddToFav.setImageResource(R.drawable.ic_sv_heart_plus_outline);
        } else {
            holder.btnAddToFav.setImageResource(R.drawable.ic_heart_remove);
        }
        ///text to speech
        if (textToSpeech == null) textToSpeech = new TextToSpeech(activity, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int i) {
                // if No error is found then only it will run
                if (i != TextToSpeech.ERROR) {
                    // To Choose language of speech
                    textToSpeech.setLanguage(Locale.UK);
                }
            }
        });

        // The first bind creates the TextToSpeech, and every row's Speak uses that one engine.
        holder.btnSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (showResult) {
                    String toSpeak = model.getResult();
                    // QUEUE_FLUSH cuts off anything still being spoken. If onInit has not run yet,
                    // or reported ERROR, the UK language has not been set.
                    textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                } else {
                    String toSpeak = model.getWord();
                    textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        });
        holder.txtW.setText(model.getWord());

        String result = model.getResult();
        // Exact, case-sensitive replace, so "a<BR>b" shows on two lines while a lowercase "<br>"
        // stays as text.
        String newResult = result.replace("<BR>", "\n");
        holder.txtTranslate.setText(newResult);
        // A new listener is made on each bind, capturing this row's model, holder and position.
        holder.btnAddToFav.setOnClickListener(new FavoriteClickListener(this, model, holder, position));
    }

    @Override
    public HOLDER_DictionaryList onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_dictionary_list, parent, false);
        return new HOLDER_DictionaryList(v);
    }


    /// View Holder
    public class HOLDER_DictionaryList extends RecyclerView.ViewHolder {
        ImageView btnAddToFav, btnSpeak;
        TextView txtW, txtTranslate;


        public HOLDER_DictionaryList(View v) {
            super(v);
            btnAddToFav = v.findViewById(R.id.btnAddToFav);
            txtTranslate = v.findViewById(R.id.txtTranslate);
            txtW = v.findViewById(R.id.txtWord);
            btnSpeak = v.findViewById(R.id.btnSpeak);

        }
    }

}
