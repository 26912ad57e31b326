package com.privivan.english1100.models.newServerModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of login, verify, verifyEmail, user and profile. success is the text "1" on
 * success; the is_* flags are 0 or 1 and read as 0 when absent.
 */
public class UserCallBack {
    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private List<DatumUser> data;
    @SerializedName("agent_list")
    @Expose
    private List<AgentList> agentList;
    @SerializedName("is_discount")
    @Expose
    private int isDiscount;
    @SerializedName("is_paypal")
    @Expose
    private int isPaypal;
    @SerializedName("is_agent")
    @Expose
    private int isAgent;
    @SerializedName("is_show_payment")
    @Expose
    private int isShowPayment;
    @SerializedName("description")
    @Expose
    private String description;

    public String getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<DatumUser> getData() {
        return data;
    }

    public List<AgentList> getAgentList() {
        return agentList;
    }

    public int getIs_discount() {
        return isDiscount;
    }

    public int getIs_paypal() {
        return isPaypal;
    }

    public int getIs_agent() {
        return isAgent;
    }

    public int getIs_show_payment() {
        return isShowPayment;
    }

    public String getDescription() {
        return description;
    }
}
