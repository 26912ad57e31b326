package com.privivan.english1100.models.paymentList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * title is what the spinner shows; name is the method sent on payment.
 */
public class DataPaymentList {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("name")
    @Expose
    private String name;

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }
}
