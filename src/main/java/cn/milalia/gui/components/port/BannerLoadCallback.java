/*
 * Receives the slide list from the slide request, sizes each slide to the gallery width and
 * installs a BannerPagerAdapter on the owning adapter's gallery.
 */
package cn.milalia.gui.components.port;

import android.content.Context;
import android.widget.LinearLayout;

import cn.milalia.biz.ProgressHandler;
import cn.milalia.core.gui.DialogFactory;

import java.util.ArrayList;
import java.util.HashMap;

class BannerLoadCallback extends ProgressHandler {

	final GameVideoListAdapter owner;

	BannerLoadCallback(GameVideoListAdapter adapter, Context context) {
		super(context);
		owner = adapter;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onSuccess(Object data) {
		ArrayList<HashMap<String, Object>> slides = (ArrayList<HashMap<String, Object>>)data;
		if (slides == null || slides.size() <= 0) {
			// 如果没有广告数据，直接返回，否则需要加载广告图片
			return;
		}

		// 广告数据只有一张时，复制一次
		if (slides.size() == 1) {
			// Adding the list to itself gives two entries that refer to the same map.
			slides.addAll(slides);
		}

		int width;
		int height;
		// Orientation 1 keeps the full gallery width at a 640:360 ratio, so 640 px gives 360 px;
		// otherwise 10 dp comes off the width and the height is width * 320 / 960 plus 5 dp.
		if (owner.activity.getOrientation() == 1) {
			width = owner.gallery.getWidth();
			height = width * 360 / 640;
		} else {
			width = owner.gallery.getWidth() - DialogFactory.dipToPx(10);
			height = width * 320 / 960 + DialogFactory.dipToPx(5);
		}

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
		owner.gallery.setFlipInterval(3000);
		BannerPagerAdapter adapter = new BannerPagerAdapter(this, owner.gallery, lp, slides);
		owner.gallery.setAdapter(adapter);
	}

}
