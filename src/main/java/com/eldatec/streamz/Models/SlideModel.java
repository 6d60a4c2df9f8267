package com.eldatec.streamz.Models;

/** A home slide: type 1 opens link in a browser, others open the player on slug. */
public class SlideModel {
    private String img;
    private String link;
    private String slug;
    private int type;

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }

    public String getSlug() {
        return slug;
    }

    public int getType() {
        return type;
    }
}
