package com.eldatec.streamz.Models;

/** A channel in a list (trending, category, search, related). */
public class ChannelsModel {
    private String slug;
    private String title;
    private String img;
    private int channelType;

    public String getSlug() {
        return slug;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public int getChannelType() {
        return channelType;
    }
}
