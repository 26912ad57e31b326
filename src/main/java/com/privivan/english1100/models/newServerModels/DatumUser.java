package com.privivan.english1100.models.newServerModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One user as the server sends it and as Db_Others stores it. A package flag is "1" when
 * that package is bought; the flags start at "0", so a fresh or partly filled user owns
 * nothing and callers can compare them without a null check.
 */
public class DatumUser {
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("package1")
    @Expose
    private String package1 = "0";
    @SerializedName("package2")
    @Expose
    private String package2 = "0";
    @SerializedName("package3")
    @Expose
    private String package3 = "0";
    @SerializedName("package4")
    @Expose
    private String package4 = "0";
    @SerializedName("package5")
    @Expose
    private String package5 = "0";
    @SerializedName("package6")
    @Expose
    private String package6 = "0";
    @SerializedName("country_code")
    @Expose
    private String countryCode;
    @SerializedName("verify")
    @Expose
    private String verify;
    @SerializedName("email_star")
    @Expose
    private String emailStar;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPackage1() {
        return package1;
    }

    public String getPackage2() {
        return package2;
    }

    public String getPackage3() {
        return package3;
    }

    public String getPackage4() {
        return package4;
    }

    public String getPackage5() {
        return package5;
    }

    public String getPackage6() {
        return package6;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getVerify() {
        return verify;
    }

    public String getEmailStar() {
        return emailStar;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPackage1(String package1) {
        this.package1 = package1;
    }

    public void setPackage2(String package2) {
        this.package2 = package2;
    }

    public void setPackage3(String package3) {
        this.package3 = package3;
    }

    public void setPackage4(String package4) {
        this.package4 = package4;
    }

    public void setPackage5(String package5) {
        this.package5 = package5;
    }

    public void setPackage6(String package6) {
        this.package6 = package6;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
