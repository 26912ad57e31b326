package com.privivan.english1100.models.agentList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CallAgentList {
    @SerializedName("success")
    @Expose
    String success;
    @SerializedName("msg")
    @Expose
    String msg;
    @SerializedName("data")
    @Expose
    List<DataAgentList> data;

    public String getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataAgentList> getData() {
        return data;
    }
}
