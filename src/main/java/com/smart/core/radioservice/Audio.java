/*
 * Serializable description of one audio item: int id, title, path, pic and a Type that is either
 * LIVE or VOD, each set through plain accessors.
 */
package com.smart.core.radioservice;

import java.io.Serializable;

/**
 * 广播/音频节目：标题、地址、封面和类型（直播或点播）
 */
public class Audio implements Serializable {

    public enum Type {
        LIVE, VOD
    }

    private int id;
    private String title;
    private String path;
    private String pic;
    /**
     * Null until setType is called, so a switch on getType would throw NullPointerException for an
     * unset item.
     */
    private Type type;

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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }
}
