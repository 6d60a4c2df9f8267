package com.eldatec.streamz.Models;

/** A category of the home screen (home.php "cats"). */
public class CatModel {
    private String title;
    private String img;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }
}
