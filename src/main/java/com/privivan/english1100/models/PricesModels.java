package com.privivan.english1100.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One package of CallBackPrices.topics: field 0 is the price, field 1 the description.
 */
public class PricesModels {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("fields")
    @Expose
    private List<PriceDetailModels> fields;

    public String getTitle() {
        return title;
    }

    public List<PriceDetailModels> getFields() {
        return fields;
    }
}
