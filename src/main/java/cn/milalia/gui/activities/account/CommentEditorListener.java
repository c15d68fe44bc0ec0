/*
 * Turns the keyboard's send action on the comment input into a call to VideoDetailPage.sendComment
 * and ignores every other editor action.
 */
package cn.milalia.gui.activities.account;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class CommentEditorListener implements TextView.OnEditorActionListener {

	final VideoDetailPage page;

	CommentEditorListener(VideoDetailPage page) {
		this.page = page;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEND) {
			page.sendComment();
		}
		// Returning false leaves the event to the default editor handling, even after a comment
		// was sent.
		return false;
	}

}
