/*
 * Maps an update response from JSON through Gson: a success string, a data list, a type code, a
 * message, a version number and a link. Each SerializedName sets the JSON key; accessors only copy
 * values.
 */
package com.privivan.english1100.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateModels {

    @SerializedName("success")
    private String success;

    /**
     * Its elements are empty UpdateDataModels objects, so only the list's size is usable.
     */
    @SerializedName("data")
    private List<UpdateDataModels> data;

    @SerializedName("type")
    private int type;

    @SerializedName("message")
    private String message;

    @SerializedName("version")
    private int version;

    @SerializedName("link")
    private String link;

    public List<UpdateDataModels> getData() {
        return data;
    }

    public String getLink() {
        return link;
    }

    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }

    public int getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    public void setData(List<UpdateDataModels> data) {
        this.data = data;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
