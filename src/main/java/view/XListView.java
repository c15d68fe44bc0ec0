/*
 * Gives screens a view.XListView type for the pull-to-refresh list, while all behaviour comes from
 * com.cu.custom.xListview.XListView. The three constructors only pass their arguments on, covering
 * creation from code and from layout inflation.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新、上拉加载更多的ListView：这些界面用的名字，实现就是 com.cu.custom.xListview.XListView
 * （XListView.IXListViewListener 也是同一个接口）。
 */
public class XListView extends com.cu.custom.xListview.XListView {

	public XListView(Context context) {
		super(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
