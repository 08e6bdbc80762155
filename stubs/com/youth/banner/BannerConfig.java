// Small working replacement of the 1.x banner library's BannerConfig, written from this app's calls.
package com.youth.banner;

public class BannerConfig {
    /** 不显示指示器 */
    public static final int NOT_INDICATOR = 0;
}
