package com.privivan.english1100.models.questionModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CallQuestion {
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private List<DataQuestion> data;

    public String getMsg() {
        return msg;
    }

    public List<DataQuestion> getData() {
        return data;
    }
}
