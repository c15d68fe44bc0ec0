/*
 * Stacks the page dots over the bottom of a full-size pager inside one frame, and drives paging
 * with a Runnable that reposts itself on a main-thread Handler. addViews appends pages and
 * rebuilds the dots. A page-change listener recolours the dots on every selection, whether from a
 * swipe or a timed step. startPlay and stopPlay only set the flag and add or remove the pending
 * Runnable, so they can be called in any order and any number of times.
 */
package com.torlano.appview.ab.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动轮播的图片控件：里面是一个 ViewPager 和一排页码圆点，播放时每隔 sleepTime 毫秒翻到下一页。
 * playType 为 1 时到最后一页后回到第一页，其他值时到两头后反向播放。
 */
public class AbSlidingPlayView extends LinearLayout {

    private ViewPager mViewPager;
    private LinearLayout mPointLayout;
    private ArrayList<View> mListViews = new ArrayList<View>();
    private PlayPagerAdapter mAdapter;

    /**
     * Read on every tick, so a change takes effect at the next step without restarting.
     */
    private int playType = 1;
    private int sleepTime = 3000;
    /** 反向播放时为 false */
    private boolean playForward = true;
    private boolean playing = false;

    /**
     * Bound to the main looper, so every timed step touches the pager on the UI thread, whichever
     * thread calls startPlay.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public AbSlidingPlayView(Context context) {
        super(context);
        initView(context);
    }

    public AbSlidingPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        FrameLayout frame = new FrameLayout(context);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        mAdapter = new PlayPagerAdapter();
        mViewPager.setAdapter(mAdapter);
        frame.addView(mViewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mPointLayout = new LinearLayout(context);
        mPointLayout.setOrientation(HORIZONTAL);
        mPointLayout.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams pointParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        int pad = dip(5);
        mPointLayout.setPadding(pad, pad, pad, pad);
        frame.addView(mPointLayout, pointParams);

        addView(frame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePoints(position);
            }
        });
    }

    /**
     * 设置播放方式：1 循环播放，其他值来回播放。
     */
    public void setPlayType(int playType) {
        this.playType = playType;
    }

    /**
     * 设置每页停留的毫秒数。
     */
    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
    }

    /**
     * 把这些视图依次加成页面（加在已有页面的后面）。
     */
    public void addViews(List<View> views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            // Null entries are skipped, so the dot count always equals the page count.
            if (view != null) {
                mListViews.add(view);
            }
        }
        // The adapter is told first. The dots are then rebuilt for the new size and coloured for
        // the page the pager still shows.
        mAdapter.notifyDataSetChanged();
        createPoints();
        updatePoints(mViewPager.getCurrentItem());
    }

    public void startPlay() {
        playing = true;
        // Removing first means repeated starts leave a single pending step instead of stacking
        // several loops.
        handler.removeCallbacks(playRunnable);
        handler.postDelayed(playRunnable, sleepTime);
    }

    public void stopPlay() {
        playing = false;
        handler.removeCallbacks(playRunnable);
    }

    private Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            int count = mListViews.size();
            // With zero or one page nothing moves, but the loop keeps reposting, so pages added
            // later begin playing without another start.
            if (count > 1) {
                int current = mViewPager.getCurrentItem();
                int next;
                if (playType == 1) {
                    // Wraps around: with three pages, 2 becomes (2 + 1) % 3 = 0.
                    next = (current + 1) % count;
                } else {
                    // Turns at the ends: with three pages the order is 0, 1, 2, 1, 0, 1, with the
                    // direction flipping on reaching index 2 and index 0.
                    if (playForward && current >= count - 1) {
                        playForward = false;
                    } else if (!playForward && current <= 0) {
                        playForward = true;
                    }
                    // Any step to a lower index, including the backward half of back-and-forth
                    // play, is passed to setCurrentItem with smooth scrolling off.
                    next = playForward ? current + 1 : current - 1;
                }
                // 从最后一页回到第一页时不做滑动动画
                mViewPager.setCurrentItem(next, next > current);
            }
            handler.postDelayed(this, sleepTime);
        }
    };

    private void createPoints() {
        mPointLayout.removeAllViews();
        // Each dot is 6 dp square with 3 dp margins on both sides, so neighbouring dots sit 6 dp
        // apart.
        int size = dip(6);
        for (int i = 0; i < mListViews.size(); i++) {
            View point = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            mPointLayout.addView(point, lp);
        }
        // 只有一页时不显示圆点
        mPointLayout.setVisibility(mListViews.size() > 1 ? View.VISIBLE : View.GONE);
    }

    private void updatePoints(int position) {
        for (int i = 0; i < mPointLayout.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // 当前页白色，其他页灰色
            dot.setColor(i == position ? Color.WHITE : Color.GRAY);
            mPointLayout.getChildAt(i).setBackgroundDrawable(dot);
        }
    }

    private int dip(int value) {
        // Rounds to the nearest pixel: 5 dp at density 1.5 is 7.5 + 0.5 = 8 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class PlayPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mListViews.get(position);
            // Detaching from any old parent first avoids the exception addView throws for a child
            // that already has one.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting each view's current index keeps live pages in place after
            // notifyDataSetChanged. A view no longer in the list gets POSITION_NONE and is
            // removed.
            int index = mListViews.indexOf(object);
            return index < 0 ? POSITION_NONE : index;
        }
    }
}
