/*
 * Carries one notification row between code and the NOTIFICATIONS table, with one field per column
 * in column order. NotificationDbTest relies on that order when it reads id at column 0, title at
 * 1, link at 5 and read at 7.
 */
package com.eldatec.streamz.Models;

/** A stored notification; fields in the column order of table NOTIFICATIONS. */
public class DbModel {
    /**
     * Given by the database on insert: in NotificationDbTest the first two inserts get 1 and 2.
     */
    private int id;
    private String title;
    private String description;
    private String img;
    private String date;
    private String link;
    private int type;
    /**
     * 0 for unread and 1 for read in NotificationDbTest: a fresh insert reads 0, and markAsRead
     * sets it to 1.
     */
    private int read;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }
}
