/*
 * An image view that, outside the layout editor, replaces its default hierarchy with one showing a
 * spinning progress image while loading, and loads images from URL strings. Every constructor runs
 * the superclass constructor first, then initBaseInfo, which builds the hierarchy and a separate
 * DraweeHolder; LoadImageUri builds a pipeline controller through getDraweeController and installs
 * it on the view.
 */
package com.shop.Linli;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.drawable.AutoRotateDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torlano.shequbao.R;

/**
 * DraweeView初始配置   增加进度条显示控件
 */
public class BasicDraweeView extends SimpleDraweeView {
	public BasicDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
		super(context, hierarchy);
		initBaseInfo();
	}

	public BasicDraweeView(Context context) {
		super(context);
		initBaseInfo();
	}

	public BasicDraweeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initBaseInfo();
	}

	public BasicDraweeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initBaseInfo();
	}

	private void initBaseInfo() {
		// In the layout editor this whole block is skipped, so mDraweeHolder stays null there and
		// getDraweeController must not be called.
		if (!isInEditMode()) {
			Drawable progressBarDrawable = getResources().getDrawable(R.drawable.loading_progress);
			// Wraps the loading drawable so it turns continuously, one full rotation every 5000
			// ms.
			AutoRotateDrawable rotateDrawable = new AutoRotateDrawable((Drawable) progressBarDrawable, 5000);
			GenericDraweeHierarchy hierarchy = (GenericDraweeHierarchy) (new GenericDraweeHierarchyBuilder(getResources()))
					.setProgressBarImage((Drawable) rotateDrawable, ScalingUtils.ScaleType.CENTER_INSIDE).build();
			// The view shows the new hierarchy; the separate holder only feeds the old controller
			// below.
			mDraweeHolder = DraweeHolder.create(hierarchy, getContext());
			setHierarchy(hierarchy);
		}
	}

	/**
	 *  加载需要加载的图片路径
	 * @param Url
	 */
	public void LoadImageUri(String Url) {
		PipelineDraweeController draweeController = (PipelineDraweeController) getDraweeController(Url);
		setController(draweeController);
	}


	/**
	 * Parses Url into a Uri, reuses the holder's current controller as the old one and enables
	 * autoplay for animated images; the result is not attached until the caller sets it.
	 */
	public PipelineDraweeController getDraweeController(String Url) {
		PipelineDraweeController draweeController = (PipelineDraweeController) Fresco.newDraweeControllerBuilder().setUri(Uri.parse(Url))
				.setOldController(mDraweeHolder.getController()).setAutoPlayAnimations(true).build();
		return draweeController;
	}

	/**
	 * Set only by initBaseInfo, so it is null before that runs or in edit mode.
	 */
	public DraweeHolder<GenericDraweeHierarchy> mDraweeHolder;
}
