package com.privivan.english1100.models.advertisement;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CallAdvertisementDetail {
    @SerializedName("success")
    @Expose
    String success;
    @SerializedName("msg")
    @Expose
    String msg;
    @SerializedName("data")
    @Expose
    DataAdvertisementDetail data;

    public String getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public DataAdvertisementDetail getData() {
        return data;
    }
}
