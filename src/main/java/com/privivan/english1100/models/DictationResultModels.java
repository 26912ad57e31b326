/*
 * Records one dictation answer: the word, the given answer and an int correctness value, each
 * stored and returned unchanged.
 */
package com.privivan.english1100.models;

public class DictationResultModels {
    int correct;
    String word;
    String answer;

    public String getAnswer() {
        return answer;
    }

    public String getWord() {
        return word;
    }

    /**
     * Despite the is prefix, returns the int set by setTrue, not a boolean.
     */
    public int isTrue() {
        return correct;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setTrue(int correct) {
        this.correct = correct;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
