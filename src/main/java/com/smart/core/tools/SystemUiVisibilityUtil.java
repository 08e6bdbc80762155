/*
 * Changes single bits of a view's system UI visibility flags and the window's fullscreen flag.
 * addFlags ORs bits in, clearFlags ANDs with their complement, and hasFlags needs every bit of vis
 * to be set. Each reads the current value first, so other bits are kept.
 */
package com.smart.core.tools;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class SystemUiVisibilityUtil {
    
    public static void addFlags(View view, int vis) {
        view.setSystemUiVisibility(view.getSystemUiVisibility() | vis);
    }

    public static void clearFlags(View view, int vis) {
        view.setSystemUiVisibility(view.getSystemUiVisibility() & (~ vis));
    }

    public static boolean hasFlags(View view, int vis) {
        return (view.getSystemUiVisibility() & vis) == vis;
    }

    public static void hideStatusBar(Window window, boolean hide) {
        // The params must be passed back through setAttributes for the change to apply.
        WindowManager.LayoutParams params = window.getAttributes();
        if (hide) {
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            params.flags &= (~ WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        window.setAttributes(params);
        // This flag is added whether hide is true or false.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }
}
