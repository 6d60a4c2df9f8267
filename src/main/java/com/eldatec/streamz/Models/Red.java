package com.eldatec.streamz.Models;

/** An entry of a stream red list: a name and the link that plays it. */
public class Red {
    private String name;
    private String link;

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}
