/*
 * Shows recommended shops from Business_Entity items, with name, address, distance, star rating
 * and photo. Rows are recycled through a ViewHolder kept as the view's tag, and on every bind the
 * photo is loaded through Picasso into the row's image view.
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

import entities.Business_Entity;

import java.util.List;

public class Business_TuiJianAdapter extends BaseAdapter {
    private List<Business_Entity> list;
    private Context context;

    public Business_TuiJianAdapter(List<Business_Entity> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Both branches give list.size(), so an empty list yields 0 rows.
        return (list.size() == 0) ? 0 : list.size();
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
                    R.layout.shouye_fragment_listview_item, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        Business_Entity entity = list.get(position);
        holder.shop_name.setText(entity.getName());
        holder.shop_address.setText(entity.getShop_address());
        // The distance follows a leading space; a null distance shows as " null" through string
        // concatenation.
        holder.shop_juli.setText(" "+entity.getShop_juli());
        // An empty stars value shows 5 stars; otherwise it must parse as a float, so "3" shows
        // three stars and a non-numeric value throws NumberFormatException.
        String shop_start = entity.getShop_stars();
        if(!TextUtils.isEmpty(shop_start)){
            holder.rating_shop_xing.setRating(Float.parseFloat(shop_start));
        }else {
            holder.rating_shop_xing.setRating(5);
        }
        // An empty URL is turned into null, which Picasso treats as no image, so a recycled row
        // does not keep the previous shop's photo.
        Picasso.with(context)
                .load(TextUtils.isEmpty(entity.getShop_photos()) ? null : entity.getShop_photos())
                .into(holder.shop_photos);
        return convertView;
    }

    public static class ViewHolder {
        /**
         * 商店图片
         */
        private ImageView shop_photos;
        /**
         * 商店名字
         */
        private TextView shop_name;
        /**
         * 商店距离
         */
        private TextView shop_juli;
        /**
         * 商店地址
         */
        private TextView shop_address;
        /**
         * 商店星级
         */
        private RatingBar rating_shop_xing;

        public ViewHolder(View convertView) {
            shop_photos = (ImageView) convertView.findViewById(R.id.shop_photos);
            shop_name = (TextView) convertView.findViewById(R.id.shop_name);
            shop_juli = (TextView) convertView.findViewById(R.id.shop_juli);
            shop_address = (TextView) convertView.findViewById(R.id.shop_address);
            rating_shop_xing = (RatingBar) convertView.findViewById(R.id.rating_shop_xing);
        }
    }
}
