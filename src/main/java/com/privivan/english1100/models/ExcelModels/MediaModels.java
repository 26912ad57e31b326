/*
 * Holds the media strings for one entry: British and American word audio, slow British and fast
 * American audio in a and b variants, a further fast audio, plus video, image and subtitle. It
 * also carries an int id, itemid and lessonId. Each field has its own getter and setter, which
 * store the given value as is, and no method checks or builds any of these strings.
 */
package com.privivan.english1100.models.ExcelModels;

public class MediaModels {
    private int id;
    /**
     * Every String field starts as null, so a reader should expect null for any media that was not
     * set.
     */
    private String wordaudioBritish;
    private String wordaudioAmerican;
    private String video;
    private String audioslow_aBritish;
    private String audioslow_bBritish;
    private String audiofast_aAmerican;
    private String audiofast_bAmerican;
    /**
     * audio_c_Fast names no accent, unlike the a and b audio fields around it.
     */
    private String audio_c_Fast;
    private String image;
    private String subTitle;
    /**
     * itemid and lessonId are plain ints with no link to any other object here. Both read 0 until
     * a caller sets them.
     */
    private int itemid;
    private int lessonId;


    public int getItemid() {
        return itemid;
    }

    public void setItemid(int itemid) {
        this.itemid = itemid;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public String getWordaudioBritish() {
        return wordaudioBritish;
    }

    public void setWordaudioBritish(String wordaudioBritish) {
        this.wordaudioBritish = wordaudioBritish;
    }

    public String getWordaudioAmerican() {
        return wordaudioAmerican;
    }

    public void setWordaudioAmerican(String wordaudioAmerican) {
        this.wordaudioAmerican = wordaudioAmerican;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getAudioslow_aBritish() {
        return audioslow_aBritish;
    }

    public void setAudioslow_aBritish(String audioslow_aBritish) {
        this.audioslow_aBritish = audioslow_aBritish;
    }

    public String getAudioslow_bBritish() {
        return audioslow_bBritish;
    }

    public void setAudioslow_bBritish(String audioslow_bBritish) {
        this.audioslow_bBritish = audioslow_bBritish;
    }

    public String getAudiofast_aAmerican() {
        return audiofast_aAmerican;
    }

    public void setAudiofast_aAmerican(String audiofast_aAmerican) {
        this.audiofast_aAmerican = audiofast_aAmerican;
    }

    public String getAudiofast_bAmerican() {
        return audiofast_bAmerican;
    }

    public void setAudiofast_bAmerican(String audiofast_bAmerican) {
        this.audiofast_bAmerican = audiofast_bAmerican;
    }

    public String getAudio_c_Fast() {
        return audio_c_Fast;
    }

    public void setAudio_c_Fast(String audio_c_Fast) {
        this.audio_c_Fast = audio_c_Fast;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
