/*
 * Stores the app detail response on the adapter and redraws tab 1.
 */
package cn.milalia.gui.components.port;

import android.content.Context;

import cn.milalia.biz.ProgressHandler;

import java.util.ArrayList;
import java.util.HashMap;

class DetailCallback extends ProgressHandler {
	final VideoDetailsPortAdapter owner;

	DetailCallback(VideoDetailsPortAdapter owner, Context context) {
        super(context);
        this.owner = owner;
    }

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object res) {
		owner.detailInfo = (HashMap<String, Object>) res;
		// An empty map instead of null keeps detailInfo non-null, so setTabType will not request
		// it again and getCount counts the detail row.
		if (owner.detailInfo == null) {
			owner.detailInfo = new HashMap<String, Object>();
		}
		owner.articles = (ArrayList<HashMap<String, Object>>) owner.detailInfo.get("articles");
		// With no articles, getCount gives 3 rows: header, spacer and detail.
		if (owner.articles == null) {
			owner.articles = new ArrayList<HashMap<String, Object>>();
		}
		owner.notifyDataSetChanged();
	}

}
