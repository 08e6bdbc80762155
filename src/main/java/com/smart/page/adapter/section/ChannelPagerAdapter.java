/*
 * Pages a list of news-list fragments, each titled by the channel at the same index. The page
 * count comes from the fragments and the titles from the channels, so the two lists must line up.
 * A null list is replaced by an empty one.
 */
package com.smart.page.adapter.section;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.smart.core.cmsdata.model.v1_1.Channel;
import com.smart.page.fragment.NewslistFragment;

import java.util.ArrayList;
import java.util.List;

public class ChannelPagerAdapter extends FragmentStatePagerAdapter {

    private List<NewslistFragment> mFragments;
    private List<Channel> mChannels;

    public ChannelPagerAdapter(List<NewslistFragment> fragments, List<Channel> channels, FragmentManager fm) {
        super(fm);
        mFragments = fragments == null ? new ArrayList<>() : fragments;
        mChannels = channels == null ? new ArrayList<>() : channels;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mChannels.get(position).title;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, so
        // replaced or reordered fragment lists take effect.
        return POSITION_NONE;
    }
}
