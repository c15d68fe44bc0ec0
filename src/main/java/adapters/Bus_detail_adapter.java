/*
 * Lists shops with name, address, distance, photo and star rating, binding each row from a
 * Bus_Detail_Entity_2 item in a list held by reference. Rows are recycled through a ViewHolder
 * kept as the view's tag, and photos load through Picasso. clear and addAll change the shared list
 * and then call notifyDataSetChanged so the list view redraws.
 */
package adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.torlano.shequbao.R;

import entities.Bus_Detail_Entity_2;

import java.util.Collection;
import java.util.List;

public class Bus_detail_adapter extends BaseAdapter {
    private Context context;
    private List<Bus_Detail_Entity_2> list;

    public Bus_detail_adapter(Context context, List<Bus_Detail_Entity_2> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, so callers of getItem receive an Integer, not the entity.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.business_shiliu_details, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        Bus_Detail_Entity_2 entity = list.get(position);
        holder.business_shop_address.setText(entity.getShop_address());
        // The distance is shown after a leading space; because of the string concatenation, a null
        // distance shows as " null".
        holder.business_shop_juli.setText(" "+entity.getShop_juli());
        holder.business_shop_name.setText(entity.getName());
        // The default background is set first, so the placeholder shows behind the image while a
        // photo loads and when there is none.
        holder.busniess_shop_photos.setBackgroundResource(R.drawable.icon_default);
        // With no photo URL, any pending Picasso load for this recycled view is cancelled first so
        // an earlier row's image cannot land on it later, then the image is cleared.
        if (TextUtils.isEmpty(entity.getShop_photos())) {
            Picasso.with(context).cancelRequest(holder.busniess_shop_photos);
            holder.busniess_shop_photos.setImageDrawable(null);
            holder.busniess_shop_photos.setBackgroundResource(R.drawable.icon_default);
        } else {
            holder.busniess_shop_photos.setVisibility(View.VISIBLE);
            Picasso.with(context)
                    .load(entity.getShop_photos())
                    .into(holder.busniess_shop_photos);
        }
        String shop_star = entity.getShop_stars();
        if (!TextUtils.isEmpty(shop_star)) {
            // shop_stars must parse as a float: "4.5" shows four and a half stars, and a
            // non-numeric value throws NumberFormatException. An empty value shows 5 stars.
            holder.rating_shop_star.setRating(Float.parseFloat(shop_star));
        } else {
            holder.rating_shop_star.setRating(5);
        }
        return convertView;
    }
    /**
     * Empties the shared list and redraws; pairs with addAll to replace the rows on refresh.
     */
    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends Bus_Detail_Entity_2> collection) {
        list.addAll(collection);
        notifyDataSetChanged();
    }

    /**
     * Holds the name, distance, address, photo and rating views of one row, found once per
     * inflated view.
     */
    public static class ViewHolder {
        /**
         * 店铺名称
         */
        private TextView business_shop_name;
        /**
         * 店铺距离
         */
        private TextView business_shop_juli;
        /**
         * 店铺地址
         */
        private TextView business_shop_address;
        /**
         * 店铺图
         */
        private ImageView busniess_shop_photos;
        /**
         * 店铺星级
         */
        private RatingBar rating_shop_star;

        public ViewHolder(View convertView) {
            business_shop_name = (TextView) convertView
                    .findViewById(R.id.business_shop_name);
            business_shop_juli = (TextView) convertView
                    .findViewById(R.id.business_shop_juli);
            business_shop_address = (TextView) convertView
                    .findViewById(R.id.business_shop_address);
            busniess_shop_photos = (ImageView) convertView
                    .findViewById(R.id.business_shop_photos);
            rating_shop_star = (RatingBar) convertView
                    .findViewById(R.id.rating_shop_star);
        }
    }
}
