/*
 * Plain holder for one dictionary entry: an int id plus word, result and three more String fields,
 * each read and written through an unchecked getter and setter.
 */
package com.privivan.english1100.models.DataModels;

public class DicEnModels {
    private int id;
    private String word;
    private String result;
    private String history;
    private String edited;
    private String favorites;

    public String getEdited() {
        return edited;
    }

    public String getFavorites() {
        return favorites;
    }

    public String getHistory() {
        return history;
    }

    public String getResult() {
        return result;
    }

    public String getWord() {
        return word;
    }

    /**
     * The id accessors are named get_id and set_id rather than getId and setId, so callers must
     * use these names. The id reads 0 until it is set.
     */
    public int get_id() {
        return id;
    }

    public void setEdited(String edited) {
        this.edited = edited;
    }

    public void setFavorites(String favorites) {
        this.favorites = favorites;
    }

    public void setHistory(String history) {
        this.history = history;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void set_id(int id) {
        this.id = id;
    }
}
