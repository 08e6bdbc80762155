// Small working replacement of the address picker library's LineConfig: the divider lines around a wheel's selected row.
package cn.addapp.pickers.common;

import android.graphics.Color;

public class LineConfig {

    private int color = Color.LTGRAY;
    private int alpha = 255;
    private float thick = 1;
    private boolean shadowVisible;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setThick(float thick) {
        this.thick = thick;
    }

    public float getThick() {
        return thick;
    }

    /** 不画阴影,只记下设置 */
    public void setShadowVisible(boolean shadowVisible) {
        this.shadowVisible = shadowVisible;
    }
}
