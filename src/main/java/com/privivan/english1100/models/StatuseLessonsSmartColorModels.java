/*
 * Holds an id, a color int and a position for the smart-review status of a lesson, with the same
 * layout as the dictation status record.
 */
package com.privivan.english1100.models;

public class StatuseLessonsSmartColorModels {
    int id;
    /**
     * 0 until setColor runs, since no default is given.
     */
    int color;
    int position;

    public int getColor() {
        return color;
    }

    public int getId() {
        return id;
    }

    public int getPosition() {
        return position;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
