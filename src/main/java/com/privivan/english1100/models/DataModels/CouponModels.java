/*
 * Holds one coupon record read from JSON by Gson. Each annotated field is filled from the key
 * named in its @SerializedName, and plain getters and setters expose every field with no checks or
 * conversions.
 */
package com.privivan.english1100.models.DataModels;

import com.google.gson.annotations.SerializedName;

public class CouponModels {
    @SerializedName("id")
    private int id;
    @SerializedName("coupon")
    private String coupon;
    @SerializedName("discount")
    private int discount;
    @SerializedName("title")
    private String title;
    @SerializedName("message")
    private String message;
    private boolean success;

    public String getCoupon() {
        return coupon;
    }

    public int getDiscount() {
        return discount;
    }

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
