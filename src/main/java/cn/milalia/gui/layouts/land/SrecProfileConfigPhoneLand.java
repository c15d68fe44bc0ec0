/*
 * Shows the bound phone number, or a bind prompt when none is stored, as a single tappable row in
 * a scroll view. Tapping opens the SMS verification page, with PhoneVerificationListener doing the
 * pre-send check and SmsCodeListener handling the verified result.
 */
package cn.milalia.gui.layouts.land;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.milalia.biz.SmsSdkInitializer;
import cn.milalia.core.biz.UserInfoManager;
import cn.milalia.core.gui.DialogFactory;
import cn.milalia.recorder.ErrorLogger;

import com.mob.tools.utils.R;

/** 手机绑定 */
public class SrecProfileConfigPhoneLand extends ScrollView {
	/**
	 * Label set once in init from stored user info; the listeners receive this page as their
	 * parent.
	 */
	TextView phoneText;
	
	public SrecProfileConfigPhoneLand(Context context) {
		super(context);
		init(context);
	}

	public SrecProfileConfigPhoneLand(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public SrecProfileConfigPhoneLand(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	/** 初始化视图 */
	private void init(Context context) {
		LinearLayout llPage = new LinearLayout(context);
		llPage.setOrientation(LinearLayout.VERTICAL);
		int dp23 = DialogFactory.dipToPx(23);
		// Left padding only; the row's own 23dp margins add to it.
		llPage.setPadding(dp23, 0, 0, 0);
		FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		addView(llPage, llp);
		
		phoneText = new TextView(context);
		LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DialogFactory.dipToPx(68));
		plp.rightMargin = plp.leftMargin = dp23;
		phoneText.setGravity(Gravity.CENTER_VERTICAL);
		phoneText.setSingleLine();
		phoneText.setTextColor(0xffffffff);
		phoneText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(18));
		llPage.addView(phoneText, plp);
		
		String phone = (String) UserInfoManager.getInstance(context).getUserInfo().get("phone");
		// A missing or empty "phone" entry shows the plain bind label; otherwise the number is
		// formatted into srec_bine_phone_x.
		if (TextUtils.isEmpty(phone)) {
			phoneText.setText(R.getStringRes(context, "srec_bine_phone"));
		} else {
			phone = context.getString(R.getStringRes(context, "srec_bine_phone_x"), phone);
			phoneText.setText(phone);
		}
		
		phoneText.setOnClickListener(new PhoneBindClickListener(this));
		
		View vSplit = new View(context);
		vSplit.setBackgroundColor(0xff2378d5);
		LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DialogFactory.dipToPx(1));
		llPage.addView(vSplit, slp);
	}
	
	final void bindPhone() {
		try {
			// The listener constructors declare ClassNotFoundException and Throwable, and any such
			// failure lands in the catch below.
			SmsSdkInitializer.RegisterPageWrapper p = new SmsSdkInitializer.RegisterPageWrapper();
			p.setSendMessageHandler(new PhoneVerificationListener(this));
			p.setRegisterCallback(new SmsCodeListener(this));
			// Both handlers are attached before show so that the page uses them.
			p.show(getContext());
		} catch(Throwable t) {
			// 启动验证页面失败时提示
			ErrorLogger.getInstance().w(t);
			// The error is logged, and the user sees a short toast instead of the page.
			int resId = R.getStringRes(getContext(), "srec_can_not_find_smssdk");
			Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
		}
	}
}
