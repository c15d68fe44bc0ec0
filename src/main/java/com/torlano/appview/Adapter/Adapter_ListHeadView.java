/*
 * Grid-style adapter whose rows come from the inherited list of controllers; a row flagged as a
 * head is switched to a different layout before its view is fetched.
 */
package com.torlano.appview.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torlano.shequbao.R;
import com.torlano.shequbao.controller.UIViewController;
import com.torlano.shequbao.controller.UIViewGroupController;

import java.util.List;

/**
 * 带头部布局的列表适配器
 */
public class Adapter_ListHeadView extends Adapter_GridView {
    public Adapter_ListHeadView(Context context, List<UIViewController> sonController) {
        super(context, sonController);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if (null == listController) {
            return null;
        } else {
            // Every item must be a UIViewGroupController, and its head-flag data must be non-null.
            // A value of "0" switches the item to the head layout.
            UIViewGroupController vController = (UIViewGroupController) listController.get(position);
            if (vController.getViewData(R.id.ll_head_flag).toString().equals("0")) {
                vController.setLayoutID(R.layout.home_index_son_head);
            }
            view = listController.get(position).getView();
        }

        return view;

    }
}
