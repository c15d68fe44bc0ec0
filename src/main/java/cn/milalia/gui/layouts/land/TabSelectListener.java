/*
 * Switches profile tabs. The tab container's tag holds the selected button. A click clears the old
 * button's first-child background, marks the new button with the srec_add_comment_back_land image,
 * and swaps in the layout stored in the clicked button's tag.
 */
package cn.milalia.gui.layouts.land;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mob.tools.utils.R;

/** Tab按钮切换事件 */ 
class TabSelectListener implements View.OnClickListener {
	
	SrecProfileConfigLand config;
	LinearLayout tab;
	LinearLayout content;
	
	TabSelectListener(SrecProfileConfigLand config,
			LinearLayout tab, LinearLayout content) {
		this.config = config;
		this.tab = tab;
		this.content = content;
	}
	
	@Override
	public void onClick(View v) {
		// Clicking the selected tab does nothing; the tag must already hold a RelativeLayout
		// before the first click reaches this cast.
		if (!v.equals(tab.getTag())) {
			((RelativeLayout) tab.getTag()).getChildAt(0)
					.setBackgroundColor(Color.TRANSPARENT);
			RelativeLayout btn = (RelativeLayout) v;
			int pointer = R.getBitmapRes(v.getContext(), "srec_add_comment_back_land");
			btn.getChildAt(0).setBackgroundResource(pointer);
			
			View layout = (View) v.getTag();
			content.removeAllViews();
			if (layout != null) {
				content.addView(layout);
			}
			tab.setTag(v);
		}
	}
	
}
