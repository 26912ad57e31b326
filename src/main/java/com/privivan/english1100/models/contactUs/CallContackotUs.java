package com.privivan.english1100.models.contactUs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.privivan.english1100.models.updateModels.Topic;

import java.util.List;

/**
 * Reply of topic 23: one or two topics whose field 0 is a support link (WhatsApp, then
 * Telegram). topics_count tells how many.
 */
public class CallContackotUs {
    @SerializedName("topics_count")
    @Expose
    private int topicsCount;
    @SerializedName("topics")
    @Expose
    private List<Topic> topics;

    public int getTopicsCount() {
        return topicsCount;
    }

    public List<Topic> getTopics() {
        return topics;
    }
}
