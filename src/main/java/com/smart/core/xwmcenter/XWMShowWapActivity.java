package com.smart.core.xwmcenter;

import com.smart.page.activity.ShowWapActivity;

/**
 * 志愿中心的外链页：与 ShowWapActivity 相同，读取 send_object 中的 WapOpinion
 */
public class XWMShowWapActivity extends ShowWapActivity {
}
