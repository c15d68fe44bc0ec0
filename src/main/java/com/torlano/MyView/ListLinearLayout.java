/*
 * Fixes the orientation to vertical in both constructors. Because setOrientation runs after the
 * superclass reads the XML attributes, an orientation set in a layout file is overridden.
 */
package com.torlano.MyView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 不滚动的列表：竖直的 LinearLayout，ListLayoutController 每条数据往里加一行子视图，
 * 用在 ScrollView 里面。
 */
public class ListLinearLayout extends LinearLayout {

    public ListLinearLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ListLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
