/*
 * Base presenter that owns one FrameLayout installed as the host's content view. Call order
 * matters: attach must come first, because the hooks that start runs and every view setter depend
 * on the activity and rootView that attach sets.
 */
package cn.milalia.core.gui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 界面控制类的基类。attach时为宿主创建根容器并设为它的内容视图；start时依次运行创建钩子
 * onCreate（默认依次调用setUp、loadData、initPage）。setContentView、setPageView、
 * setContentLayout都把页面视图放入根容器，替换原来的内容。
 */
public abstract class BasePresenter<T extends BaseActivity> {
	/** 宿主界面，attach之后有效 */
	public T activity;
	private FrameLayout rootView;

	/** 绑定宿主，并创建根容器 */
	public void attach(T activity) {
		this.activity = activity;
		// The container is built from the host's context and set on the underlying Android
		// activity, replacing whatever view that activity showed before.
		rootView = new FrameLayout(activity.getContext());
		activity.activity.setContentView(rootView);
	}

	/** 启动界面 */
	public void start() {
		onCreate();
	}

	/** 创建钩子，默认依次调用setUp、loadData、initPage */
	public void onCreate() {
		setUp();
		loadData();
		initPage();
	}

	public void setUp() {}

	public void loadData() {}

	public void initPage() {}

	/** 以view替换根容器中的内容 */
	public void setContentView(View view) {
		// Clearing first keeps at most one page in the container. Calling this before attach fails
		// because rootView is still null.
		rootView.removeAllViews();
		rootView.addView(view, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** 同setContentView */
	public void setPageView(View view) {
		setContentView(view);
	}

	/** 同setContentView */
	public void setContentLayout(View view) {
		setContentView(view);
	}

	/** 根容器（宿主的内容视图） */
	public View getRootView() {
		return rootView;
	}

	/** 同getRootView */
	public View getContentContainer() {
		return rootView;
	}
}
