/*
 * Declares two callbacks: a top-scroll flag and a path string.
 */
package com.smart.page.main;

public interface InterfaceHomeNormal {


    /**
     * 滚动到顶部
     */
    void scrollIndexTop(boolean isTop);

    void successPath(String path);
}
