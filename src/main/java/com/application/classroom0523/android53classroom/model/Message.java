/*
 * Carries one message's fields as text, unchanged from the reply, with no parsing or formatting
 * here.
 */
package com.application.classroom0523.android53classroom.model;

/**
 * One message of the user's message list, filled by Gson from data.list of getMessageList.
 */
public class Message {

    /**
     * Any key the reply leaves out stays null in its field.
     */
    private String id;
    private String title;
    private String content;
    /**
     * Kept as the server's string; any date formatting or ordering by time happens elsewhere.
     */
    private String add_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}
