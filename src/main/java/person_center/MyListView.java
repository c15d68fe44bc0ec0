/*
 * Gives the full-height list view a name in this package by passing each of the three standard
 * view constructors straight to the parent.
 */
package person_center;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可以放在ScrollView、ListView里的ListView：就是 com.torlano.MyView.MyListView（全高测量），
 * 这里是 person_center 的布局所用的名字。
 */
public class MyListView extends com.torlano.MyView.MyListView {

	public MyListView(Context context) {
		super(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
