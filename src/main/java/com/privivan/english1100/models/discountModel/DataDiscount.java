package com.privivan.english1100.models.discountModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * percent is a whole number as text, parsed with Integer.valueOf.
 */
public class DataDiscount {
    @SerializedName("percent")
    @Expose
    private String percent;

    public String getPercent() {
        return percent;
    }
}
