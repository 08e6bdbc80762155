/*
 * Holder for one choice: a string index, a title, and a selected flag that starts false and can be
 * toggled through its setter.
 */
package com.smart.core.cmsdata.model.QAsystem;

public class CheckItem {
    private String index;
    private String title;
    private boolean selected;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
