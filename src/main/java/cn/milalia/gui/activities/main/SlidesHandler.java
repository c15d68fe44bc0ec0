/*
 * Takes the slide list loaded by MainPresenter.loadSlides and installs a BannerAdapter on the main
 * layout's flipper. The adapter is sized to the flipper's current width and height, and the flip
 * interval is 3000; a null or empty list changes nothing.
 */
package cn.milalia.gui.activities.main;

import android.content.Context;
import android.widget.LinearLayout;

import cn.milalia.biz.ProgressHandler;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("unchecked")
class SlidesHandler extends ProgressHandler {
	final MainPresenter presenter;

	SlidesHandler(MainPresenter presenter, Context context) {
		super(context);
		this.presenter = presenter;
	}

	@Override
	public void onSuccess(Object res) {
		ArrayList<HashMap<String, String>> slides = (ArrayList<HashMap<String, String>>) res;
		if (slides != null && slides.size() > 0) {
			// 如果只有一个图片，多加一遍
			if (slides.size() == 1) {
				// Adding the list to itself gives two entries that are the same map.
				slides.addAll(slides);
			}

			int width = presenter.layout.slideFlipper.getWidth();
			int height = presenter.layout.slideFlipper.getHeight();
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
			presenter.layout.slideFlipper.setFlipInterval(3000);
			presenter.layout.slideFlipper.setAdapter(new BannerAdapter(this,
					presenter.layout.slideFlipper, lp, (ArrayList) slides));
		}
	}

}
