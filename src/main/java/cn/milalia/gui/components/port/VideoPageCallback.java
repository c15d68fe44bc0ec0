/*
 * Applies one page of the MyProfileAdapter video list response. A page number other than
 * owner.page is dropped as stale. Page zero clears the old items. Otherwise it advances
 * owner.page, stores the total, syncs the cached user video count, appends the list and redraws.
 */
package cn.milalia.gui.components.port;

import android.content.Context;

import cn.milalia.biz.ProgressHandler;
import cn.milalia.core.biz.UserInfoManager;
import cn.milalia.recorder.ErrorLogger;

import java.util.ArrayList;
import java.util.HashMap;

class VideoPageCallback extends ProgressHandler {
	final MyProfileAdapter owner;

	VideoPageCallback(MyProfileAdapter owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object object) {
		HashMap<String, Object> hashMap = (HashMap<String, Object>) object;
		int page = (Integer) hashMap.get("pageindex");
		// ignore responses for pages other than the one expected next
		if (page != owner.page) {
			return;
		}

		if (page == 0) {
			owner.items.clear();
		}
		// Example: owner.page 2 with a response for page 2 moves owner.page to 3.
		owner.page = page + 1;
		owner.total = (Integer) hashMap.get("total");

		try {
			HashMap<String, Object> userInfo = UserInfoManager.getInstance(owner.context).getUserInfo();
			// A missing cached "videos" value fails on unboxing. The failure is caught and logged,
			// so the page's items are still added.
			if ((Integer) userInfo.get("videos") != owner.total) {
				userInfo.put("videos", owner.total);
				UserInfoManager.getInstance(owner.context).saveUserInfo(userInfo);
				owner.bindProfile();
			}
		}
		catch (Throwable t) {
			ErrorLogger.getInstance().w(t);
		}

		ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) hashMap.get("list");
		// A response without a list still counts as loaded: the page advances and nothing is
		// appended.
		if (list == null) {
			list = new ArrayList<HashMap<String, Object>>();
		}
		owner.items.addAll(list);
		owner.notifyDataSetChanged();
	}

}
