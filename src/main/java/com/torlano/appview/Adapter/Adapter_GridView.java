/*
 * Backs a list or grid directly with controller objects: the count is the controller list's size,
 * the item is the controller and the id is the position.
 */
package com.torlano.appview.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torlano.shequbao.controller.UIViewController;

import java.util.List;

/**
 * 列表和网格共用的适配器：每一行就是对应子控制器自己的视图（不复用 convertView）。
 */
public class Adapter_GridView extends BaseAdapter {

    protected Context context;
    protected List<UIViewController> listController;

    public Adapter_GridView(Context context, List<UIViewController> listController) {
        this.context = context;
        this.listController = listController;
    }

    @Override
    public int getCount() {
        // A null list behaves as empty rather than failing.
        return listController == null ? 0 : listController.size();
    }

    @Override
    public Object getItem(int position) {
        return listController.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (listController == null) {
            return null;
        }
        // Each row is the view its controller already owns, so convertView is ignored and the
        // adapter never recycles or rebuilds rows.
        return listController.get(position).getView();
    }
}
