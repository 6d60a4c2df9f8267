/*
 * Plain holder for the update details. The setters fill it with the download link, message, size
 * text and web page, and the getters return these unchanged, or null if never set.
 */
package com.eldatec.streamz.Models;

/** Update details from app.php: download link, message, size text and web page. */
public class AppData {
    private String link;
    private String message;
    private String size;
    private String webLink;

    public void setLink(String link) {
        this.link = link;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        // The size stays as text exactly as received; nothing converts it into a byte count.
        this.size = size;
    }

    public String getWebLink() {
        return webLink;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }
}
