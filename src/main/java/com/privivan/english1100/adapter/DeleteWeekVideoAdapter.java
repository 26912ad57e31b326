/*
 * Lists exam titles in item_list_result_dictation rows and passes a tapped row's model and
 * position to the SetOnItemClickListener given at construction. The adapter takes no action of its
 * own on a tap, so what happens next depends on the caller.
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
import com.privivan.english1100.models.ExcelModels.ExamsModels;

import java.util.List;

public class DeleteWeekVideoAdapter extends RecyclerView.Adapter<DeleteWeekVideoAdapter.Holder_ResultDictation> {
    private final List<ExamsModels> items;
    private final Activity activity;


    /**
     * Required: with a null listener, the first tap throws NullPointerException.
     */
    private SetOnItemClickListener itemClickListener;

    public DeleteWeekVideoAdapter(Activity activity, List<ExamsModels> items, SetOnItemClickListener itemClickListener) {
        this.activity = activity;
        this.items = items;
        this.itemClickListener = itemClickListener;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull Holder_ResultDictation holder, int position) {

        ExamsModels model = items.get(position);
        holder.txtWord.setText(model.getTitle());
        // The position is the one captured at this bind, so it matches the list only until items
        // move and rows are rebound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.OnItemSelected(model,position);
            }
        });
    }

    @NonNull
    @Override
    public Holder_ResultDictation onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_list_result_dictation, parent, false);
        return new Holder_ResultDictation(itemView);
    }

    public class Holder_ResultDictation extends RecyclerView.ViewHolder {
        TextView txtWord;

        public Holder_ResultDictation(@NonNull View itemView) {
            super(itemView);
            txtWord = itemView.findViewById(R.id.txtWord);

        }
    }
    /**
     * Callback for row taps, with the tapped model and its position.
     */
    public interface SetOnItemClickListener {
        void OnItemSelected(ExamsModels model, int position);
    }

}
