/*
 * Holds one dictionary category row with an id, title, fav string and four extra strings, plus UI
 * selection state: a selected flag and a previously selected position. Accessors copy values
 * unchanged, and the four extras are reached through the short names getA to getD and setA to
 * setD.
 */
package com.privivan.english1100.models;

public class DicCategoryModels {
    int id;
    String title;
    String fav;
    /**
     * extraA to extraD are returned by getA, getB, getC and getD, so the accessor letter matches
     * the field suffix.
     */
    String extraA;
    String extraB;
    String extraC;
    String extraD;
    /**
     * false until setSelected(true) is called.
     */
    boolean selected;
    /**
     * Starts at -1, not 0 like the other ints, so -1 means no position has been stored yet.
     */
    int previousSelectedPosition = -1;
    public DicCategoryModels() {

    }

    public String getA() {
        return extraA;
    }

    public String getB() {
        return extraB;
    }

    public String getC() {
        return extraC;
    }

    public String getD() {
        return extraD;
    }

    public String getFav() {
        return fav;
    }

    public int getId() {
        return id;
    }

    public int getPreviousSelectedPosition() {
        return previousSelectedPosition;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setA(String extraA) {
        this.extraA = extraA;
    }

    public void setB(String extraB) {
        this.extraB = extraB;
    }

    public void setC(String extraC) {
        this.extraC = extraC;
    }

    public void setD(String extraD) {
        this.extraD = extraD;
    }

    public void setFav(String fav) {
        this.fav = fav;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPreviousSelectedPosition(int previousSelectedPosition) {
        this.previousSelectedPosition = previousSelectedPosition;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
