/*
 * Holds one channel's details. Each getter returns its field unchanged. url is the only field with
 * a setter, so it is the one value code here can replace after the object is built.
 */
package com.eldatec.streamz.Models;

import java.util.ArrayList;

/** A channel from get_channel.php; type picks how its stream is found (see PlayerFragment). */
public class Channel {
    private String title;
    private String cat;
    private String img;
    private String url;
    private String url1;
    private int type;
    /**
     * cast, swift and hallow are plain ints with no defaults beyond Java's 0 when unset.
     */
    private int cast;
    private String body;
    private String header;
    private int swift;
    private int hallow;
    /**
     * Holds list entries (ChannelsModel), not full Channel objects, and stays null unless
     * something fills it.
     */
    private ArrayList<ChannelsModel> related;

    public String getTitle() {
        return title;
    }

    public String getCat() {
        return cat;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Replaces the stream address that getUrl returns; url1 is left as it was.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl1() {
        return url1;
    }

    public int getType() {
        return type;
    }

    public int getCast() {
        return cast;
    }

    public String getBody() {
        return body;
    }

    public String getHeader() {
        return header;
    }

    public int getSwift() {
        return swift;
    }

    public int getHallow() {
        return hallow;
    }

    public ArrayList<ChannelsModel> getRelated() {
        return related;
    }
}
