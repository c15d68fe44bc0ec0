/*
 * A bottom popup with three choices: pick from photos, take with the camera, or cancel. Each
 * choice is reported to a MyItemClickListener by its button id, and then the popup closes. The
 * constructor inflates the layout, builds the PopupWindow in initView and wires the three buttons
 * in initListener. The caller sets the listener and calls showAsDropDown with any view in the
 * target window.
 */
package com.torlano.shequbao.activity.witlife;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.torlano.listener.MyItemClickListener;
import com.torlano.shequbao.R;
import com.torlano.shequbao.base.BaseViewGroup;
import com.torlano.shequbao.base.InterfaceAppActivity;

/**
 * 选择图片的PopupWindow响应
 *
 */
public class SelectPicPopWindow implements PopupWindow.OnDismissListener,
		InterfaceAppActivity {
	private Context context;
	private PopupWindow popupWindow;
	private BaseViewGroup myViewGroup;
	private MyItemClickListener listener;

	public SelectPicPopWindow(Context context) {
		this.context = context;

		View view = LayoutInflater.from(context).inflate(
				R.layout.adapter_popwindow_selectpicsource, null);
		// initView has to run before initListener, because it creates myViewGroup.
		initView(view);
		initData(view);
		initListener(view);
		initAdapter();
	}

	@Override
	public void initView(View view) {
		this.myViewGroup = new BaseViewGroup(context);
		myViewGroup.addArrayViewGroup((ViewGroup) view);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.popWindow_anim_style);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOnDismissListener(this);
	}

	public void setMyItemClickListener(MyItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void initData(View view) {

	}

	@Override
	public void initListener(View view) {
		myViewGroup.setClickEvent(R.id.bt_photo, this);
		myViewGroup.setClickEvent(R.id.bt_camera, this);
		myViewGroup.setClickEvent(R.id.bt_diss, this);
	}

	@Override
	public void initAdapter() {

	}

	/**
	 * Shows the popup at the bottom of parent's window. The flags set after showing only take
	 * effect through update().
	 */
	public void showAsDropDown(View parent) {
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
		int resId = view.getId();
		// Each button passes its own id unchanged, cancel included, so the caller tells the
		// choices apart by id. The listener must already be set, since it is not null-checked.
		switch (resId) {
		case R.id.bt_photo:
			listener.onMyItemClickListener(R.id.bt_photo);
			dissmiss();
			break;
		case R.id.bt_camera:
			listener.onMyItemClickListener(R.id.bt_camera);
			dissmiss();
			break;
		case R.id.bt_diss:
			listener.onMyItemClickListener(R.id.bt_diss);
			dissmiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void onDismiss() {
		dissmiss();
	}
}
