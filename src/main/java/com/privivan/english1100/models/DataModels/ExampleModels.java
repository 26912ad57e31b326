/*
 * Plain holder for one item with an int id, a title, an image string and a view flag, all read and
 * written directly through getters and setters. The view flag starts false.
 */
package com.privivan.english1100.models.DataModels;

public class ExampleModels {
    private int id;
    private String title;
    private String image;
    private boolean view;

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public boolean isView() {
        return view;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setView(boolean view) {
        this.view = view;
    }
}
