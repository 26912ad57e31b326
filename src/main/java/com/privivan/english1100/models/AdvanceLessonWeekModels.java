/*
 * Holds a week-level progress record: four smart-review dates, four dictation-review dates, four
 * smart steps, four dictation steps, all as strings, plus an integer item id. Each numbered field
 * has its own getter and setter, and each accessor reads or writes only that field, so the four
 * slots of one kind never affect each other. No value is parsed, checked or derived here; a caller
 * that fills slot 3 but not slot 1 gets null back for slot 1. The layout is sixteen strings in
 * four groups of four, which a caller indexes by number through the matching accessor name.
 */
package com.privivan.english1100.models;

public class AdvanceLessonWeekModels {
    /**
     * Smart-review dates for slots 1 to 4, kept as raw strings; no date format is enforced.
     */
    private String  dateSmartReview1;
    private String  dateSmartReview2;
    private String  dateSmartReview3;
    private String  dateSmartReview4;
    /**
     * Dictation-review dates for slots 1 to 4; their numbering runs parallel to the smart-review
     * dates, but no code here ties slot n of one group to slot n of another.
     */
    private String  dateReviewDictation1;
    private String  dateReviewDictation2;
    private String  dateReviewDictation3;
    private String  dateReviewDictation4;
    /**
     * Smart-review steps for slots 1 to 4, held as strings even if they hold numbers, so any
     * arithmetic needs parsing by the caller.
     */
    private String  stepSmart1;
    private String  stepSmart2;
    private String  stepSmart3;
    private String  stepSmart4;
    /**
     * Dictation-review steps for slots 1 to 4, stored and returned unchanged like the smart steps.
     */
    private String  stepDictation1;
    private String  stepDictation2;
    private String  stepDictation3;
    private String  stepDictation4;
    /**
     * Integer id, 0 until setItem_id is called.
     */
    private int  itemId;

    /**
     * Leaves all sixteen strings null and itemId at 0.
     */
    public AdvanceLessonWeekModels() {
    }

    public String getDateReviewDictation1() {
        return dateReviewDictation1;
    }

    public String getDateReviewDictation2() {
        return dateReviewDictation2;
    }

    public String getDateReviewDictation3() {
        return dateReviewDictation3;
    }

    public String getDateReviewDictation4() {
        return dateReviewDictation4;
    }

    public String getDateSmartReview1() {
        return dateSmartReview1;
    }

    public String getDateSmartReview2() {
        return dateSmartReview2;
    }

    public String getDateSmartReview3() {
        return dateSmartReview3;
    }

    public String getDateSmartReview4() {
        return dateSmartReview4;
    }

    /**
     * Named with an underscore unlike the field it returns; the matching setter is setItem_id.
     */
    public int getItem_id() {
        return itemId;
    }

    public String getStepDictation1() {
        return stepDictation1;
    }

    public String getStepDictation2() {
        return stepDictation2;
    }

    public String getStepDictation3() {
        return stepDictation3;
    }

    public String getStepDictation4() {
        return stepDictation4;
    }

    public String getStepSmart1() {
        return stepSmart1;
    }

    public String getStepSmart2() {
        return stepSmart2;
    }

    public String getStepSmart3() {
        return stepSmart3;
    }

    public String getStepSmart4() {
        return stepSmart4;
    }

    public void setDateReviewDictation1(String dateReviewDictation1) {
        this.dateReviewDictation1 = dateReviewDictation1;
    }

    public void setDateReviewDictation2(String dateReviewDictation2) {
        this.dateReviewDictation2 = dateReviewDictation2;
    }

    public void setDateReviewDictation3(String dateReviewDictation3) {
        this.dateReviewDictation3 = dateReviewDictation3;
    }

    public void setDateReviewDictation4(String dateReviewDictation4) {
        this.dateReviewDictation4 = dateReviewDictation4;
    }

    public void setDateSmartReview1(String dateSmartReview1) {
        this.dateSmartReview1 = dateSmartReview1;
    }

    public void setDateSmartReview2(String dateSmartReview2) {
        this.dateSmartReview2 = dateSmartReview2;
    }

    public void setDateSmartReview3(String dateSmartReview3) {
        this.dateSmartReview3 = dateSmartReview3;
    }

    public void setDateSmartReview4(String dateSmartReview4) {
        this.dateSmartReview4 = dateSmartReview4;
    }

    /**
     * Stores the argument as given, with no range check.
     */
    public void setItem_id(int item_id) {
        this.itemId=item_id;
    }

    public void setStepDictation1(String stepDictation1) {
        this.stepDictation1 = stepDictation1;
    }

    public void setStepDictation2(String stepDictation2) {
        this.stepDictation2 = stepDictation2;
    }

    public void setStepDictation3(String stepDictation3) {
        this.stepDictation3 = stepDictation3;
    }

    public void setStepDictation4(String stepDictation4) {
        this.stepDictation4 = stepDictation4;
    }

    public void setStepSmart1(String stepSmart1) {
        this.stepSmart1 = stepSmart1;
    }

    public void setStepSmart2(String stepSmart2) {
        this.stepSmart2 = stepSmart2;
    }

    public void setStepSmart3(String stepSmart3) {
        this.stepSmart3 = stepSmart3;
    }

    public void setStepSmart4(String stepSmart4) {
        this.stepSmart4 = stepSmart4;
    }
}
