/*
 * Fills item_advertising_list rows from advertisement entries: intro text, visit count, an
 * optional Picasso-loaded image, a "more" link and a share button. The "more" link opens
 * AdvertisementDetailsActivity with the entry's id and name as extras. The showRoot flag, fixed at
 * construction, decides whether rootShowView appears on every row, and LocalizedStrings applies
 * fonts to the text views.
 */
package com.privivan.english1100.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.english1100.R;
import com.privivan.english1100.activity.AdvertisementDetailsActivity;
import com.privivan.english1100.models.advertisement.DataAdvertisementList;
import com.privivan.english1100.utils.LocalizedStrings;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdvertisementListAdapter extends RecyclerView.Adapter<AdvertisementListAdapter.Holder> {
    private final List<DataAdvertisementList> items;
    private final Activity activity;
    /**
     * Set once in the constructor and applied the same way to all rows.
     */
    boolean showRoot=false;

    public AdvertisementListAdapter(Activity activity, List<DataAdvertisementList> items,boolean showRoot) {
        this.activity = activity;
        this.items = items;
        this.showRoot = showRoot;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        DataAdvertisementList model = items.get(position);
        holder.txtIntroText.setText(model.getIntrotext());
        // The count is turned into a string because setText with an int would be read as a
        // resource id.
        holder.txtView.setText(String.valueOf(model.getVisit()));
        // Rows are recycled, so visibility is set in both branches; otherwise a row reused from an
        // entry with an image would keep showing it.
        if (model.getImage() != null) {
            holder.imgView.setVisibility(View.VISIBLE);
            Picasso.with(activity).load(model.getImage()).into(holder.imgView);
        } else {
            holder.imgView.setVisibility(View.GONE);
        }
        holder.txtMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AdvertisementDetailsActivity.class);
                intent.putExtra("id", model.getId());
                intent.putExtra("name", model.getName());
                activity.startActivity(intent);
            }
        });
        holder.btnShareLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing runs only when the link is non-null and non-empty; otherwise the tap
                // does nothing. The shared text is the link description joined directly to the
                // link, with no separator added.
                if (model.getLink() != null && !model.getLink().equals("")) {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "اشتراک گذاری");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, model.getLinkDescription() + model.getLink());
                    activity.startActivity(Intent.createChooser(sendIntent, "اشتراک گذاری"));
                }
            }
        });

        // Set in both branches for the same recycling reason as the image.
        if(showRoot){
            holder.rootShowView.setVisibility(View.VISIBLE);
        }else
        holder.rootShowView.setVisibility(View.GONE);

        LocalizedStrings.setFonts(activity,holder.txtIntroText,holder.txtMore);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_advertising_list, parent, false);
        return new Holder(itemView);
    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView imgView, btnShareLink;
        TextView txtIntroText, txtView, txtMore;
        LinearLayout rootShowView;

        public Holder(@NonNull View itemView) {
            super(itemView);
            txtView = itemView.findViewById(R.id.txtView);
            txtIntroText = itemView.findViewById(R.id.txtIntroText);
            txtMore = itemView.findViewById(R.id.txtMore);
            imgView = itemView.findViewById(R.id.imgView);
            btnShareLink = itemView.findViewById(R.id.btnShareLink);
            rootShowView=itemView.findViewById(R.id.rootShowView);
        }
    }
}
