/*
 * Runs the main screen. setUp first checks for a stored user: when the username or phone is empty
 * it signs in through LoginHandler, and otherwise it calls proceed directly. proceed either hands
 * off to ModelActivity when mode is 1, or builds the layout, the sort menu and a
 * SearchVideoAdapter, then requests slides and loads the list. The sort menu keeps the adapter's
 * category and the four label texts in step, and onClick sends each tapped view to another screen,
 * to the sort menu or to finish. The layout field is package-visible because SlidesHandler reads
 * its slide flipper.
 */
package cn.milalia.gui.activities.main;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;

import cn.milalia.biz.ProgressHandler;
import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.biz.UserInfoManager;
import cn.milalia.core.gui.DialogFactory;
import cn.milalia.gui.activities.DismissAwareActivity;
import cn.milalia.gui.activities.FinishAwareActivity;
import cn.milalia.gui.activities.ModelActivity;
import cn.milalia.gui.activities.StatusPresenter;
import cn.milalia.gui.components.videolist.SearchVideoAdapter;
import cn.milalia.gui.layouts.land.SrecMainLand;

import com.mob.tools.utils.BitmapHelper;
import com.mob.tools.utils.R;

/**
 * 主界面控制类
 *
 */
public class MainPresenter extends StatusPresenter implements View.OnClickListener {
	/**
	 * Null until proceed builds it; onClick and toggleSort assume it already exists.
	 */
	SrecMainLand layout;
	private SearchVideoAdapter searchAdapter;
	/**
	 * Progress dialog shown during sign-in and passed to LoginHandler through setDialog.
	 */
	private Dialog dialog;

	/**
	 * Maps a tapped option slot (0 top, 1 middle, 2 bottom) to a category, rewrites the label and
	 * the three options to match, and then reloads the list. Category 4 shows the default label, 2
	 * shows hot, 1 shows order by time and 3 shows order by likes. For example, starting at 4,
	 * tapping the top slot sets 2 and the top option then reads default; tapping the top slot
	 * again returns to 4.
	 */
	private void toggleSort(int menu) {
		layout.hideSortMenu();

		switch (menu) {
			case 0: { // 精彩
				if (searchAdapter.getCategory() == 4) {
					searchAdapter.setCategory(2);
					layout.sortLabel.setText(R.getStringRes(activity.getContext(),
							"srec_hot"));
					layout.sortOptionTop.setText(R.getStringRes(activity.getContext(),
							"srec_default"));
					layout.sortOptionMiddle.setText(R.getStringRes(activity.getContext(),
							"srec_order_by_time"));
					layout.sortOptionBottom.setText(R.getStringRes(activity.getContext(),
							"srec_order_by_likes"));
				} else {
					searchAdapter.setCategory(4);
					layout.sortLabel.setText(R.getStringRes(activity.getContext(),
							"srec_default"));
					layout.sortOptionTop.setText(R.getStringRes(activity.getContext(),
							"srec_hot"));
					layout.sortOptionMiddle.setText(R.getStringRes(activity.getContext(),
							"srec_order_by_time"));
					layout.sortOptionBottom.setText(R.getStringRes(activity.getContext(),
							"srec_order_by_likes"));
				}
				break;
			}
			case 1: { // 最新
				// Middle slot: from default or hot it selects order by time, and from time or
				// likes it selects hot.
				if (searchAdapter.getCategory() == 4 ||
						searchAdapter.getCategory() == 2) {
					searchAdapter.setCategory(1);
					layout.sortLabel.setText(R.getStringRes(activity.getContext(),
							"srec_order_by_time"));
					layout.sortOptionTop.setText(R.getStringRes(activity.getContext(),
							"srec_default"));
					layout.sortOptionMiddle.setText(R.getStringRes(activity.getContext(),
							"srec_hot"));
					layout.sortOptionBottom.setText(R.getStringRes(activity.getContext(),
							"srec_order_by_likes"));
				} else {
					searchAdapter.setCategory(2);
					layout.sortLabel.setText(R.getStringRes(activity.getContext(),
							"srec_hot"));
					layout.sortOptionTop.setText(R.getStringRes(activity.getContext(),
							"srec_default"));
					layout.sortOptionMiddle.setText(R.getStringRes(activity.getContext(),
							"srec_order_by_time"));
					layout.sortOptionBottom.setText(R.getStringRes(activity.getContext(),
							"srec_order_by_likes"));
				}
				break;
			}
			case 2: { // 赞
				// Bottom slot: from likes it goes to order by time; from anything else it selects
				// likes, and the bottom option becomes order by time.
				if (searchAdapter.getCategory() == 3) {
					searchAdapter.setCategory(1);
					layout.sortLabel.setText(R.getStringRes(activity.getContext(),
							"srec_order_by_time"));
					layout.sortOptionTop.setText(R.getStringRes(activity.getContext(),
							"srec_default"));
					layout.sortOptionMiddle.setText(R.getStringRes(activity.getContext(),
							"srec_hot"));
					layout.sortOptionBottom.setText(R.getStringRes(activity.getContext(),
							"srec_order_by_likes"));
				} else {
					searchAdapter.setCategory(3);
					layout.sortLabel.setText(R.getStringRes(activity.getContext(),
							"srec_order_by_likes"));
					layout.sortOptionTop.setText(R.getStringRes(activity.getContext(),
							"srec_default"));
					layout.sortOptionMiddle.setText(R.getStringRes(activity.getContext(),
							"srec_hot"));
					layout.sortOptionBottom.setText(R.getStringRes(activity.getContext(),
							"srec_order_by_time"));
				}
				break;
			}
		}
		// Runs on every call, even for an unknown slot number, so the list refetches with whatever
		// category is now set.
		searchAdapter.reload();
	}

	/**
	 * Requests slides for the current orientation, sending 1 for portrait and 2 for anything else;
	 * SlidesHandler fills the flipper when they arrive.
	 */
	private void loadSlides() {
		SlidesHandler handler = new SlidesHandler(this, activity.getContext());
		int orientation = activity.getOrientation();
		MilaLiaApi.loadSlides(
				orientation == Configuration.ORIENTATION_PORTRAIT ? 1 : 2,
				handler);
	}

	@Override
	public void setUp() {
		// 确保用户已经登录
		final UserInfoManager manager = UserInfoManager.getInstance(activity.getContext());
		final String username = manager.getUsername();
		final String phone = manager.getPhone();
		// If either value is empty, sign-in runs with the stored phone and password, and proceed
		// is then reached only through LoginHandler on success.
		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(phone)) {
			// 缺少用户名或手机号，需要先登录
			dialog = DialogFactory.createProgressDialog(activity.getContext());
			dialog.show();
			ProgressHandler handler = new LoginHandler(this, activity.getContext());
			handler.setDialog(dialog);
			MilaLiaApi.signin(phone, manager.getPassword(), handler);
		} else {
			proceed();
		}
	}

	@Override
	public void proceed() {
		// mode 为 1 时改为显示 ModelActivity，并关闭当前页面
		if (mode == 1) {
			// Mode 1 skips building this screen: the model is shown in ModelActivity and this
			// activity finishes, so no layout or adapter is created.
			ModelActivity ma = new ModelActivity();
			ma.setBackdrop(backdrop);
			ma.setModel(model);
			ma.show(activity.getContext(), null);
			activity.finish();
			return;
		}

		// 设置背景
		if (backdrop == null) {
			// Without a backdrop, the container gets a plain color produced by
			// BitmapHelper.mixAlpha.
			int backdrop = BitmapHelper.mixAlpha(0x7f000000, 0xffffff);
			getContentContainer().setBackgroundDrawable(new ColorDrawable(backdrop));
		} else {
			getContentContainer().setBackgroundDrawable(backdrop);
		}

		// 组件初始化
		layout = new SrecMainLand(activity.getContext());
		setContentLayout(layout);

		// 主菜单
		layout.menuButton.setOnClickListener(this);
		layout.videosButton.setOnClickListener(this);
		layout.userButton.setOnClickListener(this);
		layout.sortLabel.setOnClickListener(this);
		layout.sortOptionTop.setOnClickListener(this);
		layout.sortOptionMiddle.setOnClickListener(this);
		layout.sortOptionBottom.setOnClickListener(this);

		// 二级菜单
		layout.sortMenuMask.setOnClickListener(this);
		layout.closeButton.setOnClickListener(this);

		// 视频列表
		searchAdapter = new SearchVideoAdapter(activity.getContext());
		searchAdapter.setActivity(activity);
		// Set before the adapter is attached and reloaded, so the very first fetch already uses
		// category 4.
		searchAdapter.setCategory(4); // 标签初始为“默认”
		layout.videoList.setAdapter(searchAdapter);

		// 幻灯片
		loadSlides();

		// The list loads once here; after this, only toggleSort reloads it.
		searchAdapter.reload();
	}

	/**
	 * Empty, so calling reload on this presenter has no effect; the list refreshes only through
	 * toggleSort.
	 */
	@Override
	public void reload() {
	}

	@Override
	public void onClick(View v) {
		if (v.equals(layout.menuButton)) {
			MyProfileActivity presenter = new MyProfileActivity();
			// The profile screen takes the activity's backdrop, whereas the user button below
			// passes this presenter's own backdrop field.
			presenter.setBackground(activity.getBackdrop());
			presenter.show(activity.getContext(), null);
		} else if (v.equals(layout.videosButton)) {
			FinishAwareActivity ma = new FinishAwareActivity();
			ma.setBackdrop(activity.getBackdrop());
			ma.show(activity.getContext(), null);
		} else if (v.equals(layout.userButton)) {
			DismissAwareActivity dal = new DismissAwareActivity();
			dal.setBackdrop(backdrop);
			// SignOutHandler receives the result and reopens KeyEventActivity when that result
			// reports a sign-out.
			dal.showForResult(activity.getContext(), null, new SignOutHandler(
					this));
		} else if (v.equals(layout.sortLabel)) {
			layout.showSortMenu();
		} else if (v.equals(layout.sortOptionTop)) {
			toggleSort(0);
		} else if (v.equals(layout.sortOptionMiddle)) {
			toggleSort(1);
		} else if (v.equals(layout.sortOptionBottom)) {
			toggleSort(2);
		} else if (v.equals(layout.sortMenuMask)) {
			layout.hideSortMenu();
		} else if (v.equals(layout.closeButton)) {
			activity.finish();
		}
	}
	

}
