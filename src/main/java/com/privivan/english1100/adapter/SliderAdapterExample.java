/*
 * Feeds an image slider with one picture per VideoModel entry, each read from a file under a fixed
 * base directory. getCount reports the list size, onCreateViewHolder inflates one slide layout and
 * finds its ImageView, and onBindViewHolder has Picasso load the file named by the entry's
 * getVideoName into that view.
 */
package com.privivan.english1100.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.privivan.english1100.R;
import com.privivan.english1100.models.ExcelModels.VideoModel;
import com.smarteist.autoimageslider.SliderViewAdapter;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class SliderAdapterExample extends SliderViewAdapter<SliderAdapterExample.ImageViewHolder> {
    private List<VideoModel> videos;
    private Activity activity;
    private String basePath;

    public SliderAdapterExample(Activity activity, List<VideoModel> videos, String basePath) {
        this.activity = activity;
        this.videos = videos;
        this.basePath = basePath;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(ImageViewHolder viewHolder, final int position) {

        // The file is resolved as a child of basePath, so basePath "/x/media" and name "a.jpg"
        // give "/x/media/a.jpg"; Picasso loads it off the UI thread and fills the view when it is
        // ready.
        Picasso.with(activity).load(new File(basePath,videos.get(position).getVideoName())).into(viewHolder.image);
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);
        return new ImageViewHolder(inflate);
    }

    class ImageViewHolder extends SliderViewAdapter.ViewHolder {

        ImageView image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_auto_image_slider);

        }
    }

}
