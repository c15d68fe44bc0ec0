/*
 * Lists share platforms, each row showing the platform's localized name and either the bound
 * account's user name or a prompt to bind. Tapping a row toggles binding: a bound platform has its
 * account removed, and an unbound one gets a callback and a showUser(null) call. On completion
 * that callback redraws the list, and on error it shows a failure toast. Each row carries its
 * Platform2 as a view tag so the single click handler knows which target was tapped.
 * setShareTargets stores the array without calling notifyDataSetChanged.
 */
package cn.milalia.gui.components.videolist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.milalia.biz.ShareSdk;
import cn.milalia.biz.ShareSdk.Platform2;
import cn.milalia.core.gui.DialogFactory;
import cn.milalia.recorder.ErrorLogger;

import com.mob.tools.utils.R;

import java.util.HashMap;

public class ShareTargetAdapter extends BaseAdapter implements
		View.OnClickListener {

	/**
	 * Null is treated as an empty list.
	 */
	private Platform2[] shareTargets;

	/**
	 * Shows a short generic failure toast.
	 */
	private void showShareFailure(Context context, Platform2 platform,
			int action, Throwable t) {
		int resId = R.getStringRes(context, "srec_operation_failed");
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Redraws the rows so each one reads its platform's binding state again.
	 */
	private void refreshAfterShare(Context context, Platform2 platform,
			int action, HashMap<String, Object> res) {
		notifyDataSetChanged();
	}

	public Platform2 getShareTarget(int position) {
		return shareTargets == null ? null : shareTargets[position];
	}

	public void setShareTargets(Platform2[] shareTargets) {
		this.shareTargets = shareTargets;
	}

	@Override
	public int getCount() {
		return shareTargets == null ? 0 : shareTargets.length;
	}

	@Override
	public Object getItem(int position) {
		return getShareTarget(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Context context = parent.getContext();
		// Each row is built once: child 0 is the name label, whose 68dp height sets the row
		// height, and child 1 fills the rest, right-aligned. The code below relies on these child
		// indices.
		if (convertView == null) {
			LinearLayout ll = new LinearLayout(context);
			convertView = ll;
			ll.setPadding(DialogFactory.dipToPx(23), 0, DialogFactory.dipToPx(23), 0);

			TextView tv = new TextView(context);
			tv.setTextColor(0xFFFFFFFF);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(18));
			tv.setSingleLine();
			tv.setGravity(Gravity.CENTER_VERTICAL);
			ll.addView(tv, new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, DialogFactory.dipToPx(68)));
			
			tv = new TextView(context);
			tv.setTextColor(0xFFFFFFFF);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(18));
			tv.setSingleLine();
			tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			llp.weight = 1;
			ll.addView(tv, llp);
		}

		Platform2 platform = getShareTarget(position);
		LinearLayout ll = (LinearLayout) convertView;
		// Tag and listener are set again on every call because a recycled row may now stand for a
		// different platform.
		ll.setTag(platform);
		ll.setOnClickListener(this);
		TextView tv = (TextView) ll.getChildAt(0);
		try {
			String platformName = platform.getName();
			// The resource name is "ssdk_" plus the lowercased platform name; if the lookup fails
			// it is logged and the label keeps whatever text the recycled row had.
			int resId = R.getStringRes(context, "ssdk_"
					+ platformName.toLowerCase());
			tv.setText(resId);
		} catch (Throwable t) {
			ErrorLogger.getInstance().w(t);
		}

		tv = (TextView) ll.getChildAt(1);
		try {
			// A valid platform counts as bound and shows the stored user name.
			if (platform.isValid()) {
				String nickname = platform.getDb().getUserName();
				tv.setText(nickname);
			} else {
				int resId = R.getStringRes(context, "srec_bind_the_platform");
				tv.setText(resId);
			}
		} catch (Throwable t) {
			ErrorLogger.getInstance().w(t);
		}
		return convertView;
	}

	@Override
	public void onClick(final View v) {
		try {
			final Platform2 platform = (Platform2) v.getTag();
			// A bound platform is unbound at once and the list redrawn.
			if (platform.isValid()) {
				platform.removeAccount();
				notifyDataSetChanged();
			} else {
				ShareSdk.ShareCallback callback = new ShareSdk.ShareCallback() {

					@Override
					public void onCancel(Platform2 platform, int action) {
					}

					@Override
					public void onError(Platform2 platform, int action,
							Throwable e) {
						super.onError(platform, action, e);
						showShareFailure(v.getContext(), platform, action, e);
					}

					@Override
					public void onComplete(Platform2 platform, int action,
							HashMap<String, Object> res) {
						refreshAfterShare(v.getContext(), platform, action, res);
					}

				};
				// The listener is attached before showUser so the result reaches it.
				platform.setActionListener(callback);
				platform.showUser(null);
			}
		} catch (Throwable t) {
			ErrorLogger.getInstance().w(t);
		}
	}

}
