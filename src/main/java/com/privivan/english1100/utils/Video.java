/*
 * Holds a single, changeable video URL string.
 */
package com.privivan.english1100.utils;

public class Video {
    private String url;

    public Video(String url) {
        this.url = url;
    }

    public String getVideoUrl() {
        return url;
    }

    public void setVideoUrl(String url) {
        this.url = url;
    }
}
