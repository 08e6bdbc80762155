/*
 * Pairs a display title with its value. Both are set once in the constructor and then only read.
 */
package com.eltalor.bean;

public class KeyValue {

    private String title;
    private String value;

    public KeyValue(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
