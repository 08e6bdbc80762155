/*
 * Base activity for screens. onCreate sets up the window and status bar, inflates getLayoutId(),
 * binds ButterKnife, calls initViews, and applies a grayscale filter when show mode is 1.
 * getResources is overridden so every resource lookup uses the font scale chosen in preferences.
 * Subclasses must implement the abstract hooks; the other hooks are empty defaults.
 */
package com.smart.core.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.eltalor.tools.WindowSystem;
import com.smart.core.tools.PreferencesHelper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public abstract class RxBaseActivity extends AppCompatActivity {

    public static final int PAGE_SIZE = 8;
    private Unbinder bind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置窗口总是显示
        WindowSystem.setWindow(this, "status_show_normal");
        //状态栏使用深色图标
        WindowSystem.setDarkStatusIcon(this, true);
        setContentView(getLayoutId());
        // Binding comes before initViews so subclasses can use injected views there; the binder is
        // released in onDestroy.
        bind = ButterKnife.bind(this);
        initViews(savedInstanceState);
        //黑白模式
        if (PreferencesHelper.getInstance().getShowMode() == 1) {
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            // Saturation 0 turns every color gray; the hardware layer paint applies the filter to
            // the whole window.
            cm.setSaturation(0.0f);
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bind.unbind();
    }

    /**
     * 设置新闻资讯的字体界面字体大小
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        // The font scale is applied on every call, so a changed size preference takes effect on
        // the next lookup; for example, size 2 gives 1.2.
        config.fontScale = getfontScale(PreferencesHelper.getInstance().getNewsSize());

        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * 充气插件使用
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump lets its inflation interceptors process every
        // view this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public void closeKeyWord() {
        // peekDecorView returns null before the window's decor exists, in which case nothing is
        // hidden.
        View view = getWindow().peekDecorView();
        if (view != null) {
            view.onWindowFocusChanged(false);
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public abstract void initToolBar();

    public abstract int getLayoutId();

    public abstract void initViews(Bundle savedInstanceState);

    public void initRefreshLayout() {
    }

    public void initRecyclerView() {
    }

    protected void showProgressBar() {
    }

    protected void hideProgressBar() {
    }

    public abstract void loadData();

    protected void loadMoreData() {
    }

    public abstract void finishLoadData();

    public abstract void finishLoadMoreData();

    /**
     * Maps the preference to a scale: 0 gives 0.8, 1 gives 1.0, 2 gives 1.2, 3 gives 1.5, and any
     * other value falls back to 1.0.
     */
    private float getfontScale(int progress) {
        switch (progress) {
            case 0:
                return 0.8f;
            case 1:
                return 1f;
            case 2:
                return 1.2f;
            case 3:
                return 1.5f;
            default:
                return 1f;
        }
    }
}
