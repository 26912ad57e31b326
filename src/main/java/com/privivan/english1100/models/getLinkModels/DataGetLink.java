package com.privivan.english1100.models.getLinkModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Base URLs that file names are appended to: link for lesson zips, video for videos.
 */
public class DataGetLink {
    @SerializedName("link")
    @Expose
    private String link;
    @SerializedName("video")
    @Expose
    private String video;

    public String getLink() {
        return link;
    }

    public String getVideo() {
        return video;
    }
}
