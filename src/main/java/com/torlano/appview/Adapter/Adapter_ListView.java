/*
 * Lists one row per UIViewController and takes each row's view straight from its controller
 * instead of recycling convertView. The list is held by reference and its size is read on each
 * getCount call, so items the caller adds are counted without building a new adapter.
 */
package com.torlano.appview.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torlano.shequbao.controller.UIViewController;

import java.util.List;

public class Adapter_ListView extends BaseAdapter {

    private Context context;
    private List<UIViewController> listController;


    public Adapter_ListView(Context context, List<UIViewController> sonController) {
        this.context = context;
        this.listController = sonController;
    }

    @Override
    public int getCount() {
        return listController.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = null;
        if (null == listController) {
            return null;
        } else if (listController.size() <= position) {
            view = listController.get(position).onCreateView();
        } else {
            // For a position inside the list, the row is whatever view its controller returns.
            view = listController.get(position).getView();
        }
        return view;
    }
}
