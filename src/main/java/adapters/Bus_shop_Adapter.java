/*
 * Shows the product lines of an order: name, quantity, total price and a second price, each read
 * from a Bus_Detail_Entity_04 as a string. getView recycles rows through a ViewHolder kept as the
 * view's tag. It formats each non-empty field and clears the empty ones.
 */
package adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlano.shequbao.R;

import entities.Bus_Detail_Entity_04;

import java.util.List;

public class Bus_shop_Adapter extends BaseAdapter {
    private Context context;
    private List<Bus_Detail_Entity_04> list;

    public Bus_shop_Adapter(Context context, List<Bus_Detail_Entity_04> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the root layout parameters of the item layout are
            // not resolved against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.bus_detail_item_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        Bus_Detail_Entity_04 entity_04 = list.get(position);
        String product_hot_price = entity_04.getProduct_hot_price();
        String product_num = entity_04.getProduct_num();
        String product_total_price = entity_04.getProduct_total_price();
        String product_name = entity_04.getProduct_name();
        // Each field is set when non-empty and cleared otherwise, so a recycled row does not keep
        // the previous item's value.
        if (!TextUtils.isEmpty(product_name)) {
            holder.item_bus_product_name.setText(product_name);
        } else {
            holder.item_bus_product_name.setText("");
        }
        if (!TextUtils.isEmpty(product_total_price)) {
            // Prices get a "￥" prefix and quantities an "X" prefix, so total "25.00" shows as
            // "￥25.00" and count "3" as "X3". The strings are shown as given, with no number
            // parsing.
            holder.item_bus_product_total_price.setText("￥" + product_total_price);
        } else {
            holder.item_bus_product_total_price.setText("");
        }
        if (!TextUtils.isEmpty(product_num)) {
            holder.item_bus_product_num.setText("X" + product_num);
        } else {
            holder.item_bus_product_num.setText("");
        }
        if (!TextUtils.isEmpty(product_hot_price)) {
            holder.item_bus_product_hot_price.setText("￥" + product_hot_price);
        } else {
            holder.item_bus_product_hot_price.setText("");
        }
        return convertView;
    }

    /**
     * Holds the four text views of one row, looked up once when the row is inflated.
     */
    class ViewHolder {
        /**
         * 商品名字
         */
        private TextView item_bus_product_name;
        /**
         * 商店总价
         */
        private TextView item_bus_product_total_price;
        /**
         * 商店市场价
         */
        private TextView item_bus_product_hot_price;
        /**
         * 商品个数
         */
        private TextView item_bus_product_num;

        public ViewHolder(View view) {
            item_bus_product_name = (TextView) view.findViewById(R.id.item_bus_product_name);
            item_bus_product_hot_price = (TextView) view.findViewById(R.id.item_bus_product_hot_price);
            item_bus_product_num = (TextView) view.findViewById(R.id.item_bus_product_num);
            item_bus_product_total_price = (TextView) view.findViewById(R.id.item_bus_product_total_price);
        }
    }
}
