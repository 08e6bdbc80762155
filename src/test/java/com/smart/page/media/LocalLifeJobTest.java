/*
 * Opens the local-life directory from a module intent and waits for its search fragment in
 * seach_fl. It then checks the category grid count and the text shown for the first category.
 */
package com.smart.page.media;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.heishui.R;
import com.smart.page.newleft.ActivityFragmentTypeInfoLife;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalLifeJobTest {

    @Test
    public void directoryShowsCategoriesAndSubcategories() throws Exception {
        server();
        Intent in = module(7, "0", "本地生活");
        ActivityFragmentTypeInfoLife life = start(ActivityFragmentTypeInfoLife.class, in);
        // The fragment is added after the activity starts, so the lookup is retried until it
        // appears.
        assertTrue(waitFor(() -> life.getSupportFragmentManager().findFragmentById(R.id.seach_fl) != null, 5000));
        Fragment main = life.getSupportFragmentManager().findFragmentById(R.id.seach_fl);
        RecyclerView grid = main.getView().findViewById(R.id.recycle_fragment);
        // 两个一级分类（图标格子），第一个自动打开，显示它的子分类
        assertTrue(waitFor(() -> items(grid) == 2, 10000));
        // Both texts are checked in one wait, so it only passes once the opened category's
        // children are in and no 景区 text is shown.
        assertTrue(waitFor(() -> describe(main.getView()).contains("小吃") && !describe(main.getView()).contains("景区"), 10000));
    }
}
