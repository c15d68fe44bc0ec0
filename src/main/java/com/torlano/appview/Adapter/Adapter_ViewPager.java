/*
 * Pages through a list of UIViewControllers and uses each controller's view both as the page and
 * as the key that ViewPager tracks, so isViewFromObject is an identity test. The count is cached,
 * so a changed list must go through setListViews before a refresh.
 */
package com.torlano.appview.Adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.torlano.shequbao.controller.UIViewController;

import java.util.List;

public class Adapter_ViewPager<T> extends PagerAdapter {

    private List<UIViewController> listController;
    private int size;

    public Adapter_ViewPager(List<UIViewController> listController) {
        this.listController = listController;
        size = (listController == null ? 0 : listController.size());
    }

    public void setListViews(List<UIViewController> listController) {
        this.listController = listController;
        size = (listController == null ? 0 : listController.size());
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes ViewPager re-instantiate every page on each data-set change.
        return POSITION_NONE;
    }


    @Override
    public void finishUpdate(View container) {
    }


    @Override
    public void destroyItem(View container, int position, Object object) {
        if (listController != null && listController.size() != 0)
            ((ViewPager) container).removeView(listController.get(position % size).getView());
    }


    @Override
    public Object instantiateItem(View container, int position) {
        // Positions wrap by size: with 3 controllers, position 4 uses controller 1. A failure in
        // addView is ignored.
        try {
            ((ViewPager) container).addView(listController.get(position % size).getView(), 0);
        } catch (Exception e) {

        }

        return listController.get(position % size).getView();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

}
