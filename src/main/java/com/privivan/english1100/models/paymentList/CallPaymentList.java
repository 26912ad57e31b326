package com.privivan.english1100.models.paymentList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CallPaymentList {
    @SerializedName("data")
    @Expose
    private List<DataPaymentList> data;

    public List<DataPaymentList> getData() {
        return data;
    }
}
