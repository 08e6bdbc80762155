/*
 * Leaves page content to subclasses through getView and adds the returned View to the ViewPager as
 * the page object itself, so identity matching and removal both work on that View.
 */
package general.smart.uicompotent.bannergallery;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * 以 getView 提供每页内容的 PagerAdapter
 */
public abstract class MyPageradapter extends PagerAdapter {

    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // convertView is always null here, so getView must supply a View each time.
        View view = getView(position, null, container);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
