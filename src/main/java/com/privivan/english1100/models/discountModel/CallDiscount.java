package com.privivan.english1100.models.discountModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CallDiscount {
    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private DataDiscount data;

    public String getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public DataDiscount getData() {
        return data;
    }
}
