/*
 * Lists dictation words and shows each one's result as its text colour. Each bind writes the word,
 * then picks a colour from the model's integer result code: 1 gives colorBtnOk and 2 gives
 * colorRed.
 */
package com.privivan.english1100.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.english1100.R;
import com.privivan.english1100.models.DictationResultModels;

import java.util.List;

public class ResultDictationAdapter extends RecyclerView.Adapter<ResultDictationAdapter.Holder_ResultDictation> {

    private final Activity activity;
    private final List<DictationResultModels> results;

    public ResultDictationAdapter(Activity activity, List<DictationResultModels> results) {
        this.activity = activity;
        this.results = results;
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    @Override
    public void onBindViewHolder(@NonNull Holder_ResultDictation holder, int position) {
        DictationResultModels model = results.get(position);

        holder.wordView.setText(model.getWord());
        // Codes other than 1 and 2 set no colour, so the view keeps the colour from the layout or
        // from the row it showed before being recycled.
        if (model.isTrue() == 1)
            holder.wordView.setTextColor(activity.getResources().getColor(R.color.colorBtnOk));

        if (model.isTrue() == 2)
            holder.wordView.setTextColor(activity.getResources().getColor(R.color.colorRed));

    }

    @NonNull
    @Override
    public Holder_ResultDictation onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated unattached because RecyclerView adds them to the parent itself.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_list_result_dictation, parent, false);
        return new Holder_ResultDictation(itemView);
    }

    public class Holder_ResultDictation extends RecyclerView.ViewHolder {
        TextView wordView;

        public Holder_ResultDictation(@NonNull View itemView) {
            super(itemView);

            wordView = itemView.findViewById(R.id.txtWord);
        }
    }
}
