package com.smart.page.fragment;

import static com.smart.core.CoreTestSupport.describe;
import static com.smart.core.CoreTestSupport.items;
import static com.smart.core.CoreTestSupport.module;
import static com.smart.core.CoreTestSupport.next;
import static com.smart.core.CoreTestSupport.start;
import static com.smart.core.CoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.smart.cmsserver.CmsServer;
import com.smart.core.CoreTestSupport;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.tools.ModulerUtil;
import com.smart.page.R;
import com.smart.page.activity.TypeinforActivity;
import com.smart.page.base.MyApplication;
import com.smart.page.main.ShadowMyApplication;
import com.smart.page.kingshop.KingShopInfoActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMyApplication.class, instrumentedPackages = "com.smart.page.base")
public class PageJobsTest {

    @BeforeClass
    public static void serve() {
        CmsServer.shared();
    }

    @Before
    public void setUp() throws Exception {
        CoreTestSupport.server();
        assertTrue(waitFor(() -> MyApplication.getInstance().getApitoken().length() > 0, 30000));
    }

    /** Opens the module's screen in its host and returns the list of the hosted fragment. */
    private static RecyclerView hostedList(Intent intent, int listId) {
        assertEquals(TypeinforActivity.class.getName(), intent.getComponent().getClassName());
        FragmentActivity a = start(TypeinforActivity.class, intent);
        return a.getSupportFragmentManager().findFragmentById(R.id.seach_fl).getView().findViewById(listId);
    }

    /** A column module (type 10) shows that column's news. */
    @Test
    public void columnModuleListsItsNews() throws Exception {
        RecyclerView list = hostedList(module(10, "302", "志愿服务"), R.id.recycle);
        assertTrue(waitFor(() -> items(list) >= 2, 10000));
        assertTrue(describe(list), describe(list).length() > 0);
    }

    /** The service-directory entry shows the module groups from the server. */
    @Test
    public void serviceDirectoryShowsGroups() throws Exception {
        RecyclerView list = hostedList(module(6, "8", "便民服务"), R.id.recycle);
        assertTrue(waitFor(() -> items(list) > 0, 10000));
    }

    /** The slow-live entry lists the slow-live channels. */
    @Test
    public void slowLiveEntryListsChannels() throws Exception {
        RecyclerView list = hostedList(module(6, "9", "慢直播"), R.id.public_recycler);
        assertTrue(waitFor(() -> items(list) >= 2, 10000));
    }

    /** The media-matrix module shows one tab per category, and the first category's items. */
    @Test
    public void mediaMatrixShowsCategoriesAsTabs() throws Exception {
        Intent intent = module(13, "0", "融媒矩阵");
        FragmentActivity a = start(TypeinforActivity.class, intent);
        TabLayout tabs = a.getSupportFragmentManager().findFragmentById(R.id.seach_fl).getView().findViewById(R.id.tab_layout);
        assertTrue(waitFor(() -> tabs.getTabCount() == 2, 10000));
        assertTrue(describe(tabs), describe(tabs).length() > 0);
    }

    /** A style-14 column opens the shop: sub-columns on the left, their items on the right. */
    @Test
    public void shopColumnShowsSubColumnsAndItems() throws Exception {
        ColInfoList.ColInfo m = new ColInfoList.ColInfo();
        m.setType(2);
        m.setStyle(14);
        m.setContent("102");
        m.setName("视频");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ModulerUtil.GoModuler(m, host);
        Intent intent = next(host);
        assertEquals(KingShopInfoActivity.class.getName(), intent.getComponent().getClassName());
        KingShopInfoActivity a = start(KingShopInfoActivity.class, intent);
        ListView left = a.findViewById(R.id.subjcet_chioce);
        RecyclerView right = a.findViewById(R.id.subjcet_item_list);
        assertTrue(waitFor(() -> left.getAdapter() != null && left.getAdapter().getCount() == 2 && items(right) > 1, 20000));
    }
}
