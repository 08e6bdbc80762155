package com.smart.photo.boxing_impl.ui;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.heishui.R;
import com.smart.photo.boxing.Boxing;
import com.smart.photo.boxing.model.config.BoxingConfig;
import com.smart.photo.boxing.model.entity.BaseMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BoxingActivityTest {

    /** A publishing screen asks for at most 2 images: the third tap is refused and OK hands back the two in tap order. */
    @Test
    public void multiPickHandsBackChosenPathsUpToMax() throws Exception {
        mediaStore("/sdcard/DCIM/d.mp4", "/sdcard/DCIM/c.jpg", "/sdcard/DCIM/b.jpg", "/sdcard/DCIM/a.jpg"); // newest first
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Boxing.of(new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).needGif().withMaxCount(2))
                .withIntent(host, BoxingActivity.class, null).start(host, 7);
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;

        BoxingActivity picker = Robolectric.buildActivity(BoxingActivity.class, started).setup().get();
        RecyclerView list = picker.findViewById(R.id.boxing_recycler);
        long end = System.currentTimeMillis() + 5000;
        while (list.getAdapter().getItemCount() < 3 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        tap(list, 1);
        tap(list, 0);
        tap(list, 2);
        picker.findViewById(R.id.boxing_ok).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<BaseMedia> result = Boxing.getResult(shadowOf(picker).getResultIntent());
        assertNotNull(result);
        assertEquals(2, result.size());
        assertEquals("/sdcard/DCIM/b.jpg", result.get(0).getPath());
        assertEquals("/sdcard/DCIM/c.jpg", result.get(1).getPath());
    }

    private static void tap(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 1000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
