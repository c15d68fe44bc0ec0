/*
 * Binds cart rows and turns taps into EventBus events instead of changing any data itself. A
 * checkbox change posts IsCheckEvent with the row position, and plus and minus post ShopAddEvent
 * with type 1 or 2. The adapter keeps only the checked state per position, in a SparseBooleanArray
 * that is cleared whenever notifyDataSetChanged runs, so every reload shows all rows unchecked.
 * Quantity text comes from each ShopCartDate, so a new count appears only after the holder of the
 * list updates the data and calls notifyDataSetChanged.
 */
package com.shop.ShopCart;

import adapters.SheBaseAdpter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlano.shequbao.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 购物车适配器：每行有勾选框、图片、名称、价格、数量和加减按钮。
 * 勾选变化发 IsCheckEvent(行号, 是否勾选)，加发 ShopAddEvent(行号, 1)，减发 ShopAddEvent(行号, 2)；
 * 数量和勾选状态由 ShowShopCartActivity 记录和修改。
 */
public class ShopCartAdapter extends SheBaseAdpter<ShopCartDate> {

    // 每行的勾选状态；列表重新加载（notifyDataSetChanged）后全部不勾选，和 activity 的记录一致
    private SparseBooleanArray checked = new SparseBooleanArray();

    public ShopCartAdapter(List<ShopCartDate> mData, Context mContext) {
        super(mData, mContext);
    }

    /**
     * Caches the row's views in its tag so that recycled rows skip findViewById.
     */
    class ViewHolder {
        CheckBox cb_choice;
        ImageView iv_product_pic;
        TextView tv_product_name, tv_product_price, tv_num_edit, tv_reduce, tv_add;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent, List<ShopCartDate> data,
            LayoutInflater inflater, Context mContext) {
        ViewHolder viewHolder;
        // Inflated with a null parent, so the layout params on the item's root in XML are not
        // applied.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.shop_cart_adapter_item, null);
            viewHolder.cb_choice = (CheckBox) convertView.findViewById(R.id.cb_choice);
            viewHolder.iv_product_pic = (ImageView) convertView.findViewById(R.id.iv_product_pic);
            viewHolder.tv_product_name = (TextView) convertView.findViewById(R.id.tv_product_name);
            viewHolder.tv_product_price = (TextView) convertView.findViewById(R.id.tv_product_price);
            viewHolder.tv_num_edit = (TextView) convertView.findViewById(R.id.tv_num_edit);
            viewHolder.tv_reduce = (TextView) convertView.findViewById(R.id.tv_reduce);
            viewHolder.tv_add = (TextView) convertView.findViewById(R.id.tv_add);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // position indexes data directly, so the list must not change without a call to
        // notifyDataSetChanged.
        ShopCartDate date = data.get(position);
        viewHolder.tv_product_name.setText(date.getProduct_name());
        viewHolder.tv_product_price.setText(date.getProduct_hot_price());
        viewHolder.tv_num_edit.setText(date.getProduct_count());
        loadImage(viewHolder.iv_product_pic, date.getProduct_image());

        // 先去掉监听再设状态，复用的行不会因此发出事件
        viewHolder.cb_choice.setOnCheckedChangeListener(null);
        // SparseBooleanArray.get returns false for positions never stored, so new or cleared rows
        // show unchecked.
        viewHolder.cb_choice.setChecked(checked.get(position));
        viewHolder.cb_choice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored before posting, so a recycled view bound to this position later shows the
                // same state.
                checked.put(position, isChecked);
                EventBus.getDefault().post(new IsCheckEvent(position, isChecked));
            }
        });
        viewHolder.tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three listeners are replaced on every bind and capture this position, so
                // events always name the row the view currently shows.
                EventBus.getDefault().post(new ShopAddEvent(position, 1));
            }
        });
        viewHolder.tv_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ShopAddEvent(position, 2));
            }
        });
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Cleared before the base refresh so rebinding reads no stale checks; the activity has to
        // reset its own selection at the same time to stay in step.
        checked.clear();
        super.notifyDataSetChanged();
    }
}
