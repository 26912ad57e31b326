/*
 * Holds one word or question record as strings: category, user and lesson ids, an options flag, a
 * question with four options and an answer, three explanations, phonetics, noun, verb and
 * adjective forms, a view string, a type, a file name, and idiom and AB flags, plus an int id.
 * Every accessor copies its field unchanged, so any flag or id stored as text must be parsed or
 * compared by the caller. The file name is reached only through getFileNam and setFileNam, whose
 * spelling differs from the field. The no-argument constructor leaves every string null and id at
 * 0.
 */
package com.privivan.english1100.models;

public class WordsModels {
    /**
     * The only int field; category_id, user_id and lesson_id are strings, so joining on them needs
     * a conversion.
     */
    private int id;
    private String category_id;
    private String user_id;
    /**
     * A string rather than a boolean, so it is read by comparing its text.
     */
    private String has_options;
    private String question;
    /**
     * option_a to option_d are separate slots with no link to answer in this class; matching an
     * answer to an option is up to the caller.
     */
    private String option_a;
    private String option_b;
    private String option_c;
    private String option_d;
    private String answer;
    private String lesson_id;
    /**
     * Three independent explanation strings, each null until set.
     */
    private String explanation1;
    private String explanation2;
    private String explanation3;
    private String phonetic;
    /**
     * noun, verb and adjective each hold a separate word form; none is filled from another.
     */
    private String noun;
    private String verb;
    private String adjective;
    private String view;
    private String type;
    /**
     * Reached only through getFileNam and setFileNam.
     */
    private String fileName;
    /**
     * isIdioms and isAB are strings, not booleans, despite the is prefix.
     */
    private String isIdioms;
    private String isAB;

    public WordsModels() {
    }

    public String getAdjective() {
        return adjective;
    }

    public String getAnswer() {
        return answer;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getExplanation1() {
        return explanation1;
    }

    public String getExplanation2() {
        return explanation2;
    }

    public String getExplanation3() {
        return explanation3;
    }

    /**
     * The accessor is named getFileNam, without the final e, while it returns fileName.
     */
    public String getFileNam() {
        return fileName;
    }

    public String getHas_options() {
        return has_options;
    }

    public int getId() {
        return id;
    }

    public String getIsAB() {
        return isAB;
    }

    public String getIsIdioms() {
        return isIdioms;
    }

    public String getLesson_id() {
        return lesson_id;
    }

    public String getNoun() {
        return noun;
    }

    public String getOption_a() {
        return option_a;
    }

    public String getOption_b() {
        return option_b;
    }

    public String getOption_c() {
        return option_c;
    }

    public String getOption_d() {
        return option_d;
    }

    public String getPhonetic() {
        return phonetic;
    }

    public String getQuestion() {
        return question;
    }

    public String getType() {
        return type;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getVerb() {
        return verb;
    }

    public String getView() {
        return view;
    }

    public void setAdjective(String adjective) {
        this.adjective = adjective;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setExplanation1(String explanation1) {
        this.explanation1 = explanation1;
    }

    public void setExplanation2(String explanation2) {
        this.explanation2 = explanation2;
    }

    public void setExplanation3(String explanation3) {
        this.explanation3 = explanation3;
    }

    /**
     * Writes fileName; the parameter is named fileNam to match the accessor spelling.
     */
    public void setFileNam(String fileNam) {
        this.fileName = fileNam;
    }

    public void setHas_options(String has_options) {
        this.has_options = has_options;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsAB(String isAB) {
        this.isAB = isAB;
    }

    public void setIsIdioms(String isIdioms) {
        this.isIdioms = isIdioms;
    }

    public void setLesson_id(String lesson_id) {
        this.lesson_id = lesson_id;
    }

    public void setNoun(String noun) {
        this.noun = noun;
    }

    public void setOption_a(String option_a) {
        this.option_a = option_a;
    }

    public void setOption_b(String option_b) {
        this.option_b = option_b;
    }

    public void setOption_c(String option_c) {
        this.option_c = option_c;
    }

    public void setOption_d(String option_d) {
        this.option_d = option_d;
    }

    public void setPhonetic(String phonetic) {
        this.phonetic = phonetic;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setVerb(String verb) {
        this.verb = verb;
    }

    public void setView(String view) {
        this.view = view;
    }
}
