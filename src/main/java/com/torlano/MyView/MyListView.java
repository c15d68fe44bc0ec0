/*
 * Swaps the height spec for an unbounded AT_MOST before delegating, so the list sizes itself to
 * all its rows and the enclosing container does the scrolling.
 */
package com.torlano.MyView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 全高的 ListView：按全部行的高度测量，放在 ScrollView 或列表行里时所有行都会布局出来
 * （getChildAt(i) 能取到每一行）。
 */
public class MyListView extends ListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST 加上最大的尺寸，让 ListView 把所有行的高度加起来
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The width spec passes through unchanged; only the height is expanded.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
