/*
 * Binds dictionary categories to radio-button rows with edit and delete icons, moving one recorded
 * selection between rows and reporting each change to a listener. Every bind sets the button's
 * text, checked state and a position tag, then may move the selection: to row 0 when the stored
 * lastFavPosition falls past the end of the list, or to the row matching that stored index. A tap
 * unchecks the previously recorded button, marks the tapped model selected and calls
 * OnItemSelected. Edit and delete taps are only forwarded, so the listener makes any change to the
 * list.
 */
package com.privivan.english1100.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.english1100.R;
import com.privivan.english1100.models.DicCategoryModels;
import com.privivan.english1100.utils.UtilsApplication;

import java.util.List;

/**
 * Single-choice category list with edit and delete buttons. The selection lives both in each
 * model's selected flag and in the fields below.
 */
public class SimpeFavAdapter extends RecyclerView.Adapter<SimpeFavAdapter.HOLDER> {

    private final Activity activity;
    private final List<DicCategoryModels> categories;
    private SetOnItemClickListener itemClickListener;
    /**
     * Per instance, so a list rebuilt after a category is deleted starts without the old list's
     * button and index.
     */
    private RadioButton selectedButton;
    /**
     * Index of selectedButton's row. It defaults to 0 and is read only while selectedButton is
     * non-null.
     */
    private int selectedPosition;

    public SimpeFavAdapter(Activity activity, List<DicCategoryModels> categories,SetOnItemClickListener itemClickListener) {
        this.activity = activity;
        this.categories = categories;
        this.itemClickListener=itemClickListener;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull HOLDER holder, int position) {

        holder.radioButton.setText(categories.get(position).getTitle());
        holder.radioButton.setChecked(categories.get(position).isSelected());
        // The tag carries the row index, so the shared click code can tell which model the tapped
        // button belongs to.
        holder.radioButton.setTag(new Integer(position));

        // Row 0 adopts its own button as the recorded selection when its model is already
        // selected, so a later tap elsewhere can uncheck it.
        if (position==0){
            if (categories.get(0).isSelected()){
                if (holder.radioButton.isChecked()){
                    selectedButton=holder.radioButton;
                    selectedPosition=0;
                }
            }
        }

        holder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RadioButton button=(RadioButton)v;
                int clickedPosition=(Integer)button.getTag();
                // When checked, the previous button is unchecked and its model flag cleared before
                // the new one is recorded; otherwise only the reference is dropped.
                if (button.isChecked()) {
                    if (selectedButton != null) {
                        selectedButton.setChecked(false);
                        categories.get(selectedPosition).setSelected(false);
                    }
                    selectedButton = button;
                    selectedPosition = clickedPosition;
                } else {
                    selectedButton = null;
                }
                // Whichever branch ran, the tapped model becomes selected and its button checked
                // before the listener is told.
                categories.get(clickedPosition).setSelected(true);
                holder.radioButton.setChecked(true);
                itemClickListener.OnItemSelected(position,categories.get(position));
            }
        });

        RadioButton rbtn = holder.radioButton;
        int rbtnPosition = (Integer) rbtn.getTag();

        // The stored index decides which row claims the selection during binding; it is read
        // through UtilsApplication.
        int lastPosition = UtilsApplication.getInt(activity, "lastFavPosition");

        // A stored index past the last row makes row 0 take the selection and report index 0; for
        // example, 5 with three categories gives 2 < 5.
        if (categories.size()-1<lastPosition){
            if (position==0){
                if (selectedButton != null) {
                    selectedButton.setChecked(false);
                    categories.get(selectedPosition).setSelected(false);
                }
                selectedButton = rbtn;
                selectedPosition = rbtnPosition;
                holder.radioButton.setChecked(true);
                categories.get(0).setSelected(true);
                itemClickListener.OnItemSelected(0,categories.get(position));
            }
        } else {

            int savedPosition = UtilsApplication.getInt(activity, "lastFavPosition");
            // For example, a stored 1 with four categories: when row 1 binds, it unchecks the
            // previous selection, checks itself and reports index 1. This runs on every bind of
            // that row, so scrolling it back into view reports it again.
            if (position == savedPosition) {
                if (selectedButton != null) {
                    selectedButton.setChecked(false);
                    categories.get(selectedPosition).setSelected(false);
                }
                selectedButton = rbtn;
                selectedPosition = rbtnPosition;
                categories.get(savedPosition).setSelected(true);
                holder.radioButton.setChecked(true);

                itemClickListener.OnItemSelected(savedPosition, categories.get(savedPosition));
            }

        }

        // The font is loaded from assets again on every bind.
        Typeface typefaceApp = Typeface.createFromAsset(activity.getAssets(), "font/IRANSansWeb_Medium.ttf");

        holder.radioButton.setTypeface(typefaceApp);

        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit and delete pass the bound position and model; the adapter does not change
                // its list here.
                itemClickListener.OnEditClickListener(position,categories.get(position));
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.OnDeleteClickListener(position,categories.get(position));
            }
        });

    }

    @NonNull
    @Override
    public HOLDER onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_simple_fav, parent, false);
        return new HOLDER(itemView);
    }

    public class HOLDER extends RecyclerView.ViewHolder {
        RadioButton radioButton;
        ImageView deleteButton,editButton;

        public HOLDER(@NonNull View itemView) {
            super(itemView);

            radioButton = itemView.findViewById(R.id.chTitle);
            deleteButton=itemView.findViewById(R.id.btnDelete);
            editButton=itemView.findViewById(R.id.btnEdit);

            LinearLayout rootEdit=itemView.findViewById(R.id.rootEdit);

        }
    }

    /**
     * OnItemSelected fires during binding as well as on taps, so it can run without any user
     * action.
     */
    public interface SetOnItemClickListener
    {
        void OnItemSelected(int position,DicCategoryModels categoriesModels);
        void OnEditClickListener(int position,DicCategoryModels categoriesModels);
        void OnDeleteClickListener(int position,DicCategoryModels categoriesModels);
    }
}
