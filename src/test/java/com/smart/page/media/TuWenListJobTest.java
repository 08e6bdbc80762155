/*
 * Opens module 35 through TypeinforActivity with the module helper. It waits until the fragment in
 * the search container is the live list and its RecyclerView has at least one item, including the
 * named live.
 */
package com.smart.page.media;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.heishui.R;
import com.smart.page.activity.TypeinforActivity;
import com.smart.page.tuwenlive.TuWenListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TuWenListJobTest {

    /** 模块 35（图文直播）经 TypeinforActivity 打开直播列表 */
    @Test
    public void liveModuleListsPictureLives() throws Exception {
        server();
        Intent in = module(35, "0", "图文直播");
        TypeinforActivity host = start(TypeinforActivity.class, in);
        // The fragment reaches the container asynchronously, so its type is polled before its view
        // is read.
        assertTrue(waitFor(() -> host.getSupportFragmentManager().findFragmentById(R.id.seach_fl) instanceof TuWenListFragment, 5000));
        Fragment list = host.getSupportFragmentManager().findFragmentById(R.id.seach_fl);
        RecyclerView rv = find(list.getView(), RecyclerView.class);
        // Both conditions are polled together because the rows arrive from the server after the
        // list is first drawn.
        assertTrue(waitFor(() -> items(rv) > 0 && describe(rv).contains("两会图文直播"), 10000));
    }
}
