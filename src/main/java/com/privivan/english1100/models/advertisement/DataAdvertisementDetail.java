package com.privivan.english1100.models.advertisement;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The advert shown by AdvertisementDetailsActivity. An absent image is left null, which hides the
 * picture.
 */
public class DataAdvertisementDetail {
    @SerializedName("id")
    @Expose
    int id;
    @SerializedName("name")
    @Expose
    String name;
    @SerializedName("text")
    @Expose
    String text;
    @SerializedName("image")
    @Expose
    String image;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }
}
