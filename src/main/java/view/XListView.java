package view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.torlano.shequbao.R;

/**
 * 下拉刷新、上拉加载更多的ListView
 * 列表头部固定加了一行下拉刷新的头（所以点击的position比数据位置大1），
 * 底部加了一行“查看更多”，setPullLoadEnable(true)后才显示
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	private static final int SCROLL_BACK_HEADER = 0;
	private static final int SCROLL_BACK_FOOTER = 1;
	private static final int SCROLL_DURATION = 400;
	/** 上拉超过这个距离(px)松手时加载更多 */
	private static final int PULL_LOAD_MORE_DELTA = 50;
	private static final float OFFSET_RADIO = 1.8f;

	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;

	private float mLastY = -1;
	private Scroller mScroller;
	private int mScrollBack;
	private OnScrollListener mScrollListener;
	private IXListViewListener mListViewListener;

	// 头部
	private LinearLayout mHeaderView;
	private RelativeLayout mHeaderViewContent;
	private TextView mHeaderHintView;
	private TextView mHeaderTimeView;
	private ProgressBar mHeaderProgressBar;
	private int mHeaderViewHeight;
	private int mHeaderState = STATE_NORMAL;
	private boolean mPullRefreshing = false;

	// 底部
	private LinearLayout mFooterView;
	private View mFooterViewContent;
	private TextView mFooterHintView;
	private ProgressBar mFooterProgressBar;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	private boolean mIsFooterReady = false;

	private int mTotalItemCount;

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
		mScroller = new Scroller(context);
		super.setOnScrollListener(this);

		LayoutInflater inflater = LayoutInflater.from(context);
		mHeaderView = (LinearLayout) inflater.inflate(R.layout.view_xlistview_header, this, false);
		mHeaderViewContent = (RelativeLayout) mHeaderView.findViewById(R.id.view_xlistview_header_content);
		mHeaderHintView = (TextView) mHeaderView.findViewById(R.id.view_xlistview_header_hint_textview);
		mHeaderTimeView = (TextView) mHeaderView.findViewById(R.id.view_xlistview_header_time);
		mHeaderProgressBar = (ProgressBar) mHeaderView.findViewById(R.id.view_xlistview_header_progressbar);
		setHeaderVisibleHeight(0);
		addHeaderView(mHeaderView, null, false);

		mFooterView = (LinearLayout) inflater.inflate(R.layout.view_xlistview_footer, this, false);
		mFooterViewContent = mFooterView.findViewById(R.id.view_xlistview_footer_content);
		mFooterHintView = (TextView) mFooterView.findViewById(R.id.view_xlistview_footer_hint_textview);
		mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.view_xlistview_footer_progressbar);
		mFooterViewContent.setVisibility(View.GONE);

		// 头部内容的高度（布局里是60dp），下拉超过这个高度松手就刷新
		mHeaderViewHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部只加一次，并且要在设置adapter之前加
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	/**
	 * 是否可以上拉加载更多
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!mEnablePullLoad) {
			mFooterViewContent.setVisibility(View.GONE);
			mFooterView.setOnClickListener(null);
		} else {
			mPullLoading = false;
			mFooterViewContent.setVisibility(View.VISIBLE);
			setFooterState(STATE_NORMAL);
			mFooterView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	/**
	 * 停止刷新，头部收回
	 */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			resetHeaderHeight();
		}
	}

	/**
	 * 停止加载更多
	 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	/**
	 * 设置上次刷新的时间
	 */
	public void setRefreshTime(String time) {
		mHeaderTimeView.setText(getContext().getString(R.string.view_xlistview_header_last_time) + time);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mScrollListener = l;
	}

	private void setHeaderVisibleHeight(int height) {
		if (height < 0) {
			height = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderViewContent.getLayoutParams();
		lp.height = height;
		mHeaderViewContent.setLayoutParams(lp);
	}

	private int getHeaderVisibleHeight() {
		return mHeaderViewContent.getLayoutParams().height;
	}

	private void setHeaderState(int state) {
		if (state == mHeaderState) {
			return;
		}
		if (state == STATE_LOADING) {
			mHeaderProgressBar.setVisibility(View.VISIBLE);
			mHeaderHintView.setText(R.string.view_xlistview_header_hint_loading);
		} else {
			mHeaderProgressBar.setVisibility(View.INVISIBLE);
			mHeaderHintView.setText(state == STATE_READY ? R.string.view_xlistview_header_hint_ready
					: R.string.view_xlistview_header_hint_normal);
		}
		mHeaderState = state;
	}

	private void setFooterState(int state) {
		if (state == STATE_LOADING) {
			mFooterProgressBar.setVisibility(View.VISIBLE);
			mFooterHintView.setText(R.string.view_xlistview_footer_hint_loading);
		} else {
			mFooterProgressBar.setVisibility(View.GONE);
			mFooterHintView.setText(state == STATE_READY ? R.string.view_xlistview_footer_hint_ready
					: R.string.view_xlistview_footer_hint_normal);
		}
	}

	private int getFooterBottomMargin() {
		return ((LinearLayout.LayoutParams) mFooterViewContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterBottomMargin(int margin) {
		if (margin < 0) {
			margin = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterViewContent.getLayoutParams();
		lp.bottomMargin = margin;
		mFooterViewContent.setLayoutParams(lp);
	}

	private void updateHeaderHeight(float delta) {
		setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
		if (!mPullRefreshing) {
			setHeaderState(getHeaderVisibleHeight() > mHeaderViewHeight ? STATE_READY : STATE_NORMAL);
		}
		setSelection(0);
	}

	private void resetHeaderHeight() {
		int height = getHeaderVisibleHeight();
		if (height == 0) {
			return;
		}
		// 正在刷新并且头部没有完全显示时不收回
		if (mPullRefreshing && height <= mHeaderViewHeight) {
			return;
		}
		int finalHeight = 0;
		if (mPullRefreshing && height > mHeaderViewHeight) {
			finalHeight = mHeaderViewHeight;
		}
		mScrollBack = SCROLL_BACK_HEADER;
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		int height = getFooterBottomMargin() + (int) delta;
		if (mEnablePullLoad && !mPullLoading) {
			setFooterState(height > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
		}
		setFooterBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = getFooterBottomMargin();
		if (bottomMargin > 0) {
			mScrollBack = SCROLL_BACK_FOOTER;
			mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	private void startRefresh() {
		mPullRefreshing = true;
		setHeaderState(STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		if (mPullLoading || !mEnablePullLoad) {
			return;
		}
		mPullLoading = true;
		setFooterState(STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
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
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (getFirstVisiblePosition() == 0
					&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				// 在最顶部，下拉
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (mEnablePullLoad && getLastVisiblePosition() == mTotalItemCount - 1
					&& (getFooterBottomMargin() > 0 || deltaY < 0)) {
				// 在最底部，上拉
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		default:
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (!mPullRefreshing && getHeaderVisibleHeight() > mHeaderViewHeight) {
					startRefresh();
				}
				resetHeaderHeight();
			}
			if (getLastVisiblePosition() == mTotalItemCount - 1) {
				if (mEnablePullLoad && getFooterBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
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

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		mTotalItemCount = totalItemCount;
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	/**
	 * 下拉刷新和上拉加载更多的回调
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
