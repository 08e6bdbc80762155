/*
 * Adds nothing to BannerAdapter; the list is passed up unchanged and all paging behaviour comes
 * from the parent.
 */
package general.smart.uicompotent.bannergird;

import android.view.View;

import general.smart.uicompotent.banner.BannerAdapter;

import java.util.List;

/**
 * 格子轮播页适配器：与 BannerAdapter 相同
 */
public class BannerGirdAdapter extends BannerAdapter {

    public BannerGirdAdapter(List<View> list) {
        super(list);
    }
}
