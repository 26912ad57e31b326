/*
 * Holds one dictionary list entry: an int id, the word, its result text and history, favorites and
 * edited markers as strings. Getters and setters only copy values; no field depends on another.
 */
package com.privivan.english1100.models;

public class DictionaryListModels {
    /**
     * Accessed through get_id and set_id, underscore names that differ from the field.
     */
    private int id;
    private String word;
    private String result;
    /**
     * history, favorites and edited are strings, not booleans, so callers compare text to read
     * them.
     */
    private String history;
    private String favorites;
    private String edited;

    public DictionaryListModels() {
    }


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

    public void set_id(int _id) {
        this.id = _id;
    }
}
