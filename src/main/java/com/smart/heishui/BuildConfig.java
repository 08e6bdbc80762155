package com.smart.heishui;

public final class BuildConfig {
    public static final String VERSION_NAME = "2.0.7";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 207;
    public static final String APPLICATION_ID = "com.smart.heishui";
    public static final boolean DEBUG = false;
}
