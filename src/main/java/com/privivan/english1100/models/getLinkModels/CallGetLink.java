package com.privivan.english1100.models.getLinkModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of getroot_link; code is the text "1" on success.
 */
public class CallGetLink {
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private DataGetLink data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataGetLink getData() {
        return data;
    }
}
