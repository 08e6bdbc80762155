/*
 * Plain holder for one comment entry with id, username, userface, content and time; unlike the
 * BaseInfo subclasses here it carries no status or message of its own.
 */
package com.smart.core.cmsdata.model.talk;

public class TalkCommentBean {
    private int id;
    private String username;
    private String userface;
    private String content;
    /**
     * Stored as a long, so values past the int range fit; this class fixes no unit, and the field
     * reads 0 when never assigned.
     */
    private long time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserface() {
        return userface;
    }

    public void setUserface(String userface) {
        this.userface = userface;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
