/*
 * A ListView with a pull-down header for refresh and a pull-up footer for loading more, both sized
 * by touch drags and animated back by a Scroller. onTouchEvent turns finger movement into header
 * height or footer bottom margin and switches their hint states. On release it starts a refresh or
 * load and schedules the return animation. computeScroll applies each animation step to whichever
 * view mScrollBack names. The refreshing and loading flags stay set until the caller calls
 * stopRefresh or stopLoadMore, which blocks repeated callbacks meanwhile.
 */
package com.cu.custom.xListview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.torlano.shequbao.R;

/**
 * 下拉刷新、上拉加载更多的 ListView。
 * 构造时就加上头部（下拉时露出，显示状态和上次刷新时间），所以第一条数据的 position 是 1；
 * 底部是“加载更多”，setPullLoadEnable(true) 后才显示。
 * 下拉超过头部高度松手 → onRefresh()；在底部继续上拉超过一定距离松手或点“加载更多” → onLoadMore()。
 * 刷新/加载完成后由调用方调 stopRefresh()/stopLoadMore()。
 */
public class XListView extends ListView {

	/** 拉动距离和头部/底部伸出距离之比 */
	private static final float OFFSET_RADIO = 1.8f;
	/** 底部上拉超过这么多 dp 松手就加载更多 */
	private static final int PULL_LOAD_MORE_DELTA_DP = 50;
	/**
	 * Length of the return animation in milliseconds.
	 */
	private static final int SCROLL_DURATION = 400;

	private static final int SCROLL_BACK_HEADER = 0;
	private static final int SCROLL_BACK_FOOTER = 1;

	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;

	/**
	 * -1 means no gesture is being tracked; it is reset on release and set from the next event
	 * seen.
	 */
	private float mLastY = -1;
	private Scroller mScroller;
	/**
	 * Tells computeScroll whether the running animation drives the header height or the footer
	 * margin.
	 */
	private int mScrollBack;
	private IXListViewListener mListViewListener;

	// 头部
	private LinearLayout mHeaderView;
	private LinearLayout mHeaderContainer;
	private View mHeaderContent;
	private TextView mHeaderHintView;
	private TextView mHeaderTimeView;
	private ProgressBar mHeaderProgressBar;
	/**
	 * Full height of the header content. Pulling the header taller than this arms a refresh, and
	 * while refreshing the header rests at this height.
	 */
	private int mHeaderViewHeight;
	private int mHeaderState = STATE_NORMAL;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	// 底部
	private LinearLayout mFooterView;
	private View mFooterContent;
	private TextView mFooterHintView;
	private ProgressBar mFooterProgressBar;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;
	/**
	 * The load-more threshold in pixels: 50 dp rounded, so 150 at density 3.0.
	 */
	private int mPullLoadMoreDelta;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		mScroller = new Scroller(context, new DecelerateInterpolator());
		LayoutInflater inflater = LayoutInflater.from(context);
		float density = context.getResources().getDisplayMetrics().density;
		mPullLoadMoreDelta = (int) (PULL_LOAD_MORE_DELTA_DP * density + 0.5f);

		// 头部：外层高度随拉动改变，内容贴底显示
		mHeaderView = (LinearLayout) inflater.inflate(R.layout.xlistview_header, this, false);
		mHeaderContainer = (LinearLayout) mHeaderView.findViewById(R.id.xlistview_header_container);
		mHeaderContent = mHeaderView.findViewById(R.id.xlistview_header_content);
		mHeaderHintView = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTimeView = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
		mHeaderProgressBar = (ProgressBar) mHeaderView.findViewById(R.id.xlistview_header_progressbar);
		// The full height comes from the content's fixed layout height, read before the container
		// is collapsed to 0 so the header starts hidden.
		mHeaderViewHeight = mHeaderContent.getLayoutParams().height;
		setHeaderVisibleHeight(0);
		// Added as an unselectable header with no data, which shifts adapter positions by one.
		addHeaderView(mHeaderView, null, false);

		// 底部
		mFooterView = (LinearLayout) inflater.inflate(R.layout.xlistview_footer, this, false);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterHintView = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(mFooterView, null, false);
		// The footer is always added but stays collapsed until setPullLoadEnable(true).
		setFooterShown(false);
	}

	/**
	 * 打开或关闭下拉刷新。
	 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * 打开或关闭加载更多；关闭时不显示底部。
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!enable) {
			// Disabling also clears a running load, so a later enable starts from the normal
			// state.
			mPullLoading = false;
			setFooterShown(false);
		} else {
			setFooterState(STATE_NORMAL);
			setFooterShown(true);
		}
	}

	/**
	 * 刷新结束，收起头部。
	 */
	public void stopRefresh() {
		// Does nothing unless a refresh is running, so extra calls change nothing.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderState(STATE_NORMAL);
			resetHeaderHeight();
		}
	}

	/**
	 * 加载更多结束，底部回到“加载更多”。
	 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	/**
	 * 头部显示的上次刷新时间。
	 */
	public void setRefreshTime(String time) {
		mHeaderTimeView.setText(time);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListViewListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Positive deltaY means the finger moved down. The movement is divided by
			// OFFSET_RADIO, so a 90 px drag grows the header by 50 px.
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header takes the move at the top of the list when it is already showing or the
			// finger moves down. Otherwise, at the bottom, the footer takes an upward move as a
			// larger bottom margin.
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0
					&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				// 在顶部下拉，或头部已经露出
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (mEnablePullLoad && getLastVisiblePosition() == getCount() - 1
					&& (getFooterBottomMargin() > 0 || deltaY < 0)) {
				// 在底部上拉，或底部已经被拉起
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		default:
			// ACTION_UP / ACTION_CANCEL
			mLastY = -1;
			// On release at the top, a header pulled past its full height starts one refresh; the
			// header then animates to its resting height.
			if (getFirstVisiblePosition() == 0) {
				if (mEnablePullRefresh && !mPullRefreshing && getHeaderVisibleHeight() > mHeaderViewHeight) {
					mPullRefreshing = true;
					setHeaderState(STATE_LOADING);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			// At the bottom, a footer margin past mPullLoadMoreDelta starts loading, and the
			// margin then animates back to 0.
			if (getLastVisiblePosition() == getCount() - 1) {
				if (mEnablePullLoad && getFooterBottomMargin() > mPullLoadMoreDelta) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// Every event is still passed to ListView, so normal scrolling keeps working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// While the Scroller runs, each frame applies its current value and posts another redraw,
		// which calls computeScroll again until the animation ends.
		if (mScroller.computeScrollOffset()) {
			if (mScrollBack == SCROLL_BACK_HEADER) {
				setHeaderVisibleHeight(mScroller.getCurrY());
			} else {
				setFooterBottomMargin(mScroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	private void startLoadMore() {
		// Ignored while disabled or while a load is running, so a drag and a click cannot start
		// two loads.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		setFooterState(STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	// ---------------- 头部 ----------------

	private int getHeaderVisibleHeight() {
		// The container's layout height is the visible header height.
		return mHeaderContainer.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		// Negative heights are clamped to 0, so an upward drag cannot shrink the header below
		// hidden.
		if (height < 0) {
			height = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContainer.getLayoutParams();
		lp.height = height;
		mHeaderContainer.setLayoutParams(lp);
	}

	private void updateHeaderHeight(float delta) {
		setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
		if (!mPullRefreshing) {
			setHeaderState(getHeaderVisibleHeight() > mHeaderViewHeight ? STATE_READY : STATE_NORMAL);
		}
		// Keeps the list pinned to its top while the header grows.
		setSelection(0);
	}

	/**
	 * 收起头部：正在刷新时停在头部高度，否则完全收起。
	 */
	private void resetHeaderHeight() {
		int height = getHeaderVisibleHeight();
		if (height == 0) {
			return;
		}
		// While refreshing, a header at or below its full height stays where it is; only an
		// overpull animates back.
		if (mPullRefreshing && height <= mHeaderViewHeight) {
			return;
		}
		// Animates to the full header height while refreshing, otherwise to 0; from 300 px with a
		// 150 px header the Scroller runs from 300 by -150.
		int finalHeight = mPullRefreshing ? mHeaderViewHeight : 0;
		mScrollBack = SCROLL_BACK_HEADER;
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void setHeaderState(int state) {
		// Skipping an unchanged state avoids resetting the text and progress bar on every move
		// event.
		if (state == mHeaderState) {
			return;
		}
		switch (state) {
		case STATE_READY:
			mHeaderHintView.setText(R.string.xlistview_header_hint_ready);
			mHeaderProgressBar.setVisibility(View.INVISIBLE);
			break;
		case STATE_LOADING:
			mHeaderHintView.setText(R.string.xlistview_header_hint_loading);
			mHeaderProgressBar.setVisibility(View.VISIBLE);
			break;
		default:
			mHeaderHintView.setText(R.string.xlistview_header_hint_normal);
			mHeaderProgressBar.setVisibility(View.INVISIBLE);
			break;
		}
		mHeaderState = state;
	}

	// ---------------- 底部 ----------------

	private void setFooterShown(boolean shown) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
		if (shown) {
			lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			mFooterContent.setVisibility(View.VISIBLE);
		} else {
			// Height 0 together with GONE collapses the footer content entirely.
			lp.height = 0;
			mFooterContent.setVisibility(View.GONE);
		}
		mFooterContent.setLayoutParams(lp);
	}

	private int getFooterBottomMargin() {
		return ((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterBottomMargin(int margin) {
		// Clamped at 0, like the header height.
		if (margin < 0) {
			margin = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
		lp.bottomMargin = margin;
		mFooterContent.setLayoutParams(lp);
	}

	private void updateFooterHeight(float delta) {
		int margin = getFooterBottomMargin() + (int) delta;
		if (!mPullLoading) {
			// The hint switches to ready once the margin passes the threshold, unless a load is
			// already showing.
			setFooterState(margin > mPullLoadMoreDelta ? STATE_READY : STATE_NORMAL);
		}
		setFooterBottomMargin(margin);
	}

	private void resetFooterHeight() {
		int margin = getFooterBottomMargin();
		if (margin > 0) {
			mScrollBack = SCROLL_BACK_FOOTER;
			mScroller.startScroll(0, margin, 0, -margin, SCROLL_DURATION);
			invalidate();
		}
	}

	private void setFooterState(int state) {
		switch (state) {
		case STATE_READY:
			mFooterHintView.setText(R.string.xlistview_footer_hint_ready);
			mFooterProgressBar.setVisibility(View.GONE);
			break;
		case STATE_LOADING:
			mFooterHintView.setText(R.string.xlistview_footer_hint_loading);
			mFooterProgressBar.setVisibility(View.VISIBLE);
			break;
		default:
			mFooterHintView.setText(R.string.xlistview_footer_hint_normal);
			mFooterProgressBar.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 下拉刷新和加载更多的回调。
	 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}
}
