/*
 * Serves a fixed list of fragments to a ViewPager and pairs each one with the title at the same
 * index for its tab label.
 */
package com.shop.Linli;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 邻里各分类页的适配器；TabLayout 的标签文字从 getPageTitle 取。
 */
public class LinliViewPageAdapter extends FragmentPagerAdapter {

    /**
     * mTitleList must be at least as long as this list, because getPageTitle is called for every
     * index below getCount().
     */
    private List<Fragment> mViewList;
    private List<String> mTitleList;

    public LinliViewPageAdapter(FragmentManager fm, List<Fragment> mViewList, List<String> mTitleList) {
        super(fm);
        this.mViewList = mViewList;
        this.mTitleList = mTitleList;
    }

    @Override
    public Fragment getItem(int position) {
        return mViewList.get(position);
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleList.get(position);
    }
}
