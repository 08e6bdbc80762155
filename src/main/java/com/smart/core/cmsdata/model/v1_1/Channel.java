/*
 * Holds one channel entry for a multi-row-type list. itemType picks the row kind from the four
 * TYPE_ constants, and title, channelCode and the col_ fields carry the channel's name, code, link
 * content, type, style and banner flag. The two-argument constructor always makes a
 * TYPE_MY_CHANNEL row. The three-argument form lets the caller pick the kind, and the
 * seven-argument form also fills every col_ field. Every field is a primitive or a String, so Java
 * serialization can write the whole object.
 */
package com.smart.core.cmsdata.model.v1_1;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class Channel implements MultiItemEntity, Serializable {

    public static final int TYPE_MY = 1 ;//我的频道
    public static final int TYPE_OTHER = 2 ; //其他频道
    public static final int TYPE_MY_CHANNEL = 3;//单个我的频道
    public static final int TYPE_OTHER_CHANNEL = 4 ;//单个其他频道

    public int itemType ; //类别
    public String title ;//名称
    public String channelCode ;//编号
    public String col_content ;//频道链接
    public int col_type;//频道类型
    public int col_style;
    /**
     * Unlike the other col_ fields this one is private, so only setCol_hasbanner or the
     * seven-argument constructor can change it.
     */
    private int col_hasbanner ;

    public int getCol_hasbanner() {
        return col_hasbanner;
    }

    public void setCol_hasbanner(int col_hasbanner) {
        this.col_hasbanner = col_hasbanner;
    }

    public int getCol_style() {
        return col_style;
    }

    public void setCol_style(int col_style) {
        this.col_style = col_style;
    }

    //非管理频道构造器 (频道名称  频道ID)
    public Channel(String title, String channelCode) {
        // Delegates with TYPE_MY_CHANNEL, so new Channel("News", "7") yields itemType 3, leaves
        // col_content null and leaves the int col_ fields at 0.
        this(TYPE_MY_CHANNEL,title,channelCode);
    }

    //管理频道构造器(itemType频道名称 频道ID)
    public Channel(int itemType ,String title, String channelCode) {
        // itemType is stored as given, and no check keeps it to the four TYPE_ values.
        this.title = title;
        this.channelCode = channelCode;
        this.itemType = itemType ;
    }

    //频道构建
    public Channel(int itemType ,String title, String channelCode , String content , int type , int style, int hasbanner) {
        this.title = title;
        this.channelCode = channelCode;
        this.itemType = itemType ;
        this.col_content = content ;
        this.col_type = type ;
        this.col_style = style;
        this.col_hasbanner = hasbanner ;
    }

    public String getCol_content() {
        return col_content;
    }

    public void setCol_content(String col_content) {
        this.col_content = col_content;
    }

    public int getCol_type() {
        return col_type;
    }

    public void setCol_type(int col_type) {
        this.col_type = col_type;
    }

    /**
     * Required by MultiItemEntity: the library's multi-type adapter reads this value to choose the
     * layout for the row.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
