/*
 * Carousel that shows one adapter item at a time as its only child, changed either by a fling or
 * by a self-reposting timer. Both paths go through showItem, which wraps the index, swaps the
 * child, wires the click and reports the item to the adapter. The autoScroll flag and the posted
 * flipper together form the timer state. restartFlipping resets that state, and attaching or
 * detaching the view resumes or pauses it.
 */
package cn.milalia.gui.layouts;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

/**
 * 横幅/图片轮播：一次显示适配器的一项，左右滑动切换，设置了翻页间隔时自动翻页。
 * 每当一项显示出来时调用适配器的onItemShown，点击时调用onItemClick。
 */
public class SrecGallery extends FrameLayout {
	private GalleryAdapter adapter;
	private int current;
	private View currentView;
	private int flipInterval;
	private boolean autoScroll;
	private GestureDetector detector;
	/**
	 * Reposts itself only while auto-scrolling with more than one item, so the loop ends by itself
	 * once either condition stops holding.
	 */
	private Runnable flipper = new Runnable() {
		public void run() {
			if (autoScroll && adapter != null && adapter.getCount() > 1) {
				showItem(current + 1);
				postDelayed(this, flipInterval);
			}
		}
	};

	public SrecGallery(Context context) {
		super(context);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			// Returns false so scrolling never consumes the event; it only stops the parent from
			// taking over a mostly horizontal drag.
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// 横向滑动时不让外层列表拦截触摸
				if (Math.abs(dx) > Math.abs(dy) && getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				return false;
			}

			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				if (adapter == null || adapter.getCount() <= 1 || Math.abs(vx) < Math.abs(vy)) {
					return false;
				}
				// A negative x velocity means the finger moved left, which advances to the next
				// item.
				showItem(vx < 0 ? current + 1 : current - 1);
				restartFlipping();
				return true;
			}
		});
	}

	/** 设置适配器并显示第一项；设置过翻页间隔时开始自动翻页 */
	public void setAdapter(GalleryAdapter adapter) {
		this.adapter = adapter;
		currentView = null;
		removeAllViews();
		current = 0;
		if (adapter != null && adapter.getCount() > 0) {
			showItem(0);
		}
		if (flipInterval > 0) {
			startAutoScroll();
		}
	}

	/** 自动翻页的间隔（毫秒），0 表示不自动翻页 */
	public void setFlipInterval(int ms) {
		flipInterval = ms;
	}

	public void startAutoScroll() {
		autoScroll = flipInterval > 0;
		restartFlipping();
	}

	public void stopAutoScroll() {
		autoScroll = false;
		removeCallbacks(flipper);
	}

	private void restartFlipping() {
		removeCallbacks(flipper);
		if (autoScroll) {
			postDelayed(flipper, flipInterval);
		}
	}

	private void showItem(int position) {
		int count = adapter.getCount();
		if (count <= 0) {
			return;
		}
		// Wraps any index into 0..count-1, including negative ones: with 3 items, -1 gives 2 and 3
		// gives 0.
		current = (position % count + count) % count;
		View old = currentView;
		removeAllViews();
		// The previous child, already detached, is passed to getView as the view to reuse.
		final View v = adapter.getView(current, old, this);
		currentView = v;
		addView(v);
		v.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				adapter.onItemClick(view);
			}
		});
		adapter.onItemShown(v);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// When a fling is consumed, the children get a cancelled copy of the event, so an item
		// doesn't also register a press or click.
		if (detector.onTouchEvent(ev)) {
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.dispatchTouchEvent(cancel);
			cancel.recycle();
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(flipper);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// autoScroll survives detaching, so a reattached gallery resumes flipping.
		restartFlipping();
	}

	/** 轮播的适配器；点击与显示的回调默认不做任何事 */
	public static abstract class GalleryAdapter extends BaseAdapter {
		protected final SrecGallery gallery;

		public GalleryAdapter(SrecGallery gallery) {
			this.gallery = gallery;
		}

		/** 某一项被点击 */
		public void onItemClick(View v) {}

		/** 某一项显示到屏幕上 */
		public void onItemShown(View v) {}
	}
}
