/*
 * Main page with two tabs. onCreate first makes sure the user is signed in, using the stored
 * account and password when no username exists. proceed then either forwards to a ModelActivity
 * when mode is 1 or builds the tabbed layout. selectTab switches pages and sets up each tab lazily
 * the first time it is shown, and reload clears those flags so the next selectTab sets them up
 * again. onClick maps tab, close and filter clicks onto the first page's content list.
 */
package cn.milalia.gui.activities.account;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;

import cn.milalia.biz.ProgressHandler;
import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.biz.UserInfoManager;
import cn.milalia.core.gui.DialogFactory;
import cn.milalia.gui.activities.ModelActivity;
import cn.milalia.gui.activities.StatusPresenter;
import cn.milalia.gui.layouts.port.SrecMainPort;

import com.mob.tools.utils.BitmapHelper;

/**
 * 显示主界面（两个标签页）
 */
public class ProfileHomeActivity extends StatusPresenter implements View.OnClickListener {
	private SrecMainPort mainPort;
	private Dialog progressDialog;
	private View selectedTabView;
	private int currentTab;
	private boolean tabOneInitialized;
	private boolean tabTwoInitialized;

	/** 实现父类逻辑 */
	@Override
	public void onCreate() {
		UserInfoManager userInfoManager = UserInfoManager.getInstance(activity.getContext());
		String username = userInfoManager.getUsername();
		// An empty username means the user must sign in first; BindCheckCallback calls proceed on
		// success.
		if (TextUtils.isEmpty(username)) {
			progressDialog = DialogFactory.createProgressDialog(activity.getContext());
			progressDialog.show();
			
			ProgressHandler handler = new BindCheckCallback(this, activity.getContext());
			handler.setDialog(progressDialog);
			String account = userInfoManager.getAccount();
			String password = userInfoManager.getPassword();
			MilaLiaApi.signin(account, password, handler);
		} else {
			proceed();
		}
	}

	/**
	 * Positions 2 and 3 are the first and second tab, and the same value is written to mode;
	 * calling with the current position does nothing.
	 */
	public void selectTab(int position) {
		if (currentTab != position) {
			if (selectedTabView != null) {
				selectedTabView.setSelected(false);
			}

			currentTab = position;
			mode = position;
			switch (position) {
			case 2:
				selectedTabView = mainPort.firstTab;
				mainPort.firstPage.setVisibility(View.VISIBLE);
				mainPort.secondPage.setVisibility(View.GONE);
				// Listeners and the initial filter 1 are set only once until the next reload,
				// while onShow runs on every switch to this tab.
				if (!tabOneInitialized) {
					mainPort.firstPage.filterButton.setOnClickListener(this);
					mainPort.firstPage.filterLayer.setOnClickListener(this);
					
					mainPort.firstPage.filterCloseButton.setOnClickListener(this);
					mainPort.firstPage.filterFirst.setOnClickListener(this);
					mainPort.firstPage.filterSecond.setOnClickListener(this);
					mainPort.firstPage.filterThird.setOnClickListener(this);
					mainPort.firstPage.filterFourth.setOnClickListener(this);
					
					mainPort.firstPage.contentList.setFilter(1);
					tabOneInitialized = true;
				} 
				mainPort.firstPage.contentList.onShow();
				break;

			case 3:
				selectedTabView = mainPort.secondTab;
				mainPort.firstPage.setVisibility(View.GONE);
				mainPort.secondPage.setVisibility(View.VISIBLE);
				if (!tabTwoInitialized) {
					// The second page pulls its data the first time it is shown.
					mainPort.secondPage.performPulling(true);
					tabTwoInitialized = true;
				}
				// The first page's list is told it is now hidden.
				mainPort.firstPage.contentList.onHide();
				break;
			}

			if (selectedTabView != null) {
				selectedTabView.setSelected(true);
			}
		}
	}

	/** 实现父类逻辑 */
	@Override
	public void proceed() {
		// Mode 1 hands the model to a ModelActivity and clears the field, so the model is passed
		// on only once; its result closes this page through ProfileResultReceiver.
		if (mode == 1) {
			ModelActivity modelActivity = new ModelActivity();
			modelActivity.setBackdrop(backdrop);
			modelActivity.setModel(model);
			model = null;
			modelActivity.showForResult(activity.getContext(), null, new ProfileResultReceiver(this));
		} else {
			if (backdrop == null) {
				// Without a backdrop, a translucent colour from mixAlpha fills the background.
				int color = BitmapHelper.mixAlpha(0x7f000000, 0xffffff);
				getRootView().setBackgroundDrawable(new ColorDrawable(color));
			} else {
				getRootView().setBackgroundDrawable(backdrop);
			}
			mainPort = new SrecMainPort(activity.getContext());
			mainPort.setActivity(activity);
			setContentView(mainPort);

			mainPort.firstTab.setOnClickListener(this);
			mainPort.secondTab.setOnClickListener(this);
			mainPort.closeButton.setOnClickListener(this);
			// Because currentTab starts at 0, any non-zero mode performs a full tab switch here.
			selectTab(mode);
		}
	}

	/** 实现父类逻辑 */
	@Override
	public void reload() {
		// Resetting currentTab to 0 makes the next selectTab run even for the same tab, and the
		// cleared flags repeat each page's setup.
		currentTab = 0;
		tabOneInitialized = false;
		tabTwoInitialized = false;
	}

	/** 处理界面事件 */
	@Override
	public void onClick(View v) {
		if (v.equals(mainPort.firstTab)) {
			selectTab(2);
		} else if (v.equals(mainPort.secondTab)) {
			selectTab(3);
		} else if (v.equals(mainPort.closeButton)) {
			activity.finish();
		} else if (v.equals(mainPort.firstPage.filterButton)) { // 点击筛选按钮，显示浮层
			mainPort.firstPage.filterLayer.setVisibility(View.VISIBLE);
		} else if (v.equals(mainPort.firstPage.filterLayer) || v.equals(mainPort.firstPage.filterCloseButton)) { // 点击浮层，关闭浮层
			mainPort.firstPage.filterLayer.setVisibility(View.GONE);
		} else if (v.equals(mainPort.firstPage.filterFirst)) {
			mainPort.firstPage.filterLayer.setVisibility(View.GONE);
			mainPort.firstPage.contentList.setFilter(1);
		} else if (v.equals(mainPort.firstPage.filterSecond)) {
			mainPort.firstPage.filterLayer.setVisibility(View.GONE);
			mainPort.firstPage.contentList.setFilter(2);
		} else if (v.equals(mainPort.firstPage.filterThird)) {
			mainPort.firstPage.filterLayer.setVisibility(View.GONE);
			mainPort.firstPage.contentList.setFilter(3);
		} else if (v.equals(mainPort.firstPage.filterFourth)) {
			mainPort.firstPage.filterLayer.setVisibility(View.GONE);
			mainPort.firstPage.contentList.setFilter(4);
		}
	}

}
