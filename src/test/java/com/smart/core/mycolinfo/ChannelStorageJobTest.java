package com.smart.core.mycolinfo;

import static org.junit.Assert.assertEquals;

import com.smart.core.mycolinfo.bean.ChannelItem;
import com.smart.core.mycolinfo.bean.ChannelManage;
import com.smart.core.mycolinfo.db.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelStorageJobTest {

    private static ChannelItem item(int id, String name, int style) {
        ChannelItem c = new ChannelItem();
        c.setId(id);
        c.setName(name);
        c.setType(1);
        c.setStyle(style);
        c.setContent("" + id);
        c.setHasbanner(1);
        return c;
    }

    /** What the column editor stores (ChannelDialogFragment) comes back in the same order on the next start. */
    @Test
    public void editedColumnTabsAreKeptInOrder() {
        ChannelManage.channelManage = null;
        ChannelManage m = ChannelManage.getManage(DBHelper.getInstance());
        m.deleteAllChannel();
        m.saveUserChannel(new ArrayList<>(Arrays.asList(item(300, "本地", 2), item(200, "推荐", 1))));
        m.saveOtherChannel(new ArrayList<>(Arrays.asList(item(400, "视频", 3))));

        ChannelManage.channelManage = null;
        List<ChannelItem> user = ChannelManage.getManage(DBHelper.getInstance()).getUserChannel();
        assertEquals(2, user.size());
        assertEquals(300, user.get(0).getId());
        assertEquals("推荐", user.get(1).getName());
        assertEquals(1, user.get(1).getOrderId());
        assertEquals(2, user.get(0).getStyle());
        List<ChannelItem> other = ChannelManage.getManage(DBHelper.getInstance()).getOtherChannel();
        assertEquals(1, other.size());
        assertEquals(400, other.get(0).getId());
        assertEquals(0, other.get(0).getSelected());
    }
}
