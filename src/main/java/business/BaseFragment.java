/*
 * Calls the subclass's lazyLoad every time the pager marks this page visible, repeat visits
 * included. It also stores the hint in isVisible for subclasses to check.
 */
package business;

import android.support.v4.app.Fragment;

/**
 * ViewPager里的懒加载Fragment：页面对用户可见时才调用lazyLoad()加载数据
 */
public abstract class BaseFragment extends Fragment {
	/** 当前页面是否对用户可见 */
	protected boolean isVisible;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isVisible = getUserVisibleHint();
		if (isVisible) {
			lazyLoad();
		}
	}

	/**
	 * 加载数据（子类自己判断视图是否已经准备好、是否已经加载过）
	 */
	protected abstract void lazyLoad();
}
