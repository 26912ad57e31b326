package com.privivan.english1100.models.updateModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Field {
    @SerializedName("value")
    @Expose
    private String value;

    public String getValue() {
        return value;
    }
}
