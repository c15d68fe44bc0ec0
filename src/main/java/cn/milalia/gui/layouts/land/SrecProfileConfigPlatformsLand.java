/*
 * A ListView page with a transparent cache hint and selector, 1dp blue dividers and 23dp side
 * padding, whose contents are handled by a PlatformLoaderThread started during construction.
 */
package cn.milalia.gui.layouts.land;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ListView;

import cn.milalia.core.gui.DialogFactory;

/** 平台设置 */
public class SrecProfileConfigPlatformsLand extends ListView {
	
	public SrecProfileConfigPlatformsLand(Context context) {
		super(context);
		init(context);
	}

	public SrecProfileConfigPlatformsLand(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public SrecProfileConfigPlatformsLand(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	/** 初始化视图 */
	private void init(Context context) {
		// A transparent cache hint keeps the scroll cache from painting an opaque background.
		setCacheColorHint(0x00000000);
		setSelector(new ColorDrawable());
		setDivider(new ColorDrawable(0xff2378d5));
		setDividerHeight(DialogFactory.dipToPx(1));
		int dp23 = DialogFactory.dipToPx(23);
		setPadding(dp23, 0, dp23, 0);
		
		// 启动加载平台的线程
		new PlatformLoaderThread(this).start();
	}
}
