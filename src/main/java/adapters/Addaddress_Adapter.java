/*
 * Shows a list of addresses, one row each with the person's name, street address, phone number and
 * a default label. The rows are bound from a list the adapter holds by reference. getView inflates
 * a row only when no recycled view is passed, and keeps the row's looked-up child views in a
 * ViewHolder stored as the view's tag, so later calls only rebind text. clear and addAll change
 * that same list and then call notifyDataSetChanged so the attached list view redraws.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlano.shequbao.Data.UserInfo;
import com.torlano.shequbao.R;

import entities.Address_2_Entity;

import java.util.Collection;
import java.util.List;

public class Addaddress_Adapter extends BaseAdapter {

    private Context context;
    private List<Address_2_Entity> list;
    private UserInfo userinfo;

    /**
     * The list is kept, not copied, so changes the caller makes to it show after the next
     * notifyDataSetChanged, and clear or addAll here change the caller's list too.
     */
    public Addaddress_Adapter(Context context, List<Address_2_Entity> list) {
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

        // A null convertView means there is no row to recycle; the new row gets its ViewHolder as
        // tag, so the cast below always finds one on views made here.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.myset_adress_list_item, parent, false);
            convertView.setTag(new ViewHolder(convertView));

        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        Address_2_Entity entity = list.get(position);
        holder.myset_address_item_name.setText(entity.getRen_name());
        holder.myset_address_item_street.setText(entity.getAddress());
        holder.myset_address_phone.setText(entity.getTel_phone());

        // Only the flag values "1" and "0" are handled: "1" shows the default label, "0" empties
        // it, and any other value leaves whatever text the recycled row already had.
        if (entity.getIs_set().equals("1")) {
            holder.tv_default.setText("[默认]");
        } else if (entity.getIs_set().equals("0")) {
            holder.tv_default.setText("");
        }


        return convertView;
    }

    /**
     * Empties the shared list and redraws; pairs with addAll to replace the rows with fresh data.
     */
    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends Address_2_Entity> collection) {
        list.addAll(collection);
        notifyDataSetChanged();
    }
    /**
     * Caches the child views of one row, found once in the constructor from that row's own view.
     */
    public static class ViewHolder {
        /**
         * 收货人姓名
         */
        private TextView myset_address_item_name;

        /**
         * 收货人地址
         */
        private TextView myset_address_item_street;

        /**
         * 手机号
         */
        private TextView myset_address_phone;

        /**
         * 是否选中
         */
       private ImageView itemdes_checked;
        //是否默认
        private TextView tv_default;

        public ViewHolder(View convertView) {
            myset_address_item_name = (TextView) convertView
                    .findViewById(R.id.myset_address_item_name);
            myset_address_phone = (TextView) convertView
                    .findViewById(R.id.myset_address_phone);
            myset_address_item_street = (TextView) convertView
                    .findViewById(R.id.myset_address_item_street);
            itemdes_checked = (ImageView) convertView
                    .findViewById(R.id.itemdes_checked);
            tv_default = (TextView) convertView
                    .findViewById(R.id.tv_default);
        }
    }
}
