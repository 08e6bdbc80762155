package com.smart.photo.boxing_impl.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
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

    /** MediaStore with three images, newest first. */
    public static class FakeMediaStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{"3", "/sdcard/DCIM/c.jpg", 300L});
            c.addRow(new Object[]{"2", "/sdcard/DCIM/b.jpg", 200L});
            c.addRow(new Object[]{"1", "/sdcard/DCIM/a.jpg", 100L});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /** A publishing screen asks for at most 2 images: the third tap is refused and OK hands back the two in tap order. */
    @Test
    public void multiPickHandsBackChosenPathsUpToMax() throws Exception {
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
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
