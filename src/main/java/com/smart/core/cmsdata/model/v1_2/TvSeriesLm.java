/*
 * A flat data holder for one entry with id, name, img, des and infonum. Unlike the other models
 * here it does not extend BaseInfo and has no nested data field.
 */
package com.smart.core.cmsdata.model.v1_2;

public class TvSeriesLm {
    private int id;
    private String name;
    private String img;
    private String des;
    /**
     * An int with no check. It reads 0 when never set.
     */
    private int infonum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getInfonum() {
        return infonum;
    }

    public void setInfonum(int infonum) {
        this.infonum = infonum;
    }
}
