/*
 * Shows a list of apps with one fixed entry pinned above the supplied ones. The item count is the
 * list size plus one, and onBindViewHolder maps each position either to the fixed entry or to the
 * list item one place earlier. Each row's button opens a link through getLink, which sends a VIEW
 * intent from the held activity.
 */
package com.privivan.english1100.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.english1100.R;
import com.privivan.english1100.models.OthersAppModels;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OthersAppAdapter extends RecyclerView.Adapter<OthersAppAdapter.Holder_OthersApp> {

    private final Activity activity;
    private final List<OthersAppModels> apps;

    public OthersAppAdapter(Activity activity, List<OthersAppModels> apps) {
        this.activity = activity;
        this.apps = apps;
    }

    @Override
    public int getItemCount() {
        // The extra row is the fixed entry, so an empty list still shows one row.
        return apps.size() + 1;
    }

    /**
     * Parses the link into a Uri and starts a VIEW intent. If no installed app can handle it,
     * startActivity throws ActivityNotFoundException.
     */
    public void getLink(String link) {
        Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(link));
        activity.startActivity(viewIntent);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder_OthersApp holder, int position) {
        // Row 0 is the fixed entry; row n shows supplied app n - 1.
        if (position == 0) {
            // The fixed row uses a bundled icon and a fixed title rather than loading anything
            // through Picasso.
            holder.iconImage.setImageDrawable(activity.getResources().getDrawable(R.mipmap.otherproducts));


            holder.titleView.setText("اپلیکیشن آموزش تصویری کتاب 1100 واژه ضروری انگلیسی ");

            holder.downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the store listing for this app's own package.
                    String link = "https://play.google.com/store/apps/details?id=com.privivan.english1100";
                    getLink(link);
                }
            });

        } else {
            // Being final lets the listener capture this model, so a tap opens the link of the app
            // bound at that moment.
            final OthersAppModels app = apps.get(position - 1);
            // Picasso loads the icon asynchronously from the model's picture path into the
            // holder's image view.
            Picasso.with(activity).load(app.getPicPath()).into(holder.iconImage);
            holder.titleView.setText(app.getTitle());
            holder.downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getLink(app.getLink());
                }
            });
        }

    }


    @NonNull
    @Override
    public Holder_OthersApp onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_others_app, parent, false);
        return new Holder_OthersApp(itemView);
    }

    public class Holder_OthersApp extends RecyclerView.ViewHolder {
        ImageView iconImage;
        TextView titleView, downloadButton;

        public Holder_OthersApp(@NonNull View itemView) {
            super(itemView);

            iconImage = itemView.findViewById(R.id.imgTitle);
            titleView = itemView.findViewById(R.id.txtTitle);
            downloadButton = itemView.findViewById(R.id.btnDownloadApp);
        }
    }
}
