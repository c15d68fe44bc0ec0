/*
 * Once the item's text has been laid out, collapses text longer than five lines to five and adds a
 * show-more icon beneath it. It then hands taps to ExpandToggleListener, starting from the
 * collapsed state.
 */
package cn.milalia.gui.layouts.port;

import com.mob.tools.utils.R;

class ExpandTextRunnable implements Runnable {
	final SrecVideoDetailsPortBodyListItem5 item;
	
	ExpandTextRunnable(SrecVideoDetailsPortBodyListItem5 item) {
		this.item = item;
	}
	
	@Override
	public void run() {
		// getLineCount is 0 until the TextView has a layout, so this only works after measuring.
		// Text of five lines or fewer gets no tag and no listener.
		if (item.contentText.getLineCount() > 5) {
			item.contentText.setMaxLines(5);
			// 当文本超过5行时，设置展开文本框按钮
			int stateRes = R.getBitmapRes(item.getContext(), "srec_show_more");
			item.contentText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, stateRes);
			// The tag records whether the text is expanded. It must be a Boolean before the
			// listener below reads it.
			item.contentText.setTag(false);
			item.contentText.setOnClickListener(new ExpandToggleListener(this));
		}
	}
}
