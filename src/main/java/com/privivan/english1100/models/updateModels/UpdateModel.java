package com.privivan.english1100.models.updateModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of a topic GET: callers read topics.get(0).getFields().get(n).getValue().
 */
public class UpdateModel {
    @SerializedName("topics")
    @Expose
    private List<Topic> topics;

    public List<Topic> getTopics() {
        return topics;
    }
}
