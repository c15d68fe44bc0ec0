/*
 * Adds nothing to ListView: the three constructors pass straight through, so the class serves only
 * as a distinct type that layouts and other code can test for.
 */
package com.torlano.MyView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 带分类头的列表。UIViewGroupController 见到它时改用 ListViewHeaderController /
 * Adapter_ListHeadView，由适配器把每类的第一行换成头部布局；列表本身是普通 ListView。
 */
public class MyHeaderListView extends ListView {

    public MyHeaderListView(Context context) {
        super(context);
    }

    public MyHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
