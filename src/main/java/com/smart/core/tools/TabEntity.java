/*
 * Immutable tab item for the tab layout library's CustomTabEntity, holding a title and the
 * resource ids of the selected and unselected icons.
 */
package com.smart.core.tools;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 标签栏的一项: 标题和选中/未选中图标.
 */
public class TabEntity implements CustomTabEntity {

    private final String title;
    private final int selectedIcon;
    private final int unSelectedIcon;

    public TabEntity(String title) {
        // The title-only form stores 0 for both icon ids.
        this(title, 0, 0);
    }

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
