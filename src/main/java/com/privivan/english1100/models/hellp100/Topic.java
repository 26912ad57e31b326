package com.privivan.english1100.models.hellp100;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One help card: field 0 is the title ("0" for none), field 1 an image file name, details
 * the HTML body.
 */
public class Topic {
    @SerializedName("details")
    @Expose
    private String details;
    @SerializedName("photo_file")
    @Expose
    private String photoFile;
    @SerializedName("fields")
    @Expose
    private List<Field> fields;

    public String getDetails() {
        return details;
    }

    public String getPhotoFile() {
        return photoFile;
    }

    public List<Field> getFields() {
        return fields;
    }
}
