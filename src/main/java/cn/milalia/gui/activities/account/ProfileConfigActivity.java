/*
 * Profile settings page that shows the stored avatar, nickname, bound phone and video quality, and
 * turns clicks into server requests or local changes. Server work runs through callback classes
 * that hold this presenter and write back into profilePort and resultType. resultType records the
 * latest kind of change (1 avatar, 2 nickname, 4 phone from the edit page, 5 sign-out), and
 * onDismiss turns any non-zero value into the page's result.
 */
package cn.milalia.gui.activities.account;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.milalia.biz.ProgressHandler;
import cn.milalia.biz.MilaLiaApi;
import cn.milalia.biz.ShareSdk;
import cn.milalia.biz.SmsSdkInitializer;
import cn.milalia.core.biz.UserInfoManager;
import cn.milalia.core.gui.DialogFactory;
import cn.milalia.gui.activities.BackdropActivity;
import cn.milalia.gui.activities.DismissAwareActivity;
import cn.milalia.gui.activities.DismissPresenter;
import cn.milalia.gui.activities.PhotoCropActivity;
import cn.milalia.gui.layouts.port.SrecProfileConfigPort;
import cn.milalia.recorder.ErrorLogger;

import com.mob.tools.utils.R;

import java.util.HashMap;

/**
 * 显示用户属性修改页
 */
public class ProfileConfigActivity extends DismissPresenter implements Handler.Callback, View.OnClickListener {
	/**
	 * View holder built in onCreate; the callbacks in this package reach widgets through it, so it
	 * must exist before any request returns.
	 */
	SrecProfileConfigPort profilePort;
	/**
	 * Zero means nothing changed; callbacks and handlers set it, and onDismiss reads it.
	 */
	int resultType;

	/** 实现父类逻辑 */
	@Override
	public void onCreate() {
		profilePort = new SrecProfileConfigPort(activity.getContext());
		setContentView(profilePort);

		// Read once for the initial display; later updates reach the views through the callbacks.
		HashMap<String, Object> userInfo = UserInfoManager.getInstance(activity.getContext()).getUserInfo();

		// 返回
		profilePort.backButton.setOnClickListener(this);
		// 头像
		int avatarSize = DialogFactory.dipToPx(52);
		// The size is 52 dp with a 26 dp corner radius, half the side, so the avatar is drawn as a
		// circle.
		profilePort.avatarView.getLayoutParams().width = avatarSize;
		profilePort.avatarView.getLayoutParams().height = avatarSize;
		profilePort.avatarView.setRound(DialogFactory.dipToPx(26));
		int defDrawable = R.getBitmapRes(activity.getContext(), "srec_default_user_icon");
		profilePort.avatarView.execute((String) userInfo.get("avatar"), defDrawable);
		profilePort.avatarView.setOnClickListener(this);
		// 昵称
		profilePort.nicknameEdit.setText((String) userInfo.get("nickname"));
		profilePort.saveNicknameButton.setOnClickListener(this);
		// 属性填写页与绑定手机
		profilePort.editButton.setOnClickListener(this);
		String phone = (String) userInfo.get("phone");
		// With no phone, the plain bind prompt is shown; otherwise the number is formatted into
		// the bound-phone text.
		if (TextUtils.isEmpty(phone)) {
			profilePort.phoneText.setText(R.getStringRes(activity.getContext(), "srec_bine_phone"));
		} else {
			int resid = R.getStringRes(activity.getContext(), "srec_bine_phone_x");
			String strPhone = activity.getContext().getString(resid, phone);
			profilePort.phoneText.setText(strPhone);
		}
		profilePort.phoneText.setOnClickListener(this);
		// 分辨率
		profilePort.qualityButton.setOnClickListener(this);
		int quality = UserInfoManager.getInstance(activity.getContext()).getVideoQuality();
		// Only the three values the quality menu also writes get named labels; any other stored
		// value shows the default label.
		if (quality == 1572864) {
			profilePort.qualityText.setText(R.getStringRes(activity.getContext(), "srec_hd"));
		} else if (quality == 614400) {
			profilePort.qualityText.setText(R.getStringRes(activity.getContext(), "srec_sd"));
		} else if (quality == 307200) {
			profilePort.qualityText.setText(R.getStringRes(activity.getContext(), "srec_fluent"));
		} else {
			profilePort.qualityText.setText(R.getStringRes(activity.getContext(), "srec_default"));
		}
		// 登出
		profilePort.signOutButton.setOnClickListener(this);
		// 头像菜单
		profilePort.avatarMenu.setOnClickListener(this);
		profilePort.takePhotoButton.setOnClickListener(this);
		profilePort.pickPhotoButton.setOnClickListener(this);
		profilePort.avatarMenuCancel.setOnClickListener(this);
		// 分辨率设置
		profilePort.qualityMenu.setOnClickListener(this);
		profilePort.qualityHd.setOnClickListener(this);
		profilePort.qualitySd.setOnClickListener(this);
		profilePort.qualityFluent.setOnClickListener(this);
		profilePort.qualityDefault.setOnClickListener(this);
		profilePort.qualityMenuCancel.setOnClickListener(this);
	}

	/** 实现父类逻辑 */
	@Override
	public void onDismiss() {
		// No result is set when nothing changed; when one is set, signout is true only for result
		// type 5.
		if (resultType != 0) {
			HashMap<String, Object> result = new HashMap<String, Object>();
			result.put("changed", true);
			result.put("signout", resultType == 5);
			((DismissAwareActivity) activity).setResult(result);
		}
	}

	/** 处理界面事件 */
	@Override
	public void onClick(View v) {
		// Every click first closes both menus. A click on the avatar or quality button then
		// reopens only its own menu, so the cancel buttons and menu backgrounds need no branch of
		// their own.
		profilePort.avatarMenu.setVisibility(View.GONE);
		profilePort.qualityMenu.setVisibility(View.GONE);

		if (v.equals(profilePort.backButton)) {
			activity.finish();
		} else if (v.equals(profilePort.avatarView)) {
			profilePort.avatarMenu.setVisibility(View.VISIBLE);
		} else if (v.equals(profilePort.saveNicknameButton)) {
			// 更改昵称
			saveNickname();
		} else if (v.equals(profilePort.editButton)) {
			// 显示属性填写页
			BackdropActivity modelActivity = new BackdropActivity();
			modelActivity.setBackdrop(activity.getBackdrop());
			// The receiver routes the edit page's result into handleEditResult.
			modelActivity.showForResult(activity.getContext(), null, new ProfileEditResultReceiver(this));
		} else if (v.equals(profilePort.phoneText)) {
			// 绑定手机
			startPhoneBind();
		} else if (v.equals(profilePort.qualityButton)) {
			// 分辨率
			profilePort.qualityMenu.setVisibility(View.VISIBLE);
		} else if (v.equals(profilePort.signOutButton)) {
			// 登出
			signOut();
		} else if (v.equals(profilePort.takePhotoButton)) {
			// 现场拍摄图片
			PhotoCropActivity photoPage = new PhotoCropActivity();
			// Capture and pick both request a 180 by 180 image and report back to handleMessage on
			// this presenter.
			photoPage.setTargetSize(180, 180);
			photoPage.setCallback(this);
			photoPage.startCapture(v.getContext());
		} else if (v.equals(profilePort.pickPhotoButton)) {
			// 从相册选择图片
			PhotoCropActivity photoPage = new PhotoCropActivity();
			photoPage.setTargetSize(180, 180);
			photoPage.setCallback(this);
			photoPage.startPick(v.getContext());
		} else if (v.equals(profilePort.qualityHd)) {
			// 选择分辨率
			TextView tv = (TextView) v;
			profilePort.qualityText.setText(tv.getText());
			UserInfoManager.getInstance(activity.getContext()).setVideoQuality(1572864);
		} else if (v.equals(profilePort.qualitySd)) {
			// 选择分辨率
			TextView tv = (TextView) v;
			profilePort.qualityText.setText(tv.getText());
			UserInfoManager.getInstance(activity.getContext()).setVideoQuality(614400);
		} else if (v.equals(profilePort.qualityFluent)) {
			// 选择分辨率
			TextView tv = (TextView) v;
			profilePort.qualityText.setText(tv.getText());
			UserInfoManager.getInstance(activity.getContext()).setVideoQuality(307200);
		} else if (v.equals(profilePort.qualityDefault)) {
			// 选择分辨率
			TextView tv = (TextView) v;
			profilePort.qualityText.setText(tv.getText());
			// Default stores whatever getDefaultVideoQuality returns, so a later onCreate shows a
			// named label if it equals one of the three values.
			UserInfoManager.getInstance(activity.getContext()).setVideoQuality(UserInfoManager.getInstance(activity.getContext()).getDefaultVideoQuality());
		}
	}

	/** 更改昵称 */
	private void saveNickname() {
		// The stored nickname is the baseline: an empty entry restores it, and an unchanged entry
		// sends nothing.
		HashMap<String, Object> backup = UserInfoManager.getInstance(activity.getContext()).getUserInfo();
		String oldNickname = null;
		if (backup != null) {
			oldNickname = (String) backup.get("nickname");
		}

		String nickname = profilePort.nicknameEdit.getText().toString().trim();
		// Example: an entry of only spaces trims to empty, and the field is reset to the old name
		// when one exists.
		if (TextUtils.isEmpty(nickname)) {
			if (!TextUtils.isEmpty(oldNickname)) {
				profilePort.nicknameEdit.setText(oldNickname);
			}
		} else if (!nickname.equals(oldNickname)) {
			// 长度校验
			int len = R.getTextLengthInWord(nickname);
			// Accepted lengths run from 3 to 14 as measured by R.getTextLengthInWord; a length of
			// 2 or 15 shows a toast and returns before any request.
			if (len < 3) {
				int resid = R.getStringRes(activity.getContext(), "srec_len_of_nick_must_longer_than_2_char_or_3_word");
				Toast.makeText(activity.getContext(), resid, Toast.LENGTH_SHORT).show();
				return;
			} else if (len > 14) {
				int resid = R.getStringRes(activity.getContext(), "srec_len_of_nick_must_less_than_7_char_or_14_word");
				Toast.makeText(activity.getContext(), resid, Toast.LENGTH_SHORT).show();
				return;
			}

			// The progress dialog is shown before the request and given to the callback.
			Dialog progress = DialogFactory.createProgressDialog(activity.getContext());
			progress.show();

			ProgressHandler handler = new NicknameChangeCallback(this, activity.getContext());
			handler.setDialog(progress);
			MilaLiaApi.updateNickname(nickname, handler);
		}
	}

	/** 启动手机绑定流程 */
	private void startPhoneBind() {
		// Building the SMS wrapper or its handlers can throw when the SMS library is absent; the
		// catch turns that into a toast.
		try {
			SmsSdkInitializer.RegisterPageWrapper registerPage = new SmsSdkInitializer.RegisterPageWrapper();
			registerPage.setSendMessageHandler(new PhoneVerifyHandler(this));
			registerPage.setRegisterCallback(new SmsCountryResultHandler(this));
			registerPage.show(activity.getContext());
		} catch (Throwable t) {
			// 处理ShareSDK中未集成SMSSDK的问题
			ErrorLogger.getInstance().w(t);
			int resid = R.getStringRes(activity.getContext(), "srec_can_not_find_smssdk");
			Toast.makeText(activity.getContext(), resid, Toast.LENGTH_SHORT).show();
		}
	}

	/** 登出 */
	private void signOut() {
		UserInfoManager uim = UserInfoManager.getInstance(activity.getContext());
		// A user without a password is not signed out. The dialog leads to the password page
		// through SignOutConfirmListener and cannot be cancelled.
		if (uim.getPassword().isEmpty()) {
			// 用户尚未设置密码，须先设置密码才允许登出
			AlertDialog.Builder ab = new AlertDialog.Builder(activity.getContext());
			ab.setMessage(R.getStringRes(activity.getContext(), "srec_password_is_needed"));
			ab.setPositiveButton(R.getStringRes(activity.getContext(), "srec_yes"),
					new SignOutConfirmListener(this));
			ab.setCancelable(false);
			ab.show();
			return;
		}

		// Clearing is best effort: a failure while removing the stored user or platform accounts
		// is only logged, and the page still finishes with result type 5.
		MilaLiaApi.setDebugMode(false);
		// 清除ShareRec已登录用户数据
		try {
			UserInfoManager.getInstance(activity.getContext()).clearUser();
			ShareSdk ss = new ShareSdk(activity.getContext());
			ShareSdk.Platform2[] platforms = ss.getPlatforms();
			if (platforms != null) {
				for (ShareSdk.Platform2 pf : platforms) {
					pf.removeAccount();
				}
			}
		} catch (Throwable t) {
			ErrorLogger.getInstance().w(t);
		}
		resultType = 5;
		activity.finish();
	}

	/** 处理启动拍照或拾取图片的结果 */
	@Override
	public boolean handleMessage(Message msg) {
		// An arg1 of 1 carries the cropped image path in obj; any other value is treated as a
		// failed capture or pick.
		if (msg.arg1 == 1) {
			// 显示等待结果的对话框
			Dialog progress = DialogFactory.createProgressDialog(activity.getContext());
			progress.show();

			// 开始上传
			String path = (String) msg.obj;
			// The progress dialog travels through both avatar callbacks.
			MilaLiaApi.uploadAvatar(path, new AvatarUploadCallback(this, activity.getContext(), progress));
		} else {
			int resid = R.getStringRes(activity.getContext(), "srec_take_pic_failed");
			Toast.makeText(activity.getContext(), resid, Toast.LENGTH_SHORT).show();
		}
		return false;
	}
	
	/** 处理属性填写页的返回结果 */
	void handleEditResult(HashMap<String, Object> data) {
		if (data != null && data.containsKey("type")) {
			// The type value must be an Integer; it replaces the previous result type, so only the
			// latest kind of change is reported.
			resultType = (Integer) data.get("type");
			
			// Type 4 rereads the phone from the stored user info to refresh the label.
			if (resultType == 4) {
				// 绑定了手机
				String phone = (String) UserInfoManager.getInstance(activity.getContext()).getUserInfo().get("phone");
				if (TextUtils.isEmpty(phone)) {
					profilePort.phoneText.setText(R.getStringRes(activity.getContext(), "srec_bine_phone"));
				} else {
					int resid = R.getStringRes(activity.getContext(), "srec_bine_phone_x");
					String strPhone = activity.getContext().getString(resid, phone);
					profilePort.phoneText.setText(strPhone);
				}
			}
		}
	}

}
