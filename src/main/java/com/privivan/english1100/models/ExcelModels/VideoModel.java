/*
 * Holds one video's path, name, subtitle and played flag together with the VideoView it is shown
 * in. The fields have package access, so classes in the same package can also set them directly.
 */
package com.privivan.english1100.models.ExcelModels;

import android.widget.VideoView;

public class VideoModel {
    String videoPath;
    String videoName;
    /**
     * played starts false and changes only through setPlayed or a direct write.
     */
    boolean played;
    VideoView videoView;
    String subTitle;

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public boolean isPlayed() {
        return played;
    }

    public void setPlayed(boolean played) {
        this.played = played;
    }

    public VideoView getVideoView() {
        return videoView;
    }

    public void setVideoView(VideoView videoView) {
        this.videoView = videoView;
    }
}
