/*
 * Draws refund progress as a vertical timeline, one row per step, with the list passed in kept by
 * reference. Each row's position picks its status icon, its title colour and the colours of the
 * connector lines above and below its icon, so the first step stands out and the ends of the
 * timeline show no line. Text fields are then filled from the entity.
 */
package adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlano.shequbao.R;

import entities.Refund_Entity_03;

import java.util.List;

public class Refund_Adapter extends BaseAdapter {
    private Context context;
    private List<Refund_Entity_03> list;


    /**
     * The list is not copied; a row's position in it decides how it is styled.
     */
    public Refund_Adapter(Context context, List<Refund_Entity_03> list) {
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
            // Inflated without a parent; the holder cached as the tag keeps the original title
            // colour captured when it was built.
            convertView = LayoutInflater.from(context).inflate(R.layout.home_detail_listview_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();

        Refund_Entity_03 refund_entity_03 = list.get(position);

        // The size sets the first and last rows. For 3 steps: row 0 has a white top line, the
        // in-progress icon, a ding_info title and a detail_line bottom; row 1 has detail_line on
        // both sides; row 2 has a detail_line top and a white bottom. For a single step, row 0
        // gets white lines on both sides.
        int size = list.size();
        if (position == 0) {
            holder.detail_line_01.setBackgroundColor(context.getResources().getColor(R.color.bg_White));
            holder.detail_imageView.setBackgroundResource(R.drawable.homedetail_jindu_ing);
            holder.detail_title.setTextColor(context.getResources().getColor(R.color.ding_info));
            // With one step the first row is also the last, so its bottom line is white as well
            // and no line trails off.
            if (size == 1) {
                holder.detail_line_02.setBackgroundColor(context.getResources().getColor(R.color.bg_White));
            } else {
                holder.detail_line_02.setBackgroundColor(context.getResources().getColor(R.color.detail_line));
            }

        } else if (position == size - 1) {
            holder.detail_imageView.setBackgroundResource(R.drawable.homedtail_jindu_ed);
            // Restores the layout's own title colours, so a recycled row that was once first does
            // not keep the ding_info colour.
            holder.detail_title.setTextColor(holder.detail_title_color);
            holder.detail_line_01.setBackgroundColor(context.getResources().getColor(R.color.detail_line));
            holder.detail_line_02.setBackgroundColor(context.getResources().getColor(R.color.bg_White));
        } else {
            holder.detail_imageView.setBackgroundResource(R.drawable.homedtail_jindu_ed);
            holder.detail_title.setTextColor(holder.detail_title_color);
            holder.detail_line_01.setBackgroundColor(context.getResources().getColor(R.color.detail_line));
            holder.detail_line_02.setBackgroundColor(context.getResources().getColor(R.color.detail_line));

        }

        // Empty fields are cleared, so recycled rows show no stale text.
        if (!TextUtils.isEmpty(refund_entity_03.getContent())) {
            holder.detail_content.setText(refund_entity_03.getContent());
        } else {
            holder.detail_content.setText("");
        }
        if (!TextUtils.isEmpty(refund_entity_03.getDate_time())) {
            holder.detail_date_time.setText(refund_entity_03.getDate_time());
        } else {
            holder.detail_date_time.setText("");
        }
        if (!TextUtils.isEmpty(refund_entity_03.getTitle())) {
            holder.detail_title.setText(refund_entity_03.getTitle());
        } else {
            holder.detail_title.setText("");
        }

        return convertView;

    }

    class ViewHolder {
        private TextView detail_date_time, detail_title, detail_content;
        private ImageView detail_imageView;
        private View detail_line_01, detail_line_02;
        /**
         * The title's colour list as read from the inflated layout; it has to be read before any
         * setTextColor call, which is why it is taken while the holder is built.
         */
        private ColorStateList detail_title_color;

        public ViewHolder(View view) {
            detail_date_time = (TextView) view.findViewById(R.id.detail_date_time);
            detail_title = (TextView) view.findViewById(R.id.detail_title);
            detail_title_color = detail_title.getTextColors();
            detail_content = (TextView) view.findViewById(R.id.detail_content);
            detail_imageView = (ImageView) view.findViewById(R.id.detail_imageView);
            detail_line_01 = view.findViewById(R.id.detail_line_01);
            detail_line_02 = view.findViewById(R.id.detail_line_02);
        }
    }

}
