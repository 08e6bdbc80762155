package com.smart.core.circle;

import com.smart.page.main.ShadowMyApplication;
import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.xwmcenter.XWMNewsUtil;
import com.smart.heishui.R;
import com.smart.page.activity.TypeinforActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMyApplication.class, instrumentedPackages = "com.smart.page.base")
public class CircleJobTest {

    @BeforeClass
    public static void serve() {
        boot();
    }

    @Test
    public void browseCircleCategoriesAndOpenAPost() throws Exception {
        server();
        login("test", "123456");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LmInforList.LmData lm = new LmInforList.LmData();
        lm.setType(2);
        lm.setTurnurl("zone");
        lm.setName("圈子");
        XWMNewsUtil.showLMActivity(host, lm);
        Activity a = start(TypeinforActivity.class, next(host));
        assertTrue(waitFor(() -> screen(a).contains("湖边的早晨") && screen(a).contains("短视频"), 15000));

        RecyclerView posts = a.findViewById(R.id.recycle);
        assertTrue(clickRow(posts, "湖边的早晨"));
        // 随手拍是图片类（ctype 2），其帖子在回复页打开
        Intent post = next(a);
        assertEquals(CircleReplyActivity.class.getName(), post.getComponent().getClassName());
        start(CircleReplyActivity.class, post);
    }
}
