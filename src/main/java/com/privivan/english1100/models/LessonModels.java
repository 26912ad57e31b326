/*
 * Holds one lesson: an id and week id, subject, title, subtitle, file name, two explanations,
 * British and American reading sound names, image and video strings, and ten color ints. The
 * colors come in five pairs, color with color_02 and colorN with colorN_02 for N from 1 to 4. Each
 * accessor reads or writes only its own field, and nothing is computed, so the caller must fill
 * each color before it is shown. The String fields stay null and the ints stay 0 until set.
 */
package com.privivan.english1100.models;

public class LessonModels {
    /**
     * The ten color fields are public, so callers can change them directly as well as through
     * setters; both routes write the same field.
     */
    public int color;
    /**
     * Paired with color; the _02 suffix marks the second value of each pair, named the same way
     * for colors 1 to 4.
     */
    public int color_02;
    public int color1;
    public int color1_02;
    public int color2;
    public int color2_02;
    public int color3;
    public int color3_02;
    public int color4;
    public int color4_02;
    /**
     * Private like every non-color field, so only the accessors below reach it.
     */
    private int id;
    private int weekId;
    private String subject;
    private String title;
    private String fileName;
    private String explanation1;
    private String explanation2;
    /**
     * Two separate sound references, kept as plain strings with no check that the named resources
     * exist.
     */
    private String soundReadingBritish;
    private String soundReadingAmerican;
    /**
     * images and videos are single strings; any list inside them must be split by the caller.
     */
    private String images;
    private String videos;
    private String subTitle;

    /**
     * Leaves the colors at 0, which callers will read back if no setter has run.
     */
    public LessonModels() {
    }

    public int getColor() {
        return color;
    }

    public int getColor1() {
        return color1;
    }

    public int getColor1_02() {
        return color1_02;
    }

    public int getColor2() {
        return color2;
    }

    public int getColor2_02() {
        return color2_02;
    }

    public int getColor3() {
        return color3;
    }

    public int getColor3_02() {
        return color3_02;
    }

    public int getColor4() {
        return color4;
    }

    public int getColor4_02() {
        return color4_02;
    }

    public int getColor_02() {
        return color_02;
    }

    public String getExplanation1() {
        return explanation1;
    }

    public String getExplanation2() {
        return explanation2;
    }

    public String getFileName() {
        return fileName;
    }

    public int getId() {
        return id;
    }

    public String getImages() {
        return images;
    }

    public String getSoundReadingAmerican() {
        return soundReadingAmerican;
    }

    public String getSoundReadingBritish() {
        return soundReadingBritish;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getSubject() {
        return subject;
    }

    public String getTitle() {
        return title;
    }

    public String getVideos() {
        return videos;
    }

    public int getWeekId() {
        return weekId;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * The parameter is named color, but only color1 is written; the field color is untouched.
     */
    public void setColor1(int color) {
        this.color1 = color;
    }

    public void setColor1_02(int color1_02) {
        this.color1_02 = color1_02;
    }

    public void setColor2(int color) {
        this.color2 = color;
    }

    public void setColor2_02(int color2_02) {
        this.color2_02 = color2_02;
    }

    public void setColor3(int color) {
        this.color3 = color;
    }

    public void setColor3_02(int color3_02) {
        this.color3_02 = color3_02;
    }

    public void setColor4(int color) {
        this.color4 = color;
    }

    public void setColor4_02(int color4_02) {
        this.color4_02 = color4_02;
    }

    public void setColor_02(int color_02) {
        this.color_02 = color_02;
    }

    public void setExplanation1(String explanation1) {
        this.explanation1 = explanation1;
    }

    public void setExplanation2(String explanation2) {
        this.explanation2 = explanation2;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setSoundReadingAmerican(String soundReadingAmerican) {
        this.soundReadingAmerican = soundReadingAmerican;
    }

    public void setSoundReadingBritish(String soundReadingBritish) {
        this.soundReadingBritish = soundReadingBritish;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideos(String videos) {
        this.videos = videos;
    }

    public void setWeekId(int weekId) {
        this.weekId = weekId;
    }
}
