/*
 * Maps one price section of a JSON response via Gson: a message, section id and title, a type
 * code, a topic count and a list of PricesModels topics. Each SerializedName annotation binds a
 * snake_case JSON key to its camelCase field, and the getters and setters expose those fields
 * under snake_case names.
 */
package com.privivan.english1100.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CallBackPrices {
    /**
     * The annotations decide the JSON keys, so renaming a field leaves parsing intact, but
     * changing an annotation string breaks it.
     */
    @SerializedName("msg")
    String msg;
    @SerializedName("section_id")
    String sectionId;
    @SerializedName("section_title")
    String sectionTitle;
    @SerializedName("topics")
    List<PricesModels> topics;
    @SerializedName("type")
    int type;
    @SerializedName("topics_count")
    int topicsCount;

    public String getMsg() {
        return msg;
    }

    public String getSection_id() {
        return sectionId;
    }

    public String getSection_title() {
        return sectionTitle;
    }

    public List<PricesModels> getTopics() {
        return topics;
    }

    public int getTopics_count() {
        return topicsCount;
    }

    public int getType() {
        return type;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSection_id(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setSection_title(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public void setTopics(List<PricesModels> topics) {
        this.topics = topics;
    }

    public void setTopics_count(int topicsCount) {
        this.topicsCount = topicsCount;
    }

    public void setType(int type) {
        this.type = type;
    }
}
