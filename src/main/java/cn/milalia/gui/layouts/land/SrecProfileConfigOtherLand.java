/*
 * Builds the other-settings page: a cache row with a size label and a clear action, a password
 * row, and a centred sign-out button, separated by thin divider lines. Cache size is measured on a
 * CacheSizeThread and written back through UIHandler; clearing runs on CacheClearThread and then
 * measures again. Sign-out and password change both use the host FakeActivity given by
 * setActivity, so it must be set before either is tapped.
 */
package cn.milalia.gui.layouts.land;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.milalia.biz.MilaLiaApi;
import cn.milalia.biz.ShareSdk;
import cn.milalia.biz.ShareVideo;
import cn.milalia.core.biz.UserInfoManager;
import cn.milalia.core.gui.DialogFactory;
import cn.milalia.gui.activities.FAUser;
import cn.milalia.recorder.ErrorLogger;

import com.mob.tools.FakeActivity;
import com.mob.tools.utils.R;
import com.mob.tools.utils.UIHandler;

import java.util.ArrayList;
import java.util.HashMap;

/** 其他设置 */
public class SrecProfileConfigOtherLand extends LinearLayout implements FAUser {
	/**
	 * Host page, set by SrecProfileConfigLand.setActivity; it is null until then, and both signOut
	 * and the password listener read it.
	 */
	FakeActivity activity;
	
	public SrecProfileConfigOtherLand(Context context) {
		super(context);
		init(context);
	}

	public SrecProfileConfigOtherLand(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public SrecProfileConfigOtherLand(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	/** 初始化视图 */
	private void init(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		int dp23 = DialogFactory.dipToPx(23);
		// Left padding plus each row's 23dp margins indent the rows, while the divider lines get
		// only the padding.
		setPadding(dp23, 0, 0, 0);
		
		LinearLayout llCache = new LinearLayout(context);
		LinearLayout.LayoutParams cllp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DialogFactory.dipToPx(68));
		cllp.rightMargin = cllp.leftMargin = dp23;
		addView(llCache, cllp);
		
		TextView tvCacheSize = new TextView(context);
		tvCacheSize.setTextColor(0xffffffff);
		int dp18 = DialogFactory.dipToPx(18);
		tvCacheSize.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp18);
		tvCacheSize.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams ctvlp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		llCache.addView(tvCacheSize, ctvlp);
		// The label starts empty and is filled when the background size count finishes.
		CacheSizeThread cacheSizeThread = new CacheSizeThread();
		cacheSizeThread.setTextView(tvCacheSize);
		cacheSizeThread.start();
		
		TextView tvClear = new TextView(context);
		tvClear.setTextColor(0xffffffff);
		tvClear.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp18);
		tvClear.setText(R.getStringRes(context, "srec_clear_cache"));
		tvClear.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams ctvlp2 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		ctvlp2.weight = 1;
		llCache.addView(tvClear, ctvlp2);
		// The listener keeps the size label so that the count can be refreshed after clearing.
		tvClear.setOnClickListener(new CacheClearClickListener(this, context, tvCacheSize));
		
		View vSplit1 = new View(context);
		vSplit1.setBackgroundColor(0xff2378d5);
		LinearLayout.LayoutParams splitLp1 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DialogFactory.dipToPx(1));
		addView(vSplit1, splitLp1);
		
		LinearLayout llPassword = new LinearLayout(context);
		LinearLayout.LayoutParams pllp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DialogFactory.dipToPx(68));
		pllp.rightMargin = pllp.leftMargin = dp23;
		addView(llPassword, pllp);
		
		TextView tvPsw = new TextView(context);
		tvPsw.setTextColor(0xffffffff);
		tvPsw.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp18);
		tvPsw.setGravity(Gravity.CENTER_VERTICAL);
		tvPsw.setText(R.getStringRes(context, "srec_change_password_title"));
		LinearLayout.LayoutParams ptvlp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		llPassword.addView(tvPsw, ptvlp);
		
		TextView tvPswDesc = new TextView(context);
		tvPswDesc.setTextColor(0xffffffff);
		tvPswDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp18);
		tvPswDesc.setText(R.getStringRes(context, "srec_change_psw"));
		tvPswDesc.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams dtvlp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DialogFactory.dipToPx(68));
		dtvlp.weight = 1;
		llPassword.addView(tvPswDesc, dtvlp);
		// Only the right-hand description is clickable, not the title.
		tvPswDesc.setOnClickListener(new PasswordChangeClickListener(this));
		
		View vSplit2 = new View(context);
		vSplit2.setBackgroundColor(0xff2378d5);
		LinearLayout.LayoutParams splitLp2 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DialogFactory.dipToPx(1));
		addView(vSplit2, splitLp2);
		
		RelativeLayout rlSignout = new RelativeLayout(context);
		LinearLayout.LayoutParams rllp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the sign-out area take the remaining height, so the button centres within
		// it.
		rllp.weight = 1;
		addView(rlSignout, rllp);
		
		TextView tvSignout = new TextView(context);
		RelativeLayout.LayoutParams sRlp = new RelativeLayout.LayoutParams(
				DialogFactory.dipToPx(162), DialogFactory.dipToPx(36));
		sRlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		tvSignout.setBackgroundResource(R.getBitmapRes(context, "srec_signout_btn_back"));
		tvSignout.setGravity(Gravity.CENTER);
		tvSignout.setText(R.getStringRes(context, "srec_signout"));
		tvSignout.setTextColor(0xffffffff);
		tvSignout.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp18);
		tvSignout.setOnClickListener(new SignOutClickListener(this));
		rlSignout.addView(tvSignout, sRlp);
	}
	
	@Override
	public void setActivity(FakeActivity activity) {
		this.activity = activity;
	}
	
	final void signOut() {
		// An empty stored password blocks sign-out; a non-cancelable dialog offers the password
		// page instead.
		if (UserInfoManager.getInstance(getContext()).getPassword().isEmpty()) {
			// 如果没有密码，则弹出提示
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			builder.setMessage(R.getStringRes(getContext(), "srec_password_is_needed"));
			builder.setPositiveButton(R.getStringRes(getContext(), "srec_yes"),
					new PasswordNeededDialogListener(this));
			builder.setCancelable(false);
			builder.show();
		} else {
			// 退出登录
			MilaLiaApi.setDebugMode(false);
			// A failure while clearing user info or platform accounts is logged, and the sign-out
			// still completes below.
			try {
				// 删除缓存的用户信息
				UserInfoManager.getInstance(getContext()).clearUserInfo();
				
				// 删除平台授权缓存
				ShareSdk ss = new ShareSdk(getContext());
				ShareSdk.Platform2[] ps = ss.getPlatforms();
				// A null platform list leaves no accounts to remove.
				if (ps != null) {
					for (ShareSdk.Platform2 p : ps) {
						p.removeAccount();
					}
				}
			} catch(Throwable t) {
				ErrorLogger.getInstance().w(t);
			}
			
			// 返回结果，并关闭页面
			HashMap<String, Object> result = new HashMap<String, Object>();
			// A Boolean true under "signout" passes the same check that SignOutResultActivity
			// applies.
			result.put("signout", true);
			// activity must have been set through setActivity, or this throws.
			activity.setResult(result);
			activity.finish();
		}
	}

	/** 获取缓存大小的线程 */
	static class CacheSizeThread extends Thread {
		/**
		 * Must be set before start, because run reads its context first.
		 */
		TextView textView;
		
		public void setTextView(TextView textView) {
			this.textView = textView;
		}
		
		@Override
		public void run() {
			Context context = textView.getContext();
			String cacheDir = R.getCachePath(context, null);
			// Stays 0 if measuring fails, so the label then shows "0 B".
			long size = 0;
			try {
				size = R.getFileSize(cacheDir);
			} catch(Throwable t) {
				ErrorLogger.getInstance().w(t);
			}
			
			ArrayList<ShareVideo> videos = ShareVideo.listAll();
			// A null video list counts as zero.
			int videosCount = videos == null ? 0 : videos.size();
			
			// 拼接描述的格式
			int descRes = R.getStringRes(context, "srec_cache_size_x");
			String sizeStr;
			// Example: 512 gives "512 B"; 123456 gives (int)12345.6 = 12345, /100 = 123.45 KB;
			// 5000000 gives (int)500.0 = 500, /100 = 5.0 MB. Sizes from 1000 to 1048575 take the
			// KB branch.
			if (size < 1000) {
				sizeStr = size + " B";
			} else if (size < 1024 * 1024) {
				// Truncating to int before dividing by 100 keeps two decimals without rounding.
				float kb = (int) (size / 10.0f) / 100.0f;
				sizeStr = kb + " KB";
			} else {
				float mb = (int) (size / 10000.0f) / 100.0f;
				sizeStr = mb + " MB";
			}
			// The formatted size is inserted into the srec_cache_size_x string.
			String desc = context.getResources().getString(descRes, sizeStr);
			
			int videosRes = R.getPluralsRes(context, "srec_there_are_x_local_videos");
			// The plural resource picks the wording for the count, and format inserts the number
			// itself.
			String videosDesc = String.format(context.getResources().getQuantityString(videosRes, videosCount), videosCount);
			// Both strings are built here on the worker thread; only the setText happens in
			// CacheSizeHandler.
			UIHandler.sendEmptyMessage(0, new CacheSizeHandler(this, desc, videosDesc));
		}
		
	}
}
