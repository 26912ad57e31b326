package com.privivan.english1100.models.updateModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Topic {
    @SerializedName("details")
    @Expose
    private String details;
    @SerializedName("fields")
    @Expose
    private List<Field> fields;

    public String getDetails() {
        return details;
    }

    public List<Field> getFields() {
        return fields;
    }
}
