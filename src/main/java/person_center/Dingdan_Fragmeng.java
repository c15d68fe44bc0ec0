/*
 * Builds a four-tab ViewPager. Each tab text switches the pager to its index, and each page change
 * recolors the tabs so the selected one turns bg_Green and the others tv_Black. Views are found in
 * onCreateView and wired in onViewCreated, so the tabs array exists before any listener uses it.
 */
package person_center;

import adapters.Fragment_pager_Adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlano.shequbao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单（商城）：四个标签页 FragmentA..FragmentD（my_order.php 的 order_type 1..4），
 * 放在 Orderfo_GoodsActivity 的 fragmentmain 里。
 */
public class Dingdan_Fragmeng extends Fragment {
	private ViewPager viewPager;
	private TextView[] tabs;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dingdan_fragmeng_tabs, container, false);
		viewPager = (ViewPager) view.findViewById(R.id.dingdan_viewpager);
		tabs = new TextView[] { (TextView) view.findViewById(R.id.dingdan_tab_1),
				(TextView) view.findViewById(R.id.dingdan_tab_2),
				(TextView) view.findViewById(R.id.dingdan_tab_3),
				(TextView) view.findViewById(R.id.dingdan_tab_4) };
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		List<Fragment> pages = pages();
		// 各标签页的列表只在第一次建视图时给适配器，所以四页的视图都留着
		viewPager.setOffscreenPageLimit(pages.size() - 1);
		// getChildFragmentManager is used because these pages live inside this fragment, not
		// directly in the activity.
		viewPager.setAdapter(new Fragment_pager_Adapter(getChildFragmentManager(), pages));
		for (int i = 0; i < tabs.length; i++) {
			// Copying i into a final local gives each listener its own index.
			final int index = i;
			tabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(index);
				}
			});
		}
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		// onPageSelected does not fire for the initial page, so the first tab is colored here by
		// hand.
		selectTab(0);
	}

	/** 四个标签页，依次对应 order_type 1..4 */
	protected List<Fragment> pages() {
		List<Fragment> list = new ArrayList<Fragment>();
		list.add(new FragmentA());
		list.add(new FragmentB());
		list.add(new FragmentC());
		list.add(new FragmentD());
		return list;
	}

	private void selectTab(int position) {
		for (int i = 0; i < tabs.length; i++) {
			// Tab i is colored for page i, and the tab count stays fixed at four whatever pages
			// returns.
			tabs[i].setTextColor(getResources().getColor(i == position ? R.color.bg_Green : R.color.tv_Black));
		}
	}
}
