/*
 * Serves a list of prebuilt page views to the pager, returning the stored View itself for each
 * position. Each view is tagged with its position, and any click on it is reported through one
 * listener that takes no arguments, so the receiver must track which item is shown.
 */
package general.smart.uicompotent.bannergallery;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class BannerGalleryAdapter extends MyPageradapter {
    /**
     * Held by reference, not copied: BannerGalleryView fills and clears this same list and then
     * notifies.
     */
    private final List<View> mList;
    private ViewPagerOnItemClickListener mViewPagerOnItemClickListener;

    void setViewPagerOnItemClickListener(ViewPagerOnItemClickListener viewPagerOnItemClickListener) {
        this.mViewPagerOnItemClickListener = viewPagerOnItemClickListener;
    }

    BannerGalleryAdapter(List<View> datas) {
        mList = datas;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup container) {
        final View view = mList.get(position);
        view.setTag(position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewPagerOnItemClickListener != null) {
                    mViewPagerOnItemClickListener.onItemClick();
                }
            }
        });
        return view;
    }

    interface ViewPagerOnItemClickListener {
        void onItemClick();
    }
}
