/*
 * Plays the add-to-cart effect by lifting the given ball view into a transparent FrameLayout that
 * fills the window and sits on top of the activity's decor view. The ball is placed at the start
 * point and moved to the cart icon's window position by two combined translations. The horizontal
 * move runs at constant speed and the vertical move accelerates, so the path bends like a thrown
 * object. When the animation ends the ball is hidden, and on a later message-loop pass the overlay
 * is removed, so each call adds and then removes its own layer.
 */
package com.shop;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 加入购物车的动画：一个小图从点击的位置沿抛物线飞到购物车图标上，然后消失。
 */
public class AddShopCartAnimation {

    /**
     * Length of the whole flight in milliseconds; it is set on the AnimationSet so both
     * translations share it.
     */
    private static final long DURATION = 800;

    /**
     * @param ball     飞的小图
     * @param startXY  起点（按钮在窗口中的坐标，getLocationInWindow 取得）
     * @param cartIcon 购物车图标（终点）
     * @param activity 当前界面，动画画在它的窗口最上层
     */
    public static void setAnim(final ImageView ball, int[] startXY, ImageView cartIcon, Activity activity) {
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // 铺满窗口的动画层，小图放在起点
        final FrameLayout animLayout = new FrameLayout(activity);
        animLayout.setBackgroundResource(android.R.color.transparent);
        // The overlay fills the decor view, so margins on the ball are window coordinates, the
        // same space that getLocationInWindow uses for both ends.
        decorView.addView(animLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = startXY[0];
        lp.topMargin = startXY[1];
        // The ball must have no parent at this point, because addView throws IllegalStateException
        // for a view that is already attached.
        animLayout.addView(ball, lp);

        int[] endXY = new int[2];
        cartIcon.getLocationInWindow(endXY);
        // Translations are relative to where the ball now sits, so the target is the difference of
        // the two window positions; e.g. start (100, 900) and cart (40, 1700) give endX -60 and
        // endY 800.
        int endX = endXY[0] - startXY[0];
        int endY = endXY[1] - startXY[1];

        // 水平匀速、竖直加速，合起来是一条抛物线
        TranslateAnimation translateX = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, endX,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
        translateX.setInterpolator(new LinearInterpolator());
        TranslateAnimation translateY = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, endY);
        translateY.setInterpolator(new AccelerateInterpolator());

        // Passing false lets each child keep its own interpolator instead of sharing one from the
        // set.
        AnimationSet set = new AnimationSet(false);
        // Without fill-after the ball would snap back to its start when the animation ends;
        // onAnimationEnd hides it so that jump is never seen.
        set.setFillAfter(false);
        set.addAnimation(translateY);
        set.addAnimation(translateX);
        set.setDuration(DURATION);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ball.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The ball is hidden at once, so it is not drawn at its start point during the gap
                // before the posted removal runs.
                ball.setVisibility(View.GONE);
                // 不能在绘制回调里直接移除视图，放到下一轮
                decorView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The ball is detached as well, so the same ImageView can be passed to a
                        // later call without a parent conflict.
                        animLayout.removeAllViews();
                        decorView.removeView(animLayout);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ball.startAnimation(set);
    }
}
