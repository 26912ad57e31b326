/*
 * Holds one exam row together with its display state. The row carries identifying text such as
 * title, subject and file name, media and explanation strings, five review strings, two date and
 * step pairs, two sound strings, a set of int colour values and two show flags. Every value passes
 * through an unchecked getter and setter. Several fields are also public, so other code can change
 * them without calling any method. Nothing ties the fields to each other, and callers set
 * whichever ones they need.
 */
package com.privivan.english1100.models.ExcelModels;

import androidx.annotation.Keep;

@Keep
public class ExamsModels {
    /**
     * The first twelve fields are public and the rest are private. Both kinds have accessors, but
     * the public ones can also be assigned directly.
     */
    public String parentTitle;
    /**
     * The field is named isShowChild, so its getter is isShowChild() and its setter is
     * setShowChild(). The field and the getter share a name, which Java allows. It defaults to
     * false.
     */
    public boolean isShowChild;
    /**
     * The colours come as two groups of five ints, plain and _02. They start at 0, and nothing
     * here checks their range.
     */
    public int color;
    public int color1;
    public int color2;
    public int color3;
    public int color4;
    public int color_02;
    public int color1_02;
    public int color2_02;
    public int color3_02;
    public int color4_02;
    /**
     * id and weekId are ints and read 0 until set. Every String field below reads null until set.
     */
    private int id;
    private String title;
    private String subTitle;
    private String subject;
    private String fileName;
    private String images;
    private String videos;
    private String explanation1;
    private String explanation2;
    private int weekId;
    /**
     * Five separate review strings are kept rather than a list, each with its own getter and
     * setter, so callers must pick the one they mean.
     */
    private String review01;
    private String review02;
    private String review03;
    private String review04;
    private String review05;
    /**
     * Dates and steps are stored as Strings, so any parsing or ordering is left to the callers.
     */
    private String dateSmartReview;
    private String stepSmart;
    private String dateReviewDictation;
    private String stepDictation;
    private String soundReadingAmerican;
    private String soundReadingBritish;
    /**
     * Read through isShow() and written through setShow(). It is a separate flag from isShowChild.
     */
    private boolean isShow;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor1() {
        return color1;
    }

    public void setColor1(int color1) {
        this.color1 = color1;
    }

    public int getColor2() {
        return color2;
    }

    public void setColor2(int color2) {
        this.color2 = color2;
    }

    public int getColor3() {
        return color3;
    }

    public void setColor3(int color3) {
        this.color3 = color3;
    }

    public int getColor4() {
        return color4;
    }

    public void setColor4(int color4) {
        this.color4 = color4;
    }

    public int getColor_02() {
        return color_02;
    }

    public void setColor_02(int color_02) {
        this.color_02 = color_02;
    }

    public int getColor1_02() {
        return color1_02;
    }

    public void setColor1_02(int color1_02) {
        this.color1_02 = color1_02;
    }

    public int getColor2_02() {
        return color2_02;
    }

    public void setColor2_02(int color2_02) {
        this.color2_02 = color2_02;
    }

    public int getColor3_02() {
        return color3_02;
    }

    public void setColor3_02(int color3_02) {
        this.color3_02 = color3_02;
    }

    public int getColor4_02() {
        return color4_02;
    }

    public void setColor4_02(int color4_02) {
        this.color4_02 = color4_02;
    }

    public boolean isShowChild() {
        return isShowChild;
    }

    public void setShowChild(boolean showChild) {
        isShowChild = showChild;
    }

    public String getStepSmart() {
        return stepSmart;
    }

    public void setStepSmart(String stepSmart) {
        this.stepSmart = stepSmart;
    }

    public String getReview05() {
        return review05;
    }

    public void setReview05(String review05) {
        this.review05 = review05;
    }

    public String getReview04() {
        return review04;
    }

    public void setReview04(String review04) {
        this.review04 = review04;
    }

    public String getReview03() {
        return review03;
    }

    public void setReview03(String review03) {
        this.review03 = review03;
    }

    public String getReview02() {
        return review02;
    }

    public void setReview02(String review02) {
        this.review02 = review02;
    }

    public String getReview01() {
        return review01;
    }

    public void setReview01(String review01) {
        this.review01 = review01;
    }

    public int getWeekId() {
        return weekId;
    }

    public void setWeekId(int weekId) {
        this.weekId = weekId;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public String getParentTitle() {
        return parentTitle;
    }

    public void setParentTitle(String parentTitle) {
        this.parentTitle = parentTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;

    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getVideos() {
        return videos;
    }

    public void setVideos(String videos) {
        this.videos = videos;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getExplanation1() {
        return explanation1;
    }

    public void setExplanation1(String explanation1) {
        this.explanation1 = explanation1;
    }

    public String getExplanation2() {
        return explanation2;
    }

    public void setExplanation2(String explanation2) {
        this.explanation2 = explanation2;
    }

    public String getDateSmartReview() {
        return dateSmartReview;
    }

    public void setDateSmartReview(String dateSmartReview) {
        this.dateSmartReview = dateSmartReview;
    }

    public String getDateReviewDictation() {
        return dateReviewDictation;
    }

    public void setDateReviewDictation(String dateReviewDictation) {
        this.dateReviewDictation = dateReviewDictation;
    }

    /**
     * The American and British sound strings are independent, so setting one leaves the other as
     * it was.
     */
    public String getSoundReadingAmerican() {
        return soundReadingAmerican;
    }

    public void setSoundReadingAmerican(String soundReadingAmerican) {
        this.soundReadingAmerican = soundReadingAmerican;
    }

    public String getSoundReadingBritish() {
        return soundReadingBritish;
    }

    public void setSoundReadingBritish(String soundReadingBritish) {
        this.soundReadingBritish = soundReadingBritish;
    }

    public String getStepDictation() {
        return stepDictation;
    }

    public void setStepDictation(String stepDictation) {
        this.stepDictation = stepDictation;
    }
}
