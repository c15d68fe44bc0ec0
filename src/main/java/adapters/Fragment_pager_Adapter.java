/*
 * Pages a ViewPager through the given fragments in list order. The page count is the list's size,
 * and the list is held by reference, not copied.
 */
package adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 商家首页分类（两页）的ViewPager适配器
 */
public class Fragment_pager_Adapter extends FragmentPagerAdapter {
	private List<Fragment> list;

	public Fragment_pager_Adapter(FragmentManager fm, List<Fragment> list) {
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
