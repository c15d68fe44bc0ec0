/*
 * Counts clicks and turns the label opaque white on every fifth click and transparent on all
 * others: clicks 5 and 10 show it, click 6 hides it again.
 */
package cn.milalia.gui.layouts.land;

import android.view.View;
import android.widget.TextView;

/** 连续点击监听：每点击5次显示一次文字，其余时候文字透明 */ 
class ClickCounterListener implements View.OnClickListener {
	
	SrecProfileConfigInfoLand profile;
	TextView label;
	
	ClickCounterListener(SrecProfileConfigInfoLand profile, TextView label) {
		this.profile = profile;
		this.label = label;
	}
	
	private int clickCount;
	
	@Override
	public void onClick(View v) {
		clickCount ++;
		if (clickCount % 5 == 0) {
			label.setTextColor(0xFFFFFFFF);
		} else {
			label.setTextColor(0x00000000);
		}
	}
	
}
