/*
 * Each tap toggles a long text between five lines and unlimited lines. It swaps the show-more and
 * show-less icons and flips the Boolean view tag that records whether the text is expanded.
 */
package cn.milalia.gui.layouts.port;

import android.view.View;

import com.mob.tools.utils.R;

class ExpandToggleListener implements View.OnClickListener {
	final ExpandTextRunnable owner;
	
	ExpandToggleListener(ExpandTextRunnable owner) {
		this.owner = owner;
	}
	
	public void onClick(View v) {
		// Unboxing needs the tag set by ExpandTextRunnable. True means the text is expanded, so
		// this tap collapses it; false expands it to Integer.MAX_VALUE lines.
		boolean flag = (Boolean) v.getTag();
		if (flag) {
			owner.item.contentText.setMaxLines(5);
			int stateRes = R.getBitmapRes(owner.item.getContext(), "srec_show_more");
			owner.item.contentText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, stateRes);
		} else {
			owner.item.contentText.setMaxLines(Integer.MAX_VALUE);
			int stateRes = R.getBitmapRes(owner.item.getContext(), "srec_show_less");
			owner.item.contentText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, stateRes);
		}
		flag = !flag;
		v.setTag(flag);
	}
}
