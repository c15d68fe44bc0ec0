/*
 * Hosts a ViewPager of five note lists, each a WaterNoteListViewFragement, with five tab labels
 * above it that select and highlight the current page. onCreateView calls initView, initListener,
 * initData and initAdapter in that order: initListener and initAdapter use objects made in
 * initView, and initAdapter also needs the fragments built in initData. The selected page index is
 * stored as a string in myApp.userInfo's pager item. It is written on each page change and read
 * when the adapter is set up and on resume. When the fragment resumes after a pause and is not
 * hidden, it reselects that page and refreshes its list.
 */
package com.torlano.shequbao.activity.witlife;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlano.MyView.MultiSelectView;
import com.torlano.appview.Adapter.Adapter_ListView_WaterNote;
import com.torlano.appview.Adapter.MyFragmentPagerAdapter;
import com.torlano.shequbao.AidApplication;
import com.torlano.shequbao.Data.WitLifeData;
import com.torlano.shequbao.R;
import com.torlano.shequbao.base.BaseListViewFragement;
import com.torlano.shequbao.base.BaseViewGroup;
import com.torlano.shequbao.base.InterfaceAppActivity;
import com.torlano.shequbao.base.ListResource;
import com.torlano.webclient.MessageWaterNote;

import java.util.ArrayList;
import java.util.List;

public class WaterNote_F extends Fragment implements InterfaceAppActivity{
	/**
	 * Wraps the root view; used to find the pager and to wire clicks, the pager adapter and
	 * page-change events.
	 */
	private 	BaseViewGroup myViewGroup;
	/**
	 * Highlights the selected tab: backgrounds of the five show_* views here, text colors of the
	 * five tv_* labels below, both indexed 0–4 in tab order.
	 */
	private 	MultiSelectView multiSelectView;
	private		MultiSelectView textColorSelectView;
	private     MyFragmentPagerAdapter mAdapter;
	private 	AidApplication myApp;
	private 	View rootView;
	private List<Fragment> mFragmnets;
	/**
	 * Current page index, parsed from the stored pager item; it must be 0–4 because mFragmnets
	 * holds five fragments.
	 */
	private int currItem = 0;
	/**
	 * Set in onPause and cleared after the refresh in onResume or in onDestroy, so a refresh
	 * happens only when returning from a pause.
	 */
	private boolean isViewLoad = false;

	/**
	 * Starts true and changes only in onHiddenChanged, so onResume refreshes only after
	 * onHiddenChanged(false) has run.
	 */
	private boolean isHidden = true;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.waternote_f, null);
		initView(rootView);
		initListener(rootView);
		initData(rootView);
		initAdapter();
		return rootView;
	}

	@Override
	public void initView(View view) {
		myApp = (AidApplication) getActivity().getApplication();
		myViewGroup = new BaseViewGroup(getActivity());
		myViewGroup.addArrayViewGroup((ViewGroup) view);
		multiSelectView = new MultiSelectView(getActivity());
		// The id order sets the tab index: 0 share, 1 activity, 2 sharecar, 3 secondhand, 4
		// lostthings, matching the page numbers in onClick.
		multiSelectView.addArrayView(view, new int[]{R.id.show_share,R.id.show_activity,R.id.show_sharecar,R.id.show_secondhand,R.id.show_lostthings});
		textColorSelectView = new MultiSelectView(getActivity());
		textColorSelectView.addArrayView(view, new int[]{R.id.tv_share,R.id.tv_activity
				,R.id.tv_sharecar,R.id.tv_secondhand,R.id.tv_lostthings});

	}

	@Override
	public void onPause() {
		isViewLoad = true;
		super.onPause();
	}	
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		isHidden = hidden;
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onResume() {
		// Integer.valueOf throws if the stored pager item is not a number.
		currItem = Integer.valueOf(myApp.userInfo.getPagerItem());
		if(isViewLoad&&!isHidden){
			ViewPager vPager = (ViewPager) myViewGroup.getView(R.id.viewPager_neighbor);
			vPager.setCurrentItem(currItem);
			// Every entry of mFragmnets is a WaterNoteListViewFragement, so this cast holds for
			// any index 0–4.
			BaseListViewFragement mfragment = (BaseListViewFragement) mFragmnets.get(currItem);
			mfragment.onRefresh();
			isViewLoad = false;
		}
		super.onResume();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}


	@Override
	public void initData(View list) {

		
		// Each SparseArray maps a view id in a layout to its widget type name, filled by an
		// anonymous subclass's initializer; this one describes the page layout's list and label.
		final SparseArray<String> listViewArray = new SparseArray<String>(){{
			put(R.id.baselistview, "XListView");
			put(R.id.tv_fragement_class, "TextView");
		}};
		
		
		final SparseArray<String> listChildViewArray = new SparseArray<String>(){{
			put(R.id.tv_note_id, "TextView");
			put(R.id.iv_user_headimage, "ImageView");
			put(R.id.tv_user_id, "TextView");
			put(R.id.tv_user_name, "TextView");
			put(R.id.tv_add_time, "TextView");
			put(R.id.tv_note_topic, "TextView");
			put(R.id.tv_note_content, "TextView");
			put(R.id.gv_note_pic, "GridView");
			put(R.id.bt_ok, "Button");
			put(R.id.bt_write_note, "Button");
			put(R.id.bt_delete_note, "Button");
			put(R.id.gv_ok_list, "GridView");
			put(R.id.lv_all_note, "ListView");
		}};
		
		// Describes one note row with its thirteen views; the nested resources for pictures, ok
		// members and replies are attached to it in the loop below.
		final ListResource childListResource = new ListResource();
		childListResource.setLayoutId(R.layout.adapter_listview_waternote);
		childListResource.setListItemArray(listChildViewArray);
		childListResource.setListName("adapter_listview_waternote:listChildViewArray");
		
		// Reply-row fields: the same ids the tv_send branch of WaterNoteListViewFragement puts
		// into a new reply.
		final SparseArray<String> listChildContentArray = new SparseArray<String>(){{
			put(R.id.tv_user_id, "TextView");
			put(R.id.iv_user_headimage, "ImageView");
			put(R.id.tv_user_name, "TextView");
			put(R.id.tv_note_content, "TextView");
			put(R.id.tv_answer_user_id, "TextView");
			
		}};
		final ListResource listChildContent = new ListResource();
		listChildContent.setLayoutId(R.layout.adapter_listview_waternote_note);
		listChildContent.setListItemArray(listChildContentArray);
		listChildContent.setListName("adapter_listview_waternote_note:listChildContentArray");
		
		// A note-picture grid cell holds a single image.
		final SparseArray<String> listChildGridPicArray = new SparseArray<String>(){{
			put(R.id.iv_grid_pic, "ImageView");
		}};
		final ListResource listChildPicGrid = new ListResource();
		listChildPicGrid.setLayoutId(R.layout.adapter_grid_sharepic);
		listChildPicGrid.setListItemArray(listChildGridPicArray);
		listChildPicGrid.setListName("adapter_grid_image:listChildGridPicArray");
		
		// An ok-grid cell; tv_ok_member_id is the key the ok response listener matches on when
		// toggling members.
		final SparseArray<String> listChildGridArray = new SparseArray<String>(){{
			put(R.id.iv_grid_pic, "ImageView");
			put(R.id.tv_ok_member_id, "TextView");
		}};
		final ListResource listChildGrid = new ListResource();
		listChildGrid.setLayoutId(R.layout.adapter_grid_image);
		listChildGrid.setListItemArray(listChildGridArray);
		listChildGrid.setListName("adapter_grid_image:listChildGridArray");
		
		
		mFragmnets = new ArrayList<Fragment>();
		// Builds five pages, each with its own fragment, WitLifeData, MessageWaterNote receiver,
		// adapter and view group; listViewArray and the ListResource objects are shared by all
		// five.
		for(int i=1;i<=5;i++){
			WaterNoteListViewFragement listFragment = new WaterNoteListViewFragement();
			listFragment.setDetailActivity(WaterNoteDetail.class);
			WitLifeData productData = new WitLifeData();
			listFragment.setDataElement(productData);
			listFragment.setMyReciever(new MessageWaterNote(getActivity()));
			listFragment.setListViewAdapter(new Adapter_ListView_WaterNote(getActivity(), listFragment));
			// Pages are named by a 1-based number, so page index 0 is named "1".
			String fragmentClass = ""+i;
			listFragment.setFragmentName(fragmentClass);
			BaseViewGroup fragmentViewGroup = new BaseViewGroup(getActivity());
			fragmentViewGroup.setLayoutId(R.layout.listviewfragment);
			fragmentViewGroup.setListItemArray(listViewArray);
			fragmentViewGroup.setGroupName("listviewfragment:listViewArray");
			listFragment.setMyViewGroup(fragmentViewGroup);
			// The three nested resources are attached to the shared childListResource on every
			// pass.
			childListResource.addViewGroup(R.id.gv_note_pic, listChildPicGrid);
			childListResource.addViewGroup(R.id.gv_ok_list, listChildGrid);
			childListResource.addViewGroup(R.id.lv_all_note, listChildContent);
			listFragment.setChildListResource(childListResource);
			mFragmnets.add(listFragment);
		}

		
	}

	@Override
	public void initListener(View list) {

		// Clicks on the add icon and on all five tab labels are handled by onClick.
		myViewGroup.setClickEvent(new int[]{R.id.iv_add,R.id.tv_share,R.id.tv_activity
				,R.id.tv_sharecar,R.id.tv_secondhand,R.id.tv_lostthings}, this);

	}

	@Override
	public void initAdapter() {
		currItem = Integer.valueOf(myApp.userInfo.getPagerItem());
		// The child fragment manager is used because the pages are fragments nested inside this
		// one.
		mAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), mFragmnets);
		// Passing currItem opens the pager on the stored page.
		myViewGroup.setPageAdapter(R.id.viewPager_neighbor, mAdapter, currItem);
		mAdapter.notifyDataSetChanged();
		myViewGroup.setOnPageChangeEvent(R.id.viewPager_neighbor, vPagerListener);
		// The selected tab gets green, the others gray backgrounds and black text.
		multiSelectView.setBackgroundColor(currItem, getResources().getColor(R.color.bg_Green), getResources().getColor(R.color.bg_Gray));
		textColorSelectView.setSelectedTextColor(currItem, getResources().getColor(R.color.bg_Green),getResources().getColor(R.color.tv_Black));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.iv_add:
			// The add icon opens WriteNoteActivity.
			Intent intent = new Intent(getActivity(),
					WriteNoteActivity.class);
			startActivity(intent);

			break;
		case R.id.tv_share:
			// Each label moves the pager to the page with its tab index.
			myViewGroup.pagerSelected(R.id.viewPager_neighbor, 0);
			break;	
		case R.id.tv_activity:
			myViewGroup.pagerSelected(R.id.viewPager_neighbor, 1);
			break;	
		case R.id.tv_sharecar:
			myViewGroup.pagerSelected(R.id.viewPager_neighbor, 2);
			break;	
		case R.id.tv_secondhand:
			myViewGroup.pagerSelected(R.id.viewPager_neighbor, 3);
			break;	
		case R.id.tv_lostthings:
			myViewGroup.pagerSelected(R.id.viewPager_neighbor, 4);
			break;	
			
		default:
			break;
		}

	}
	private ViewPager.OnPageChangeListener vPagerListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		// Stores the new index as a string so initAdapter and onResume can restore it, then moves
		// both highlights to the selected tab.
		@Override
		public void onPageSelected(int select_item) {
			
			myApp.userInfo.setPagerItem(""+select_item);
			multiSelectView.setBackgroundColor(select_item, getResources().getColor(R.color.bg_Green), getResources().getColor(R.color.bg_Gray));
			textColorSelectView.setSelectedTextColor(select_item, getResources().getColor(R.color.bg_Green),getResources().getColor(R.color.tv_Black));
		}
	};

	@Override
	public void onDestroy() {
		// Clears the pending-refresh flag set in onPause.
		isViewLoad = false;
		super.onDestroy();
	}
	
}
