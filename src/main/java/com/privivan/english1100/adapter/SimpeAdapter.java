/*
 * Shows a list of strings in item_simple_text rows and reports a tapped row to the listener given
 * at construction, passing its position and text.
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

import java.util.List;

public class SimpeAdapter extends RecyclerView.Adapter<SimpeAdapter.HOLDER> {

    private final Activity activity;
    private final List<String> items;
    /**
     * Set once in the constructor and called on every row tap, so it must be non-null, or a tap
     * throws NullPointerException.
     */
    private SetOnItemClickListener itemClickListener;

    public SimpeAdapter(Activity activity, List<String> items,SetOnItemClickListener itemClickListener) {
        this.activity = activity;
        this.items = items;
        this.itemClickListener=itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull HOLDER holder, int position) {
        holder.textView.setText(items.get(position));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when the row was bound, and the text is read from
                // the list again at tap time.
                itemClickListener.OnItemSelected(position,items.get(position));
            }
        });

    }

    @NonNull
    @Override
    public HOLDER onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_simple_text, parent, false);
        return new HOLDER(itemView);
    }

    public class HOLDER extends RecyclerView.ViewHolder {
        TextView textView;


        public HOLDER(@NonNull View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.txtTitle);

        }
    }

    /**
     * Callback for row taps; title is the string shown in the tapped row.
     */
    public interface SetOnItemClickListener
    {
        void OnItemSelected(int position,String title);
    }
}
