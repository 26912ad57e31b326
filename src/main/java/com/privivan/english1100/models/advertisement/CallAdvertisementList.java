package com.privivan.english1100.models.advertisement;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CallAdvertisementList {
    @SerializedName("success")
    @Expose
    String success;
    @SerializedName("msg")
    @Expose
    String msg;
    @SerializedName("data")
    @Expose
    List<DataAdvertisementList> data;

    public String getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataAdvertisementList> getData() {
        return data;
    }
}
