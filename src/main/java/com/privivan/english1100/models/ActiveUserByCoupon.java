/*
 * Gson maps the JSON fields success, msg and data onto these private fields. Only getters exist,
 * so a parsed answer cannot be changed through this class.
 */
package com.privivan.english1100.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.privivan.english1100.models.newServerModels.DatumUser;

/**
 * Reply of activeByCopon: data is the one updated user, stored as it comes.
 */
public class ActiveUserByCoupon {
    /**
     * success is kept as a string, not a boolean.
     */
    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private DatumUser data;

    public String getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public DatumUser getData() {
        return data;
    }
}
