/*
 * Builds a new list and popup on each call, full width under the anchor, and turns a tap into a
 * bus event. The popup is created before the click listener so that the listener can dismiss it.
 * Nothing is kept between calls.
 */
package com.shop.Zhoubianshop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.torlano.shequbao.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 周边商家的分类下拉框：点一类就把它的序号作为 IntEnvent 发出，然后关闭。
 */
public class Pop {

    public static void showPopfl(View anchor, Context context, List<ShopFenlei> shopFenleis) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_product_fl, null);
        ListView pop_product_fl_lv = (ListView) view.findViewById(R.id.pop_product_fl_lv);
        FenLieAdapter adapter = new FenLieAdapter(shopFenleis, context);
        pop_product_fl_lv.setAdapter(adapter);

        // The last argument makes the popup focusable, so it takes touches and the back key while
        // it is shown.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 有背景才能点外面关闭
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);

        pop_product_fl_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the tapped row's index travels, so a subscriber must look it up in the same
                // category list to know which category was picked.
                EventBus.getDefault().post(new IntEnvent(position));
                popupWindow.dismiss();
            }
        });
        popupWindow.showAsDropDown(anchor);
    }
}
