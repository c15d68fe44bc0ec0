/*
 * Lists shops from Business_Ba_Dtail_Entity items, with name, address, distance, photo and star
 * rating. Rows are recycled through a ViewHolder kept as the view's tag, and photos load through
 * Picasso. The backing list can be swapped with setList or edited with clear and addAll; only the
 * latter two call notifyDataSetChanged.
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

import entities.Business_Ba_Dtail_Entity;

import java.util.Collection;
import java.util.List;

public class Business_ba_Adapter extends BaseAdapter {
    private Context context;
    private List<Business_Ba_Dtail_Entity> list;

    public Business_ba_Adapter(Context context, List<Business_Ba_Dtail_Entity> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Swaps the backing list without notifyDataSetChanged, so the caller has to call it for the
     * view to show the new rows; later clear and addAll act on this new list.
     */
    public void setList( List<Business_Ba_Dtail_Entity> list){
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
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.business_shiliu_details, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        Business_Ba_Dtail_Entity entity = list.get(position);
        holder.business_shop_address.setText(entity.getShop_address());
        // The distance follows a leading space; a null distance shows as " null" through string
        // concatenation.
        holder.business_shop_juli.setText(" "+entity.getShop_juli());
        holder.business_shop_name.setText(entity.getShop_name());
        // The default background is set first so the placeholder sits behind the image while a
        // photo loads or when there is none.
        holder.busniess_shop_photos.setBackgroundResource(R.drawable.icon_default);
        // With no photo URL, any pending Picasso load into this recycled view is cancelled so an
        // earlier row's image cannot arrive later, then the image is cleared.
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
        // shop_stars must parse as a float: "4.5" gives four and a half stars and a non-numeric
        // value throws NumberFormatException. An empty value shows 5 stars.
        if (!TextUtils.isEmpty(shop_star)) {
            holder.rating_shop_star.setRating(Float.parseFloat(shop_star));
        } else {
            holder.rating_shop_star.setRating(5);
        }
        return convertView;
    }
    /**
     * Empties the current backing list, which may be the one given to setList, then redraws.
     */
    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the current backing list and redraws; clear followed by addAll replaces the rows
     * on refresh.
     */
    public void addAll(Collection<? extends Business_Ba_Dtail_Entity> collection) {
        list.addAll(collection);
        notifyDataSetChanged();
    }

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
