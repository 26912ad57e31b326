package com.privivan.english1100.models.sendEmail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CallSendEmail {
    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("msg")
    @Expose
    private String msg;

    public String getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
