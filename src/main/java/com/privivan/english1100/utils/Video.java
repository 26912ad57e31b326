package com.privivan.english1100.utils;

/**
 * The constructor and the setter store their title argument as the URL.
 */
public class Video {
    private String url;

    public Video(String title) {
        this.url = title;
    }

    public String getVideoUrl() {
        return url;
    }

    public void setVideoUrl(String title) {
        this.url = title;
    }
}
