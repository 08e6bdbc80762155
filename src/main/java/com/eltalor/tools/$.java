/*
 * Holds app-wide settings in one instance created when the class loads. A fluent chain sets a
 * context and the HTTP timeouts, and build publishes the application context to the static
 * sAppContext that other helpers read.
 */
package com.eltalor.tools;

import android.content.Context;

/**
 * 应用全局上下文，由 MyApplication 通过 $.getInstance().context(..).http(..).build() 设置
 */
public class $ {

    /**
     * Null until build runs with a non-null context; ScreenTool.dp2px and
     * ViewTool.getGridItemWidth read it, so build must run first.
     */
    public static Context sAppContext;

    private static final $ INSTANCE = new $();

    private Context context;
    // 网络请求的连接/读取超时（毫秒）
    private int connectTimeout = 5000;
    private int readTimeout = 5000;

    private $() {
    }

    public static $ getInstance() {
        return INSTANCE;
    }

    public $ context(Context context) {
        this.context = context;
        return this;
    }

    public $ http(int connectTimeout, int readTimeout) {
        // Stored as given, with no range check.
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        return this;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void build() {
        // Does nothing if context was never set, leaving sAppContext as it was.
        if (context != null) {
            Context app = context.getApplicationContext();
            // Prefers the application context so the static field does not keep an Activity; uses
            // the given context if that returns null.
            sAppContext = app != null ? app : context;
        }
    }
}
