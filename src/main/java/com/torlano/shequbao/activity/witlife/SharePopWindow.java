/*
 * Builds a popup, anchored to the bottom of the screen, that holds a grid of eight share targets
 * and a cancel button. The constructor inflates one layout and sets it up in order. initView
 * creates the PopupWindow and finds the grid, initData fills the grid from platname, and
 * initListener hooks up the cancel button. Callers attach a grid listener with
 * setOnItemClickListener, open the window with showAsDropDown and close it with dissmiss. The
 * cancel button goes through onClick to the same dismiss.
 */
package com.torlano.shequbao.activity.witlife;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.torlano.shequbao.R;
import com.torlano.shequbao.base.InterfaceAppActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分享的PopupWindow: a grid of the share targets shown at the bottom of the screen.
 * The grid position is the platform index ShareContent.shareContent expects, so the order of
 * platname must stay as it is. Each grid item is a HashMap with the key "ItemText".
 */
public class SharePopWindow implements PopupWindow.OnDismissListener, InterfaceAppActivity {
	private Context context;
	private PopupWindow popupWindow;
	private GridView gridView;
	private String platname[] = {"微信好友", "朋友圈", "QQ", "QQ空间", "新浪微博", "短信", "邮件", "微信收藏"};

	public SharePopWindow(Context context) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.adapter_popwindow_share, null);
		// initView must run first, because initData and setOnItemClickListener use the gridView it
		// assigns.
		initView(view);
		initData(view);
		initListener(view);
		initAdapter();
	}

	@Override
	public void initView(View view) {
		gridView = (GridView) view.findViewById(R.id.gv_share);
		// The window is full width, and its height is taken from the content, so it is as tall as
		// the grid's rows.
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.popWindow_anim_style);
		// A transparent, non-null background lets outside touches reach the popup so it can close.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOnDismissListener(this);
	}

	@Override
	public void initData(View view) {
		ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		for (String name : platname) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("ItemText", name);
			items.add(item);
		}
		// Each map's "ItemText" value is bound to tv_share_name in one grid cell, so cell n shows
		// platname[n].
		SimpleAdapter adapter = new SimpleAdapter(context, items, R.layout.adapter_grid_share_item,
				new String[]{"ItemText"}, new int[]{R.id.tv_share_name});
		gridView.setAdapter(adapter);
	}

	@Override
	public void initListener(View view) {
		view.findViewById(R.id.bt_share_cancel).setOnClickListener(this);
	}

	@Override
	public void initAdapter() {

	}

	/** The listener gets the grid position (0 微信好友 … 7 微信收藏) and closes the window itself. */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		gridView.setOnItemClickListener(listener);
	}

	public void showAsDropDown(View parent) {
		// The popup is shown at the bottom edge of the parent's window with no offset. Focus and
		// outside touch are set after showing, and update() applies them to the window already on
		// screen.
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}

	public void dissmiss() {
		popupWindow.dismiss();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.bt_share_cancel) {
			dissmiss();
		}
	}

	@Override
	public void onDismiss() {
	}
}
