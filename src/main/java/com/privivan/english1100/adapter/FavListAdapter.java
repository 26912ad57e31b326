/*
 * Shows a list of dictionary favourites, each row with the word, its translation and buttons to
 * hear it spoken or remove it from favourites. Removal writes "0" as the favourite flag in both
 * the Fa and En tables of Db_Dic. It then drops the row from the shared list, refreshes the whole
 * adapter and calls the optional doUpdaye listener so the host can react. Speech goes through one
 * TextToSpeech engine that the first bind creates.
 */
package com.privivan.english1100.adapter;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.english1100.R;
import com.privivan.english1100.database.Db_Dic;
import com.privivan.english1100.models.DictionaryListModels;
import com.privivan.english1100.utils.UtilsApplication;

import java.util.List;
import java.util.Locale;

public class FavListAdapter extends RecyclerView.Adapter<FavListAdapter.HOLDER_DictionaryList> {
    private final List<DictionaryListModels> dictionaryItems;
    private final Context context;
    Db_Dic dictionaryDb;
    doUpdaye buttonListener;
    TextToSpeech textToSpeech;
    /**
     * When true, the speak button reads the translation from getResult; when false, it reads the
     * word.
     */
    private boolean showResult;

    public FavListAdapter(Context context
            , List<DictionaryListModels> items, boolean _showResult) {
        this.context = context;
        this.dictionaryItems = items;
        this.dictionaryDb = new Db_Dic(context);
        this.showResult = _showResult;
        UtilsApplication.logAdapter();
    }

    @Override
    public int getItemCount() {
        return dictionaryItems != null ? dictionaryItems.size() : 0;
    }

    public void setOnButtonClickListener(doUpdaye listener) {
        this.buttonListener = listener;
    }

    /**
     * Milliseconds since the epoch as a decimal string. The two database updates call it
     * separately, so their stamps can differ by a millisecond.
     */
    private String currentTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    @Override
    public void onBindViewHolder(@NonNull HOLDER_DictionaryList holder, int position) {
        final DictionaryListModels item = dictionaryItems.get(position);
        // A favourites value of "0" shows the add-heart outline, and anything else shows the
        // remove-heart icon.
        if (item.getFavorites().equals("0")) {
            holder.favButton.setImageResource(R.drawable.ic_sv_heart_plus_outline);
        } else {
            holder.favButton.setImageResource(R.drawable.ic_heart_remove);
        }

        // One engine per adapter, made on the first bind. The UK locale is set only when engine
        // setup does not report an error.
        if (textToSpeech == null) textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int i) {
                if (i != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.UK);
                }
            }
        });
        holder.speakButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showResult) {
                    String toSpeechFa = item.getResult();
                    // QUEUE_FLUSH drops any speech still playing or queued, so the new text starts
                    // at once.
                    textToSpeech.speak(toSpeechFa, TextToSpeech.QUEUE_FLUSH, null);
                } else {
                    String toSpeech = item.getWord();
                    textToSpeech.speak(toSpeech, TextToSpeech.QUEUE_FLUSH, null);
                }

            }
        });
        holder.wordText.setText(item.getWord());
        // Each <BR> in the stored result becomes a line break, so "a<BR>b" shows on two lines.
        holder.translateText.setText(item.getResult().replace("<BR>", "\n"));

        holder.favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The word's favourite flag is cleared in both language tables and in the model.
                // The row is then removed from the caller's list, because the adapter holds that
                // same list object.
                dictionaryDb.updateFavFa(item.getWord(),"0",currentTimestamp());
                dictionaryDb.updateFavEn(item.getWord(),"0",currentTimestamp());
                item.setFavorites("0");
                dictionaryItems.remove(position);
                // A full refresh rebinds every row, so each click listener captures its new
                // position. For example, removing index 1 of three items makes the old index 2
                // rebind as 1.
                notifyDataSetChanged();
                Toast.makeText(context, "از علاقه مندی ها حذف شد", Toast.LENGTH_SHORT).show();
                // With a listener set, the host decides what follows; without one, the icon is set
                // back to the outline.
                if (buttonListener != null) {
                    buttonListener.WhenClickButton();
                } else {
                    holder.favButton.setImageResource(R.drawable.ic_sv_heart_plus_outline);
                }

            }
        });

    }

    @NonNull
    @Override
    public HOLDER_DictionaryList onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.item_dictionary_list, parent, false);
        return new HOLDER_DictionaryList(v);
    }

    /**
     * Callback that the favourite button calls after a row has been removed.
     */
    public interface doUpdaye {
        void WhenClickButton();
    }


    /**
     * Holds the item_dictionary_list views, found once per holder.
     */
    public class HOLDER_DictionaryList extends RecyclerView.ViewHolder {
        ImageView favButton , speakButton;
        TextView wordText, translateText;

        public HOLDER_DictionaryList(View itemView) {
            super(itemView);
            favButton = itemView.findViewById(R.id.btnAddToFav);
            translateText = itemView.findViewById(R.id.txtTranslate);
            wordText = itemView.findViewById(R.id.txtWord);
            speakButton = itemView.findViewById(R.id.btnSpeak);
        }
    }


}
