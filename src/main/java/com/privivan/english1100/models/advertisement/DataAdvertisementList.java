package com.privivan.english1100.models.advertisement;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One advert of the list. An absent image is left null, which hides the row's picture.
 */
public class DataAdvertisementList {
    @SerializedName("id")
    @Expose
    int id;
    @SerializedName("name")
    @Expose
    String name;
    @SerializedName("introtext")
    @Expose
    String introtext;
    @SerializedName("visit")
    @Expose
    int visit;
    @SerializedName("image")
    @Expose
    String image;
    @SerializedName("link")
    @Expose
    String link;
    @SerializedName("link_description")
    @Expose
    String linkDescription;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIntrotext() {
        return introtext;
    }

    public int getVisit() {
        return visit;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getLinkDescription() {
        return linkDescription;
    }
}
