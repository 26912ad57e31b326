package com.privivan.english1100.models.questionModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataQuestion {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("answer")
    @Expose
    private String answer;

    public String getTitle() {
        return title;
    }

    public String getAnswer() {
        return answer;
    }
}
