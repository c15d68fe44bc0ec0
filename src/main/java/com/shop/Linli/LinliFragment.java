/*
 * Builds the neighbourhood feed screen: a fixed tab strip tied to a ViewPager of five
 * LinliViewpageFragment pages, each given an int "type" argument from 1 to 5. initID must run
 * first, because initDate uses the views and the title and fragment lists it creates. The page
 * listener keeps flag equal to the selected page's type. The add button posts the cached login
 * values to the server, then opens LinliAddActivity with that flag when ShequbaoJson.IsSucess
 * accepts the response, or the Login screen when it does not.
 */
package com.shop.Linli;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.shop.jifen.ShequbaoJson;
import com.torlano.shequbao.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import me.Login;

import okhttp3.Call;

import sql.SharedPreUtils;

public class LinliFragment extends Fragment {

	private View view;
	// 管理界面控件
	private TabLayout mTabLayout;
	private ViewPager mViewPager;
	/**
	 * Five pages in list order, with "type" arguments 1 to 5 matching the tab titles set in
	 * initID.
	 */
	private LinliViewpageFragment mLinliViewpageFragment, mLinliViewpageFragment1, mLinliViewpageFragment2,
			mLinliViewpageFragment3, mLinliViewpageFragment4;
	// 获取要填充的数据
	private List<String> mTitleList;
	// 分别对应每个Viewpager控制一个Fragment
	private List<Fragment> mViewList;
	// 添加按钮
	private ImageView linlifragment_iv_add;
	private String member_id;
	private String login_mark;
	// 默认是1，分享
	private int flag = 1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_linli, null);
		// Reset to the first page's type each time the view is rebuilt, because the pager and its
		// listener are recreated here.
		flag=1;
		// Order matters: initDate uses the views, mTitleList and mViewList that initID sets up.
		initID(view);
		initDate();
		initListen();
		return view;
	}
	private void initListen() {
		// Login values are read once per onCreateView, and the add button's request uses these
		// cached strings, so a later login is not seen until the view is built again.
		member_id = SharedPreUtils.getString(getActivity(), "member_id", "");
		login_mark = SharedPreUtils.getString(getActivity(), "login_mark", "");
		linlifragment_iv_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				initOkhttp();
			}
		});
	}
	private void initOkhttp() {
	
		// Checks the cached member_id and login_mark with the server before a new post is allowed;
		// the response decides which screen opens.
		OkHttpUtils.post().url("http://www.neighborhood.example/linli/linli_add_show.php").addParams("member_id", member_id)
				.addParams("login_mark", login_mark).build().execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
					}

					@Override
					public void onResponse(String response, int id) {
						Log.w("tag", response);
						// Accepted: open the editor with the current flag, e.g. flag 3 while the
						// third tab (拼车) is selected. Rejected: send the user to Login.
						if (ShequbaoJson.IsSucess(response)) {
							Intent intent = new Intent(getActivity(), LinliAddActivity.class);
							intent.putExtra("flag", flag);
							startActivity(intent);
						} else {
							Intent intent = new Intent(getActivity(), Login.class);
							startActivity(intent);
						}
					}
				});
	
}
	private void initDate() {
		mTabLayout.setTabMode(mTabLayout.MODE_FIXED);
		// Tab text comes from mTitleList, so initID must have filled it; get(0) to get(3) need at
		// least four titles.
		mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(0)));
		mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(1)));
		mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(2)));
		mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(3)));
		// The adapter gets both lists, so fragment i of mViewList is paired with title i of
		// mTitleList.
		LinliViewPageAdapter mAdapter = new LinliViewPageAdapter(getChildFragmentManager(), mViewList, mTitleList);
		mViewPager.setAdapter(mAdapter);
		mTabLayout.setupWithViewPager(mViewPager);
		// Keeps up to five pages on each side alive, so all five pages stay loaded once created
		// and are not rebuilt while swiping.
		mViewPager.setOffscreenPageLimit(5);
		mTabLayout.setTabsFromPagerAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Page index is zero-based and type starts at 1: selecting index 2 sets flag 3,
				// the type of the third fragment.
				flag=position+1;
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}
	// 初始化控件
		private void initID(View view) {
			mViewPager = (ViewPager) view.findViewById(R.id.vp_view);
			mTabLayout = (TabLayout) view.findViewById(R.id.tabs);
			linlifragment_iv_add = (ImageView) view.findViewById(R.id.linlifragment_iv_add);
			// Each fragment gets its own Bundle; the type values 1 to 5 follow list order, which
			// is what flag mirrors on page change.
			mViewList = new ArrayList<>();
			Bundle bundle1 = new Bundle();
			mLinliViewpageFragment = new LinliViewpageFragment();
			bundle1.putInt("type", 1);
			mLinliViewpageFragment.setArguments(bundle1);
			mLinliViewpageFragment1 = new LinliViewpageFragment();
			Bundle bundle2 = new Bundle();
			bundle2.putInt("type", 2);
			mLinliViewpageFragment1.setArguments(bundle2);
			mLinliViewpageFragment2 = new LinliViewpageFragment();
			Bundle bundle3 = new Bundle();
			bundle3.putInt("type", 3);
			mLinliViewpageFragment2.setArguments(bundle3);
			mLinliViewpageFragment3 = new LinliViewpageFragment();
			Bundle bundle4 = new Bundle();
			bundle4.putInt("type", 4);
			mLinliViewpageFragment3.setArguments(bundle4);
			mLinliViewpageFragment4 = new LinliViewpageFragment();
			Bundle bundle5 = new Bundle();
			bundle5.putInt("type", 5);
			mLinliViewpageFragment4.setArguments(bundle5);
			mViewList.add(mLinliViewpageFragment);
			mViewList.add(mLinliViewpageFragment1);
			mViewList.add(mLinliViewpageFragment2);
			mViewList.add(mLinliViewpageFragment3);
			mViewList.add(mLinliViewpageFragment4);
			// Titles follow the same order as mViewList: index 0 is 分享, which is why flag defaults
			// to 1.
			mTitleList = new ArrayList<>();
			mTitleList.add("分享");
			mTitleList.add("活动");
			mTitleList.add("拼车");
			mTitleList.add("二手");
			mTitleList.add("招领");
		}
}
