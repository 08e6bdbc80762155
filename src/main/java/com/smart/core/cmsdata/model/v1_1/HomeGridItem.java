/*
 * Bundles the eight values for one grid entry: icontype and icon, a title, an int type with its
 * value string, and the lmid, style and hasbanner ints. All eight are set together by the only
 * constructor, since there is no no-argument form, and each can be replaced later through its
 * setter.
 */
package com.smart.core.cmsdata.model.v1_1;

public class HomeGridItem {

    private int icontype;
    private String icon;
    private String title;
    private int type;
    private String value;
    private int lmid;
    private int style;
    private int hasbanner;

    public int getIcontype() {
        return icontype;
    }

    public void setIcontype(int icontype) {
        this.icontype = icontype;
    }

    public int getHasbanner() {
        return hasbanner;
    }

    public void setHasbanner(int hasbanner) {
        this.hasbanner = hasbanner;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getLmid() {
        return lmid;
    }

    public void setLmid(int lmid) {
        this.lmid = lmid;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Argument order matters because several neighbours share a type. For example, (1, icon,
     * "Title", 2, "v", 5, 0, 1) sets type 2, lmid 5, style 0 and hasbanner 1, and swapping two of
     * the ints still compiles.
     */
    public HomeGridItem(int icontype,String icon, String title, int type, String value, int lmid , int style,int hasbanner) {
        this.icontype = icontype;
        this.icon = icon;
        this.title = title;
        this.type = type;
        this.value = value;
        this.lmid = lmid;
        this.style = style;
        this.hasbanner = hasbanner;
    }
}
