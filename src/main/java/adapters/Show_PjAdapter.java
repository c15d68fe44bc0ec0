/*
 * Shows shop reviews, each row giving the reviewer's avatar, nickname, date, star rating, review
 * text and a grid of review pictures. getView fills the row's own fields, then builds a
 * Show_PjAdapter_1 from the review's picture list and attaches it to the row's MyGridView, so each
 * row has its own nested adapter. The list and adapter_1 fields only hold the values from the most
 * recent bind. clear and addAll change the review list passed to the constructor, which is kept by
 * reference, and then redraw the list.
 */
package adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torlano.MyView.MyGridView;
import com.torlano.shequbao.R;
import com.torlano.webclient.CU_VolleyTool;

import custom.CircularImageView;

import entities.ShowPj_Entity_2;
import entities.ShowPj_Entity_3;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@SuppressLint("NewApi")
public class Show_PjAdapter extends BaseAdapter {
    private List<ShowPj_Entity_2> entity_2s;
    private Context context;
    /**
     * The initial ArrayList is replaced on the first bind; after that the field holds the picture
     * list of whichever review was bound last.
     */
    private List<ShowPj_Entity_3> list = new ArrayList<ShowPj_Entity_3>();
    /**
     * Holds only the nested adapter created most recently; each row's grid keeps a reference to
     * its own adapter.
     */
    private Show_PjAdapter_1 adapter_1;


    /**
     * The review list is stored by reference, not copied.
     */
    public Show_PjAdapter(List<ShowPj_Entity_2> entity_2s, Context context) {
        this.entity_2s = entity_2s;
        this.context = context;
    }

    @Override
    public int getCount() {
        return entity_2s.size();
    }

    @Override
    public Object getItem(int position) {
        return entity_2s.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflated without a parent; the holder is cached as the tag for reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_view_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();

        ShowPj_Entity_2 showPj_entity_2 = entity_2s.get(position);

        // A non-empty photo URL is loaded at 82 by 82 through the shared CU_VolleyTool; an empty
        // one clears the image so a recycled row shows no other reviewer's avatar.
        if (!showPj_entity_2.getShop_review_member_photo().isEmpty()) {
            CU_VolleyTool volleyTool = CU_VolleyTool.getInstance();
            volleyTool.displayImageView(showPj_entity_2.getShop_review_member_photo(), holder.show_user_icon, 82, 82);
        } else {
            holder.show_user_icon.setImageDrawable(null);
        }

        if (!showPj_entity_2.getShop_review_user_nick().isEmpty()) {
            holder.show_user_nick.setText(showPj_entity_2.getShop_review_user_nick());
        } else {
            holder.show_user_nick.setText("");
        }
        String shop_review_date_time = showPj_entity_2.getShop_review_date_time();
        if (shop_review_date_time.length() != 0) {
            holder.shop_review_date_time.setText(shop_review_date_time);
        } else {
            holder.shop_review_date_time.setText("");
        }

        // The rating must be a numeric string: "4.5" fills four and a half stars, while
        // Float.parseFloat throws on anything that is not a number. An empty or null rating shows
        // the full 5.
        String shop_review_rating = showPj_entity_2.getShop_review_rating();
        if (!TextUtils.isEmpty(shop_review_rating)) {
            float rating = Float.parseFloat(shop_review_rating);
            holder.show_icon_ratingbar.setRating(rating);
        } else {
            holder.show_icon_ratingbar.setRating(5.00f);
        }

        String show_re_content = showPj_entity_2.getShop_review_content();
        if (!TextUtils.isEmpty(show_re_content)) {
            holder.show_re_content.setText(show_re_content);
        } else {
            holder.show_re_content.setText("");
        }

        // A new picture adapter is built on every bind. When the list is null the grid's adapter
        // is cleared.
        list = showPj_entity_2.getPj_Entity_3s();
        if (list != null) {
            adapter_1 = new Show_PjAdapter_1(context, list);
            holder.gv_note_pic.setAdapter(adapter_1);
        } else {
            holder.gv_note_pic.setAdapter(null);
        }
        return convertView;
    }

    /**
     * 清空
     */
    public void clear() {
        // Empties the shared review list and redraws.
        entity_2s.clear();
        notifyDataSetChanged();
    }

    /**
     * 添加
     */
    public void addAll(Collection<? extends ShowPj_Entity_2> agrLists) {
        // Appends the given reviews in order after the current ones, then redraws.
        entity_2s.addAll(agrLists);
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        private MyGridView gv_note_pic;
        private CircularImageView show_user_icon;
        private TextView show_user_nick, show_re_content, shop_review_date_time;
        private RatingBar show_icon_ratingbar;

        public ViewHolder(View view) {
            show_user_icon = (CircularImageView) view.findViewById(R.id.show_user_icon);
            show_user_nick = (TextView) view.findViewById(R.id.show_user_nick);
            show_re_content = (TextView) view.findViewById(R.id.show_re_content);
            gv_note_pic = (MyGridView) view.findViewById(R.id.gv_note_pic);
            shop_review_date_time = (TextView) view.findViewById(R.id.shop_review_date_time);
            show_icon_ratingbar = (RatingBar) view.findViewById(R.id.show_icon_ratingbar);
        }
    }
}
