/*
 * Turns a color resource id, or a color string such as #FF0000, into a packed ARGB int.
 */
package com.eltalor.tools;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

public class ColorRgTool {
    public static int getResColorId(int res) {
        return ContextCompat.getColor($.sAppContext, res);
    }

    public static int getParseColor(String color) {
        return Color.parseColor(color);
    }
}
