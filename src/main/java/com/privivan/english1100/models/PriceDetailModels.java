/*
 * Maps one price detail line from JSON through Gson: a title, a value string and an int type,
 * bound by the SerializedName keys.
 */
package com.privivan.english1100.models;

import com.google.gson.annotations.SerializedName;

public class PriceDetailModels {
    @SerializedName("title")
    String title;
    @SerializedName("value")
    String value;
    @SerializedName("type")
    int type;

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
