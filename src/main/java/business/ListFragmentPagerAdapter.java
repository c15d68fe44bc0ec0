/*
 * Pages a ViewPager through the given fragments in list order. The page count is the list's size,
 * and the list is held by reference, not copied.
 */
package business;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 评价页面（全部/有图）的ViewPager适配器
 */
public class ListFragmentPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> list;

	public ListFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm);
		this.list = list;
	}

	@Override
	public Fragment getItem(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}
}
