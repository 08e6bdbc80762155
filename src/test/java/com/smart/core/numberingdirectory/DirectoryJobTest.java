/*
 * Follows the phone directory (module 9) without logging in, from its category list to a
 * category's entries, then an entry's numbers, then a call. Picking 政府部门 must list 县公安局 but not
 * 县人民医院. Tapping 0800-1000001 must ask for confirmation before an ACTION_CALL intent with a tel:
 * URI is started.
 */
package com.smart.core.numberingdirectory;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.heishui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DirectoryJobTest {

    @Test
    public void browseByCategoryAndCallANumber() throws Exception {
        server();
        Intent in = module(9, "0", "便民电话");
        NumberingDirectoryActivity dir = start(NumberingDirectoryActivity.class, in);
        RecyclerView cats = dir.findViewById(R.id.recycle);
        assertTrue(waitFor(() -> describe(cats).contains("公共服务"), 10000));

        assertTrue(clickRow(cats, "政府部门"));
        NumberListActivity list = start(NumberListActivity.class, next(dir));
        RecyclerView phones = list.findViewById(R.id.recycle);
        assertTrue(waitFor(() -> describe(phones).contains("县公安局"), 10000));
        // 县人民医院 belongs to another category, so its absence shows the list holds only the picked
        // category's entries.
        assertFalse(describe(phones).contains("县人民医院"));

        assertTrue(clickRow(phones, "县政府办"));
        NumberDetailsActivity detail = start(NumberDetailsActivity.class, next(list));
        RecyclerView numbers = detail.findViewById(R.id.recycle_numberingdirectory);
        assertTrue(waitFor(() -> describe(numbers).contains("0800-1000001"), 10000));

        // ACTION_CALL needs CALL_PHONE, so the permission is granted before the tap that leads to
        // the confirm dialog and the call intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        assertTrue(clickRow(numbers, "0800-1000001"));
        confirmDialog("确认拨打此电话号码吗？");
        Intent call = next(detail);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0800-1000001", call.getDataString());
    }
}
