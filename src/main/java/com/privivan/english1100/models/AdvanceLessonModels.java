/*
 * Holds one lesson's review progress as plain mutable fields: five review strings, a date and step
 * for smart review, a date and step for dictation review, and an integer item id. Every getter
 * returns its field as stored and every setter overwrites it without checks, so any string,
 * including null, comes back unchanged. Nothing here parses the date or step strings; callers
 * decide their format.
 */
package com.privivan.english1100.models;

public class AdvanceLessonModels {
    private String dateSmartReview;
    /**
     * review01 through review05 are independent slots; nothing in the class orders, links or
     * counts them.
     */
    private String review01;
    private String review02;
    private String review03;
    private String review04;
    private String review05;
    private String stepSmart;
    private String dateReviewDictation;
    private String stepDictation;
    /**
     * Reached only through getItem_id and setItem_id, whose names differ from the field, so code
     * that looks accessors up by name must use those forms.
     */
    private int itemId;

    /**
     * Leaves every String field null and itemId at 0 until the setters run.
     */
    public AdvanceLessonModels() {
    }

    public String getDateReviewDictation() {
        return dateReviewDictation;
    }

    public String getDateSmartReview() {
        return dateSmartReview;
    }

    public int getItem_id() {
        return itemId;
    }

    public String getReview01() {
        return review01;
    }

    public String getReview02() {
        return review02;
    }

    public String getReview03() {
        return review03;
    }

    public String getReview04() {
        return review04;
    }

    public String getReview05() {
        return review05;
    }

    public String getStepDictation() {
        return stepDictation;
    }

    public String getStepSmart() {
        return stepSmart;
    }

    public void setDateReviewDictation(String dateReviewDictation) {
        this.dateReviewDictation = dateReviewDictation;
    }

    public void setDateSmartReview(String dateSmartReview) {
        this.dateSmartReview = dateSmartReview;
    }

    public void setItem_id(int item_id) {
        this.itemId=item_id;
    }

    public void setReview01(String review01) {
        this.review01 = review01;
    }

    public void setReview02(String review02) {
        this.review02 = review02;
    }

    public void setReview03(String review03) {
        this.review03 = review03;
    }

    public void setReview04(String review04) {
        this.review04 = review04;
    }

    public void setReview05(String review05) {
        this.review05 = review05;
    }

    public void setStepDictation(String stepDictation) {
        this.stepDictation = stepDictation;
    }

    public void setStepSmart(String stepSmart) {
        this.stepSmart = stepSmart;
    }
}
