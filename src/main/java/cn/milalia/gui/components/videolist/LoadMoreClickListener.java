/*
 * Click handler for the comment list's load-more row; each click asks its CommentsAdapter to fetch
 * the next page.
 */
package cn.milalia.gui.components.videolist;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {

	final CommentsAdapter owner;

	LoadMoreClickListener(CommentsAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.loadNextPage();
	}

}
