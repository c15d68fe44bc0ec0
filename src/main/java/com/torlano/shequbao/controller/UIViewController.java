/*
 * Base type for all view controllers. Each one binds data to a view through a three-step
 * lifecycle: onPreCreateView, onCreateView, then onAfterCreateView. A parent controller runs these
 * steps in order and collects values back through getViewData. Click events travel up through the
 * shared ISetVievListener, and position holds the index a parent assigned to a list item.
 */
package com.torlano.shequbao.controller;

import android.view.View;

/***
 * 抽象类，定义Ui界面显示与处理接口
 * 
 */
public abstract class UIViewController {
	/**
	 * Index within the parent list, set by UIViewGroupController as items are built, starting at
	 * 0.
	 */
	public int position;
	/**
	 * Callbacks that child controllers use to report clicks, long clicks and item clicks to a
	 * shared handler.
	 */
	public interface ISetVievListener {
		void OnMyClickListener(UIViewController viewController);
		void OnMyLongClickListener(UIViewController parent, UIViewController item);
		
		void OnMyItemClickListener(UIViewController parent, UIViewController item);
	}

	public UIViewController parentController = null;
	public ISetVievListener listener = null;

	public UIViewController getParentController() {
		return parentController;
	}

	public void setParentController(UIViewController parentController) {
		this.parentController = parentController;
	}

	/**
	 * 把事件传递到上一级
	 * 
	 * @param viewController
	 */
	public void setViewListener(final UIViewController viewController) {
		// Does nothing when no listener was set, so calling this without one is allowed.
		if (listener != null)
			listener.OnMyClickListener(viewController);

	}

	public void setViewClickListener(ISetVievListener listener) {
		this.listener = listener;
	}

	// 初始化子类数据
	public abstract void onPreCreateView();

	// 控件显示
	public abstract View onCreateView();

	// 结束控件显示
	public abstract void onAfterCreateView();

	// 获取显示View
	public abstract View getView();

	// 获取数据
	public abstract Object getViewData();

	// 获取指定ID的参数值
	public abstract Object getViewData(int rid);

	// 修改参数
	public abstract void setViewData(Object mData);

	// 指定ID,修改参数
	public abstract void setViewData(int rid, Object mData);

	// 内存释放
	public abstract boolean freeMemory();

	// 获取显示View
	public abstract View getView(int rid);
}
