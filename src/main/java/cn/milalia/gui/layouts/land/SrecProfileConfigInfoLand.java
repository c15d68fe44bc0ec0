/*
 * Builds the profile tab and sends its changes to the server. The constructor fills the avatar and
 * nickname from the cached user info, then asks MilaLiaApi for a fresh profile. saveProfile
 * commits a nickname edit, checking the length before calling the server. An avatar change starts
 * from the picker given to setPhotoPicker. The cropped result arrives in handleProfileMessage,
 * which uploads it behind a progress dialog.
 */
package cn.milalia.gui.layouts.land;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.milalia.biz.MilaLiaApi;
import cn.milalia.biz.ProgressHandler;
import cn.milalia.core.biz.UserInfoManager;
import cn.milalia.core.gui.DialogFactory;

import com.mob.tools.gui.AsyncImageView;
import com.mob.tools.utils.DeviceHelper;
import com.mob.tools.utils.R;

import java.util.HashMap;

/**
 * 设置页的"资料"标签：头像（点击后选择拍照或相册，裁剪后上传）、昵称（点击后编辑，
 * 回车提交），以及连点5次才显示的用户ID。
 */
public class SrecProfileConfigInfoLand extends RelativeLayout {
	/**
	 * Public so listeners outside this class can show or hide the edit row.
	 */
	public View editPanel;
	public AsyncImageView avatarLoader;
	private TextView nicknameText;
	private EditText nicknameInput;
	private SrecPhotoPickerLand picker;

	public SrecProfileConfigInfoLand(Context context) {
		super(context);
		int dp10 = DialogFactory.dipToPx(10);
		HashMap<String, Object> userInfo = UserInfoManager.getInstance(context).getUserInfo();

		LinearLayout llPage = new LinearLayout(context);
		llPage.setOrientation(LinearLayout.VERTICAL);
		llPage.setGravity(Gravity.CENTER_HORIZONTAL);
		llPage.setPadding(dp10, dp10 * 2, dp10, dp10);
		addView(llPage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// 头像
		avatarLoader = new AsyncImageView(context);
		int size = DialogFactory.dipToPx(64);
		// A radius of half the 64dp size draws the avatar as a circle.
		avatarLoader.setRound(DialogFactory.dipToPx(32));
		llPage.addView(avatarLoader, new LinearLayout.LayoutParams(size, size));
		avatarLoader.execute((String) userInfo.get("avatar"),
				R.getBitmapRes(context, "srec_default_user_icon"));
		avatarLoader.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Tapping does nothing until setPhotoPicker has supplied the mask.
				if (picker != null) {
					picker.setVisibility(View.VISIBLE);
				}
			}
		});

		// 昵称，点击后显示编辑框
		nicknameText = newText(context, 18);
		nicknameText.setText((String) userInfo.get("nickname"));
		LinearLayout.LayoutParams nlp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		nlp.topMargin = dp10;
		llPage.addView(nicknameText, nlp);
		nicknameText.setOnClickListener(new ShowPanelListener(this));

		LinearLayout llEdit = new LinearLayout(context);
		LinearLayout.LayoutParams elp = new LinearLayout.LayoutParams(
				DialogFactory.dipToPx(240), DialogFactory.dipToPx(40));
		elp.topMargin = dp10;
		llPage.addView(llEdit, elp);
		editPanel = llEdit;
		nicknameInput = new EditText(context);
		nicknameInput.setSingleLine();
		nicknameInput.setInputType(InputType.TYPE_CLASS_TEXT);
		nicknameInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		nicknameInput.setHint(R.getStringRes(context, "srec_nickname"));
		// Prefilled with the current nickname so editing starts from it.
		nicknameInput.setText((String) userInfo.get("nickname"));
		nicknameInput.setTextColor(0xff333333);
		nicknameInput.setBackgroundColor(0xffffffff);
		nicknameInput.setPadding(dp10, 0, dp10, 0);
		nicknameInput.setOnEditorActionListener(new SubmitOnEditorAction(this));
		llEdit.addView(nicknameInput, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		llEdit.setVisibility(View.GONE);

		// 用户ID：平时透明，连点5次显示一次
		TextView tvId = newText(context, 12);
		tvId.setText(UserInfoManager.getInstance(context).getUserId());
		// A fully transparent colour hides the id while it still takes space and receives clicks.
		tvId.setTextColor(0x00000000);
		tvId.setPadding(dp10, dp10, dp10, dp10);
		tvId.setOnClickListener(new ClickCounterListener(this, tvId));
		llPage.addView(tvId);

		// 取最新的个人信息以刷新头像
		MilaLiaApi.getProfile(null, new UserInfoSaveCallback(this, context,
				context.getApplicationContext()));
	}

	/** 保存修改的昵称 */
	public void saveProfile() {
		Context context = getContext();
		// The keyboard is hidden first, so it also closes on the early returns below.
		DeviceHelper.getInstance(context).hideSoftInput(nicknameInput);
		HashMap<String, Object> userInfo = UserInfoManager.getInstance(context).getUserInfo();
		String oldNickname = (String) userInfo.get("nickname");
		String nickname = nicknameInput.getText().toString().trim();
		// Empty or unchanged input is not treated as an error: the old nickname is put back and
		// the row closes.
		if (TextUtils.isEmpty(nickname) || nickname.equals(oldNickname)) {
			nicknameInput.setText(oldNickname);
			editPanel.setVisibility(View.GONE);
			return;
		}
		int len = R.getTextLengthInWord(nickname);
		// Length comes from R.getTextLengthInWord, not String.length(), and 3 to 14 is accepted.
		// Example: a measured length of 2 or 15 shows a toast and leaves the edit row open for
		// correction.
		if (len < 3) {
			toast("srec_len_of_nick_must_longer_than_2_char_or_3_word");
			return;
		} else if (len > 14) {
			toast("srec_len_of_nick_must_less_than_7_char_or_14_word");
			return;
		}
		Dialog dialog = DialogFactory.createProgressDialog(context);
		dialog.show();
		ProgressHandler handler = new NicknameChangedCallback(this, context);
		// The dialog goes to the handler; nothing in this method dismisses it.
		handler.setDialog(dialog);
		MilaLiaApi.updateNickname(nickname, handler);
		// The label shows the new name at once, before the server replies.
		nicknameText.setText(nickname);
		editPanel.setVisibility(View.GONE);
	}

	/**
	 * 拍照/选图裁剪的结果：arg1为1时obj是裁剪后图片的路径，上传它；否则提示失败
	 */
	public boolean handleProfileMessage(Message msg) {
		// Example: arg1 of 1 with obj holding a file path starts the upload; any other arg1 only
		// shows a toast.
		if (msg.arg1 == 1) {
			Dialog dialog = DialogFactory.createProgressDialog(getContext());
			dialog.show();
			MilaLiaApi.uploadAvatar((String) msg.obj,
					new AvatarUploadCallback(this, getContext(), dialog));
		} else {
			toast("srec_take_pic_failed");
		}
		return false;
	}

	/** 设置头像来源选择浮层，点击头像时显示 */
	public void setPhotoPicker(SrecPhotoPickerLand picker) {
		this.picker = picker;
		// One listener instance serves both buttons; it is built with this view, the picker and a
		// ProfileMessageCallback on this view.
		PhotoPickClickListener l = new PhotoPickClickListener(this, picker,
				new ProfileMessageCallback(this));
		picker.captureButton.setOnClickListener(l);
		picker.pickButton.setOnClickListener(l);
		picker.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Tapping the mask outside the buttons closes it.
				v.setVisibility(View.GONE);
			}
		});
	}

	private void toast(String name) {
		int resId = R.getStringRes(getContext(), name);
		Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
	}

	private TextView newText(Context context, int sizeDp) {
		TextView tv = new TextView(context);
		tv.setTextColor(0xffffffff);
		tv.setGravity(Gravity.CENTER);
		// Pixel size from dipToPx, so system font scaling does not apply.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(sizeDp));
		return tv;
	}
}
