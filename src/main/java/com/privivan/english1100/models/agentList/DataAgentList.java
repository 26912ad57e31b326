package com.privivan.english1100.models.agentList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One agent. righaoLeft is "0" for a right-to-left row and anything else for left-to-right; it
 * stays "0" when the key is absent, because AgentListAdapter calls equals on it.
 */
public class DataAgentList {
    @SerializedName("name")
    @Expose
    String name;
    @SerializedName("company_name")
    @Expose
    String mCompanyName;
    @SerializedName("bank_account")
    @Expose
    String bankAccount;
    @SerializedName("address")
    @Expose
    String address;
    @SerializedName("email")
    @Expose
    String email;
    @SerializedName("link")
    @Expose
    String link;
    @SerializedName("phone_number")
    @Expose
    String phoneNumber;
    @SerializedName("logo")
    @Expose
    String logo;
    @SerializedName("righao_left")
    @Expose
    String righaoLeft = "0";

    public String getName() {
        return name;
    }

    public String getmCompanyName() {
        return mCompanyName;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getAddress() {
        return address;
    }

    public String getEmail() {
        return email;
    }

    public String getLink() {
        return link;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getLogo() {
        return logo;
    }

    public String getRighaoLeft() {
        return righaoLeft;
    }
}
