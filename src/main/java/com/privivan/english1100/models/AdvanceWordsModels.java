/*
 * Holds the review state of one word within a lesson: a smart step, date and known flag, a
 * dictation step, date and known flag, a view string, and integer item and lesson ids. The
 * accessors only copy values in and out; nothing is computed or validated. The date accessors use
 * underscore names, getDate_Smart and getDate_Dictation, that differ from their fields.
 */
package com.privivan.english1100.models;

public class AdvanceWordsModels {

    private String stepSmart;
    private String  dateSmart;
    /**
     * knowSmart and knowDictation are strings, not booleans, so callers compare text to read them.
     */
    private String  knowSmart;
    private String  stepDictation;
    private String  dateDictation;
    private String  knowDictation;
    private String view;
    /**
     * itemId and lessonId stay 0 until set.
     */
    private int itemId;
    private int lessonId;

    public AdvanceWordsModels() {
    }

    /**
     * Returns dateDictation; the accessor pair for it is getDate_Dictation and setDate_Dictation.
     */
    public String getDate_Dictation() {
        return dateDictation;
    }

    /**
     * Returns dateSmart under the underscore accessor name.
     */
    public String getDate_Smart() {
        return dateSmart;
    }

    public int getItem_id() {
        return itemId;
    }

    public String getKnowDictation() {
        return knowDictation;
    }

    public String getKnowSmart() {
        return knowSmart;
    }

    public int getLessonId() {
        return lessonId;
    }

    public String getStepDictation() {
        return stepDictation;
    }

    public String getStepSmart() {
        return stepSmart;
    }

    public String getView() {
        return view;
    }
    public void setDate_Dictation(String date_Dictation) {
        this.dateDictation = date_Dictation;
    }

    public void setDate_Smart(String date_Smart) {
        this.dateSmart = date_Smart;
    }

    public void setItem_id(int item_id) {
        this.itemId = item_id;
    }

    public void setKnowDictation(String knowDictation) {
        this.knowDictation = knowDictation;
    }

    public void setKnowSmart(String knowSmart) {
        this.knowSmart = knowSmart;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public void setStepDictation(String stepDictation) {
        this.stepDictation = stepDictation;
    }

    public void setStepSmart(String stepSmart) {
        this.stepSmart = stepSmart;
    }

    public void setView(String view) {
        this.view = view;
    }

}
