/*
 * Holds one quiz question with its lesson, category and user ids, up to four option strings, the
 * answer, type, explanations, word-form strings, and review dates and steps. A nested MediaModels
 * carries its media. All values other than id and medias are Strings, including ids and flags, so
 * any number or yes/no meaning is decided by the code that reads them. All fields are private and
 * reached only through getters and setters that store and return values unchanged.
 */
package com.privivan.english1100.models.ExcelModels;

public class QuizzesModels {
    private int id;
    /**
     * lesson_id, category_id and user_id are Strings, unlike the int id, so comparing them with
     * ints needs a parse by the caller.
     */
    private String lesson_id;
    private String category_id;
    private String user_id;
    private String question;
    /**
     * The four options are separate fields. Any option that is not set stays null, since nothing
     * here fills it in.
     */
    private String option_a;
    private String option_b;
    private String option_c;
    private String option_d;
    private String answer;
    private String type;
    /**
     * has_options is a String, not a boolean, so its value is whatever text the source gave.
     */
    private String has_options;
    private String explanation1;
    private String explanation2;
    private String explanation3;
    private String knowSmart;
    private String knowDictation;
    private String phonetic;
    private String noun;
    private String partOfSpeech;
    private String adjective;
    private String verb;
    /**
     * isAB and isIdioms are Strings too. Their getters are getIsAB and getIsIdioms rather than the
     * is-prefix form used for booleans.
     */
    private String isAB;
    private String isIdioms;
    /**
     * fileNam keeps its spelling in getFileNam and setFileNam, so callers must use those exact
     * names.
     */
    private String fileNam;
    private String simage;
    /**
     * The Smart and Dictation dates and steps are stored as plain Strings. Nothing here parses
     * them or keeps a date and its step consistent.
     */
    private String date_Smart;
    private String date_Dictation;
    private String stepSmart;
    private String stepDictation;
    /**
     * view is a String here, while ExampleModels keeps a boolean of the same name.
     */
    private String view;
    /**
     * Points to a MediaModels object and is null until setMedias is called.
     */
    private MediaModels medias;

    public String getIsAB() {
        return isAB;
    }

    public void setIsAB(String isAB) {
        this.isAB = isAB;
    }

    public String getIsIdioms() {
        return isIdioms;
    }

    public void setIsIdioms(String isIdioms) {
        this.isIdioms = isIdioms;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getStepDictation() {
        return stepDictation;
    }

    public void setStepDictation(String stepDictation) {
        this.stepDictation = stepDictation;
    }

    public String getStepSmart() {
        return stepSmart;
    }

    public void setStepSmart(String stepSmart) {
        this.stepSmart = stepSmart;
    }

    public String getDate_Dictation() {
        return date_Dictation;
    }

    public void setDate_Dictation(String date_Dictation) {
        this.date_Dictation = date_Dictation;
    }

    public String getDate_Smart() {
        return date_Smart;
    }

    public void setDate_Smart(String date_Smart) {
        this.date_Smart = date_Smart;
    }

    /**
     * setExplanation3 sits apart from getExplanation3 further down. Together they are the only
     * accessors for explanation3.
     */
    public void setExplanation3(String explanation3) {
        this.explanation3 = explanation3;
    }

    public String getSimage() {
        return simage;
    }

    public void setSimage(String simage) {
        this.simage = simage;
    }

    public String getFileNam() {
        return fileNam;
    }

    public void setFileNam(String fileNam) {
        this.fileNam = fileNam;
    }

    public String getAdjective() {
        return adjective;
    }

    public void setAdjective(String adjective) {
        this.adjective = adjective;
    }

    public String getVerb() {
        return verb;
    }

    public void setVerb(String verb) {
        this.verb = verb;
    }

    public String getPartOfSpeech() {
        return partOfSpeech;
    }

    public void setPartOfSpeech(String partOfSpeech) {
        this.partOfSpeech = partOfSpeech;
    }

    public String getNoun() {
        return noun;
    }

    public void setNoun(String noun) {
        this.noun = noun;
    }

    public String getPhonetic() {
        return phonetic;
    }

    public void setPhonetic(String phonetic) {
        this.phonetic = phonetic;
    }

    public String getKnowSmart() {
        return knowSmart;
    }

    public void setKnowSmart(String knowSmart) {
        this.knowSmart = knowSmart;
    }

    public String getKnowDictation() {
        return knowDictation;
    }

    public void setKnowDictation(String knowDictation) {
        this.knowDictation = knowDictation;
    }

    public String getHas_options() {
        return has_options;
    }

    public void setHas_options(String has_options) {
        this.has_options = has_options;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(String lesson_id) {
        this.lesson_id = lesson_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getOption_a() {
        return option_a;
    }

    public void setOption_a(String option_a) {
        this.option_a = option_a;
    }

    public String getOption_b() {
        return option_b;
    }

    public void setOption_b(String option_b) {
        this.option_b = option_b;
    }

    public String getOption_c() {
        return option_c;
    }

    public void setOption_c(String option_c) {
        this.option_c = option_c;
    }

    public String getOption_d() {
        return option_d;
    }

    public void setOption_d(String option_d) {
        this.option_d = option_d;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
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

    public String getExplanation3() {
        return explanation3;
    }

    public MediaModels getMedias() {
        return medias;
    }

    /**
     * Stores the given object itself, not a copy, so later changes through either reference show
     * in both. getMedias returns the same object.
     */
    public void setMedias(MediaModels mediaModels) {
        this.medias = mediaModels;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
