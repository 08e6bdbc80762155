package com.eltalor.media;

/**
 * Data holder for one channel entry. No field is checked and the strings default to null.
 */
public class AudioBean {
    /*频道类型*/
    public String audio_type;
    /*频道url*/
    public String audio_url;
    /*频道名称*/
    public String audio_title;
    /*频道描述*/
    public String audio_sub;
    /*频道内容*/
    public String audio_content;
    /*频道图片*/
    public String audio_img;
    /*id*/
    public String data_id;
    /*频道作者*/
    public String account_name;
    /*频道作者头像*/
    public String account_head;
    /*频道作者辑*/
    public String account_section;
    /*标记作者*/
    public String account_flag;
    /*标记数据*/
    public String audio_flag;
    /*是否为频道*/
    public boolean data_channel;
}
