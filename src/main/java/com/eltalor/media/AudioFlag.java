/*
 * String keys shared by the activities, the service and its notification. CHANNEL_TYPE_* values go
 * in a request's type to tell listeners what a broadcast reports. FLAG_NOTICE_SERVER_PLAY_AUDIO is
 * the intent extra whose value is one of the four FLAG_NOTICE_SERVER_* commands, and
 * STATUS_NOTICE_ACTIVITY_* values are the request statuses initClientData switches on.
 */
package com.eltalor.media;

/**
 * 定义音频常量模块
 */
public class AudioFlag {

    /**
     * Sent from onPrepared together with the track duration.
     */
    public static final String CHANNEL_TYPE_PLAY_INIT="channel_type_play_init";
    //服务端通知类型
    public static final String CHANNEL_TYPE_PLAY_SEEKER="channel_type_play_seeker";//播放进度
    public static final String CHANNEL_TYPE_PLAY_CHANNEL="channel_type_play_channel";//频道修改
    /**
     * Set by upDataPlayUi after a pause or a resume.
     */
    public static final String CHANNEL_TYPE_PLAY_STATUS="channel_type_play_status";
    public static final String CHANNEL_TYPE_PLAY_END="channel_type_play_end";

    /*service ------是否为语音请求*/
    public static final String FLAG_NOTICE_SERVER_PLAY_AUDIO="notice_server_audio_type_tip";
    public static final String FLAG_NOTICE_SERVER_PLAY_BUTTON="notice_server_play_button_tip";
    public static final String FLAG_NOTICE_SERVER_PERV_BUTTON="notice_server_perv_button_tip";
    public static final String FLAG_NOTICE_SERVER_NEXT_BUTTON="notice_server_next_button_tip";
    public static final String FLAG_NOTICE_SERVER_CLOSE_UI="notice_server_close_tip";
    //activity----是否为播放进度条和播放按钮的点击
    public static final String STATUS_NOTICE_ACTIVITY_PLAY_SEEKER="activity_server_play_seeker";
    public static final String STATUS_NOTICE_ACTIVITY_PLAY_PAUSE="activity_server_play_pause";
    public static final String STATUS_NOTICE_ACTIVITY_PLAY_START="activity_server_play_start";
    public static final String STATUS_NOTICE_ACTIVITY_PLAY_CHANNEL="activity_server_play_channel";
    public static final String STATUS_NOTICE_ACTIVITY_PLAY_RESUME="activity_server_play_resume";

}
