/*
 * A bottom-anchored popup for typing a reply. The constructor inflates the layout, wraps it in a
 * BaseViewGroup and builds the PopupWindow. It then hooks up the send button, focuses the text
 * field and asks for the soft keyboard 400 ms later. The caller sets the position, the listener
 * and optionally the replied-to name, then calls showAsDropDown. On send, the listener gets the
 * position, the send id and the typed text, and the popup closes.
 */
package com.torlano.shequbao.activity.witlife;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.torlano.listener.ListViewItemClickListener;
import com.torlano.shequbao.R;
import com.torlano.shequbao.base.BaseViewGroup;
import com.torlano.shequbao.base.InterfaceAppActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 响应留言的PopupWindow响应
 *
 */
public class RespNotePopWindow implements PopupWindow.OnDismissListener,
		InterfaceAppActivity {
	private Context context;
	private PopupWindow popupWindow;
	InputMethodManager inputManager;
	private BaseViewGroup myViewGroup;
	private ListViewItemClickListener listener;
	private EditText editText;
	/**
	 * Returned unchanged to the listener on send, so the caller sets it before showing.
	 */
	private int currPosition;
	/**
	 * Starts empty, so initData skips the reply prefix while the constructor runs.
	 */
	private String respUserName = "";

	public String getRespUserName() {
		return respUserName;
	}

	public void setRespUserName(String respUserName) {
		this.respUserName = respUserName;
	}

	public int getCurrPosition() {
		return currPosition;
	}

	public void setCurrPosition(int currPosition) {
		this.currPosition = currPosition;
	}

	/**
	 * The order matters: initListener uses editText and myViewGroup, and both are assigned in
	 * initView.
	 */
	public RespNotePopWindow(Context context) {
		this.context = context;

		View view = LayoutInflater.from(context).inflate(
				R.layout.adapter_popwindow_respnote, null);
		initView(view);
		initData(view);
		initListener(view);
		initAdapter();
	}

	@Override
	public void initView(View view) {
		this.myViewGroup = new BaseViewGroup(context);
		myViewGroup.addArrayViewGroup((ViewGroup) view);
		editText = (EditText) myViewGroup.getView(R.id.tv_response);

		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.popWindow_anim_style);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOnDismissListener(this);
		popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	public void setMyItemClickListener(ListViewItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void initData(View view) {
		// The prefixed text is written into the field only for a non-empty name; otherwise the
		// field keeps the text from the layout.
		if (!respUserName.equals("")) {
			String strValue = "回复@:" + respUserName;
			myViewGroup.setChildValue(R.id.tv_response, strValue);
		}
	}

	@Override
	public void initListener(View view) {
		myViewGroup.setClickEvent(R.id.tv_send, this);
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		// Show the soft keyboard after a short delay so the window is ready
		Timer timer = new Timer();
		// The task runs on the Timer's own background thread, 400 ms after it is scheduled.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// inputManager is assigned only here.
				inputManager = (InputMethodManager) editText.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(editText, 0);
			}
		}, 400);

	}

	@Override
	public void initAdapter() {

	}

	/**
	 * Places the popup at the bottom of parent's window with no offset. Focusable and
	 * outside-touchable are set after showing, so update() applies them.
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
		switch (resId) {
		case R.id.tv_send:
			InputMethodManager imm = (InputMethodManager) editText.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Closes the keyboard before the callback and the dismiss, so it does not stay open
			// after the popup is gone.
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			// listener is used without a null check, so setMyItemClickListener must come first.
			// The text can be empty.
			listener.onListViewItemClick(currPosition, R.id.tv_send, editText
					.getText().toString());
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
