/*
 * Holds one entry for another app: an id, title, link string and picture path, with accessors that
 * copy the values unchanged.
 */
package com.privivan.english1100.models;

public class OthersAppModels {
    /**
     * With no constructor declared, the default one leaves the strings null and id 0.
     */
    int id;
    String title;
    String link;
    String picPath;

    public int getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
