/*
 * Exposes four draft string fields through getters only; nothing in this class assigns them, so
 * each getter returns null unless the fields are filled from outside.
 */
package com.smart.page.daweifabu;

/**
 * 发布草稿：AddFaBuVodActivity 存成 JSON 的字段
 */
public class FaBuSaveData {
    private String lmid;
    private String title;
    private String content;
    private String diff;

    public String getLmid() {
        return lmid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDiff() {
        return diff;
    }
}
