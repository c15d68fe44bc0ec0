/*
 * Builds the portrait settings page: a blue title bar, then a scrolling column of white rows for
 * avatar, nickname with save, phone, password and video quality, followed by a sign-out button.
 * Two bottom sheets, one for avatar source and one for video quality, are full-screen translucent
 * layers added after the page, so they cover it when shown; both start GONE. Every tappable view
 * is a public field and no listeners are attached here, so the caller wires the clicks and toggles
 * the sheets' visibility.
 */
package cn.milalia.gui.layouts.port;

import android.content.Context;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.milalia.core.gui.DialogFactory;

import com.mob.tools.gui.AsyncImageView;
import com.mob.tools.utils.R;

/**
 * 竖屏个人设置页：头像、昵称（可保存）、绑定手机、修改密码、视频质量、退出登录；
 * 以及头像来源和视频质量两个弹出菜单。
 */
public class SrecProfileConfigPort extends RelativeLayout {
	public View backButton;
	public View saveNicknameButton;
	public View editButton;
	public View qualityButton;
	public View signOutButton;
	public View takePhotoButton;
	public View pickPhotoButton;
	public View avatarMenuCancel;
	public View qualityMenuCancel;
	public View avatarMenu;
	public View qualityMenu;
	public AsyncImageView avatarView;
	public EditText nicknameEdit;
	public TextView phoneText;
	public TextView qualityText;
	public TextView qualityHd;
	public TextView qualitySd;
	public TextView qualityFluent;
	public TextView qualityDefault;

	public SrecProfileConfigPort(Context context) {
		super(context);
		setBackgroundColor(0xfff2f2f2);
		int dp10 = DialogFactory.dipToPx(10);

		LinearLayout llPage = new LinearLayout(context);
		llPage.setOrientation(LinearLayout.VERTICAL);
		addView(llPage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// 标题栏
		RelativeLayout rlTitle = new RelativeLayout(context);
		rlTitle.setBackgroundColor(0xff2378d5);
		llPage.addView(rlTitle, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DialogFactory.dipToPx(48)));
		TextView tvBack = newText(context, "srec_back", 15, 0xffffffff);
		tvBack.setPadding(dp10, 0, dp10, 0);
		LayoutParams blp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		blp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlTitle.addView(tvBack, blp);
		backButton = tvBack;
		TextView tvTitle = newText(context, "srec_settings", 17, 0xffffffff);
		LayoutParams tlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// The title is centred horizontally independently of the back label, so it stays in the
		// middle whatever the back text's width.
		tlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rlTitle.addView(tvTitle, tlp);

		ScrollView sv = new ScrollView(context);
		// Zero height with weight 1 lets the scroll area take all the space below the 48dp title
		// bar.
		llPage.addView(sv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout llRows = new LinearLayout(context);
		llRows.setOrientation(LinearLayout.VERTICAL);
		sv.addView(llRows);

		// 头像
		LinearLayout llAvatar = newRow(context, llRows);
		// The weighted label pushes the avatar image to the right end of the row.
		llAvatar.addView(newText(context, "srec_avatar", 15, 0xff333333), weightParams());
		avatarView = new AsyncImageView(context);
		int size = DialogFactory.dipToPx(52);
		llAvatar.addView(avatarView, new LinearLayout.LayoutParams(size, size));

		// 昵称
		LinearLayout llNick = newRow(context, llRows);
		nicknameEdit = new EditText(context);
		nicknameEdit.setSingleLine();
		nicknameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		nicknameEdit.setHint(R.getStringRes(context, "srec_nickname"));
		nicknameEdit.setTextColor(0xff333333);
		nicknameEdit.setBackgroundColor(0xffffffff);
		// The edit field takes the weighted space, which leaves the 60 by 32 dp save label at the
		// right.
		llNick.addView(nicknameEdit, weightParams());
		TextView tvSave = newText(context, "srec_ok", 14, 0xffffffff);
		tvSave.setBackgroundColor(0xff2378d5);
		llNick.addView(tvSave, new LinearLayout.LayoutParams(
				DialogFactory.dipToPx(60), DialogFactory.dipToPx(32)));
		saveNicknameButton = tvSave;

		// 绑定手机
		LinearLayout llPhone = newRow(context, llRows);
		// The public field lets callers change this text later.
		phoneText = newText(context, "srec_bine_phone", 15, 0xff333333);
		phoneText.setGravity(Gravity.CENTER_VERTICAL);
		llPhone.addView(phoneText, weightParams());

		// 修改密码
		LinearLayout llPassword = newRow(context, llRows);
		TextView tvPassword = newText(context, "srec_change_psw", 15, 0xff333333);
		tvPassword.setGravity(Gravity.CENTER_VERTICAL);
		llPassword.addView(tvPassword, weightParams());
		// The whole password row is the click target, not just its label.
		editButton = llPassword;

		// 视频质量
		LinearLayout llQuality = newRow(context, llRows);
		llQuality.addView(newText(context, "srec_video_quality", 15, 0xff333333), weightParams());
		// Shows the default-quality label until the caller sets the current choice.
		qualityText = newText(context, "srec_default", 15, 0xff999999);
		llQuality.addView(qualityText);
		// Likewise, the whole quality row is exposed as the button.
		qualityButton = llQuality;

		// 退出登录
		TextView tvSignOut = newText(context, "srec_signout", 16, 0xffffffff);
		tvSignOut.setBackgroundResource(R.getBitmapRes(context, "srec_signout_btn_back"));
		LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DialogFactory.dipToPx(44));
		// Leaves a 20dp gap above and at both sides, with no bottom margin.
		slp.topMargin = slp.leftMargin = slp.rightMargin = dp10 * 2;
		llRows.addView(tvSignOut, slp);
		signOutButton = tvSignOut;

		// 头像来源菜单
		LinearLayout llAvatarMenu = newMenu(context);
		// Created after all rows, so this layer, and the quality menu after it, are added to the
		// root above the page.
		avatarMenu = llAvatarMenu;
		takePhotoButton = addMenuItem(context, llAvatarMenu, "srec_take_photo");
		pickPhotoButton = addMenuItem(context, llAvatarMenu, "srec_pick_photo");
		avatarMenuCancel = addMenuItem(context, llAvatarMenu, "srec_cancel");

		// 视频质量菜单
		LinearLayout llQualityMenu = newMenu(context);
		qualityMenu = llQualityMenu;
		qualityHd = addMenuItem(context, llQualityMenu, "srec_hd");
		qualitySd = addMenuItem(context, llQualityMenu, "srec_sd");
		qualityFluent = addMenuItem(context, llQualityMenu, "srec_fluent");
		qualityDefault = addMenuItem(context, llQualityMenu, "srec_default");
		qualityMenuCancel = addMenuItem(context, llQualityMenu, "srec_cancel");
	}

	/** 底部弹出的菜单，铺在半透明遮罩上 */
	private LinearLayout newMenu(Context context) {
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		// Bottom gravity stacks the items at the lower edge, while the translucent background
		// fills the rest of the screen.
		ll.setGravity(Gravity.BOTTOM);
		ll.setBackgroundColor(0x7f000000);
		// The menu adds itself to this RelativeLayout as a full-size layer, so callers only keep
		// the returned view.
		addView(ll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		ll.setVisibility(View.GONE);
		return ll;
	}

	private TextView addMenuItem(Context context, LinearLayout menu, String name) {
		TextView tv = newText(context, name, 16, 0xffffffff);
		tv.setBackgroundResource(R.getBitmapRes(context, "srec_crop_sb_item_back_nor"));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DialogFactory.dipToPx(48));
		// A one-pixel gap between items lets the backdrop show through as a divider.
		lp.topMargin = 1;
		menu.addView(tv, lp);
		return tv;
	}

	private LinearLayout newRow(Context context, LinearLayout parent) {
		LinearLayout ll = new LinearLayout(context);
		ll.setGravity(Gravity.CENTER_VERTICAL);
		ll.setBackgroundColor(0xffffffff);
		int dp10 = DialogFactory.dipToPx(10);
		ll.setPadding(dp10, dp10, dp10, dp10);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The same one-pixel gap lets the grey page background show between rows as a line.
		lp.topMargin = 1;
		// Rows grow with their content but never shrink below 48dp.
		ll.setMinimumHeight(DialogFactory.dipToPx(48));
		parent.addView(ll, lp);
		return ll;
	}

	/**
	 * Zero width with weight 1: a view given these params takes the row's leftover width.
	 */
	private LinearLayout.LayoutParams weightParams() {
		return new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
	}

	private TextView newText(Context context, String name, int sizeDp, int color) {
		TextView tv = new TextView(context);
		tv.setText(R.getStringRes(context, name));
		tv.setTextColor(color);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(sizeDp));
		return tv;
	}
}
