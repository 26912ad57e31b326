package com.privivan.english1100.models.hellp100;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CallBackHellp1100 {
    @SerializedName("topics")
    @Expose
    private List<Topic> topics;

    public List<Topic> getTopics() {
        return topics;
    }
}
