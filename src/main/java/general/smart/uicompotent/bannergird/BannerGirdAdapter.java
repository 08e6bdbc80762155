package general.smart.uicompotent.bannergird;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 轮播页适配器：每页就是列表里的一个 View，点击回调给轮播控件
 */
public class BannerGirdAdapter extends PagerAdapter {

    private final List<View> mList;
    private ViewPagerOnItemClickListener mViewPagerOnItemClickListener;

    public BannerGirdAdapter(List<View> list) {
        mList = list;
    }

    public void setViewPagerOnItemClickListener(ViewPagerOnItemClickListener listener) {
        this.mViewPagerOnItemClickListener = listener;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mList.get(position);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewPagerOnItemClickListener != null) {
                    mViewPagerOnItemClickListener.onItemClick();
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public interface ViewPagerOnItemClickListener {
        void onItemClick();
    }
}
