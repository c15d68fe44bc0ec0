/*
 * Shows shop detail rows, with name, address, phone, opening hours and a photo from
 * Business_Detail_Entity items. getView reuses rows through a ViewHolder kept as the view's tag
 * and loads the photo with Picasso on each bind.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.torlano.shequbao.R;

import entities.Business_Detail_Entity;

import java.util.List;

public class Business_TuiJian_DetailAdapter extends BaseAdapter {
    private List<Business_Detail_Entity> list;
    private Context context;

    /**
     * The list is kept by reference, so getCount and getView follow whatever the caller later puts
     * in it.
     */
    public Business_TuiJian_DetailAdapter(List<Business_Detail_Entity> list, Context context) {
        this.list = list;
        this.context = context;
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
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.business_frag_liview_item_detail, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        Business_Detail_Entity entity = list.get(position);
        // Text fields are set directly from the entity on every bind, so each recycled row is
        // overwritten with the current shop's values.
        holder.shop_detail_Address.setText(entity.getShop_address());
        holder.shop_detail_name.setText(entity.getShop_name());
        holder.shop_detail_phone.setText(entity.getShop_phone());
        holder.shop_detail_time.setText(entity.getShop_hours());
        // An empty photo URL is passed to Picasso as null, so the image is cleared.
        String photo = entity.getShop_photos();
        Picasso.with(context)
                .load(photo == null || photo.trim().isEmpty() ? null : photo).into(holder.detail_image);
        return convertView;
    }

    /**
     * Caches the child views of one detail row, found once when the row is inflated.
     */
    public static class ViewHolder {
        private ImageView detail_image;
        private TextView business_pingJia_01;
        private TextView shop_detail_name;
        private TextView shop_detail_time;
        private TextView shop_detail_Address;
        private TextView shop_detail_phone;

        public ViewHolder(View convertView) {
            detail_image = (ImageView) convertView.findViewById(R.id.detail_image);
            business_pingJia_01 = (TextView) convertView.findViewById(R.id.business_pingJia_01);
            shop_detail_name = (TextView) convertView.findViewById(R.id.shop_detail_name);
            shop_detail_time = (TextView) convertView.findViewById(R.id.shop_detail_time);
            shop_detail_Address = (TextView) convertView.findViewById(R.id.shop_detail_Address);
            shop_detail_phone = (TextView) convertView.findViewById(R.id.shop_detail_phone);
        }
    }
}
