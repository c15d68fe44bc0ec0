/*
 * Draws a vertical progress timeline in which each row has an icon, a line above it, a line below
 * it, a title, a date and a content text. getView chooses colours and icon by the row's position,
 * so the first row stands out and the lines above the first row and below the last row turn white,
 * joining the rows into one track. The title's starting colours are saved in the ViewHolder when
 * the row is built, so a recycled view that was styled as the first row can be set back. Rows are
 * recycled through a ViewHolder kept as the view's tag.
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

import entities.Bus_Detail_Entity_03;

import java.util.List;

public class Bus_Detail_Track_Adapter extends BaseAdapter {

    private Context context;
    private List<Bus_Detail_Entity_03> list;

    public Bus_Detail_Track_Adapter(Context context, List<Bus_Detail_Entity_03> list) {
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
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.home_detail_listview_item,
                    null);
            view.setTag(new ViewHolder(view));
        }

        ViewHolder holder = (ViewHolder) view.getTag();
        Bus_Detail_Entity_03 entity_03 = list.get(position);
        // The size is read again on each bind, so the first and last decisions follow the list as
        // it is now.
        int size = list.size();
        // First row: white line above, in-progress icon and the ding_info title colour. With one
        // item it is also the last row, so its lower line is white too; with more items the lower
        // line uses detail_line. Position 0 is tested first, so a one-item list never reaches the
        // last-row branch.
        if (position == 0) {
            holder.detail_line_01.setBackgroundColor(context.getResources().getColor(R.color
                    .bg_White));
            holder.detail_imageView.setBackgroundResource(R.drawable.homedetail_jindu_ing);
            holder.detail_title.setTextColor(context.getResources().getColor(R.color.ding_info));
            if (size == 1) {
                holder.detail_line_02.setBackgroundColor(context.getResources().getColor(R
                        .color.bg_White));
            } else {
                holder.detail_line_02.setBackgroundColor(context.getResources().getColor(R
                        .color.detail_line));
            }

        } else if (position == (size - 1)) {
            // Last row of a list with two or more items: the upper line joins the row before, the
            // lower line is white, and the icon and title colour are the done-state ones, undoing
            // any first-row styling on a recycled view.
            holder.detail_line_01.setBackgroundColor(context.getResources().getColor(R.color
                    .detail_line));
            holder.detail_line_02.setBackgroundColor(context.getResources().getColor(R.color
                    .bg_White));
            holder.detail_imageView.setBackgroundResource(R.drawable.homedtail_jindu_ed);
            holder.detail_title.setTextColor(holder.detail_title_color);
        } else {

            // Middle rows set the icon, both lines and the default title colour.
            holder.detail_line_01.setBackgroundColor(context.getResources().getColor(R.color
                    .detail_line));
            holder.detail_title.setTextColor(holder.detail_title_color);
            holder.detail_imageView.setBackgroundResource(R.drawable.homedtail_jindu_ed);
            holder.detail_line_02.setBackgroundColor(context.getResources().getColor(R.color
                    .detail_line));
        }
        // Empty fields are cleared, so recycled rows show no stale text.
        if (!TextUtils.isEmpty(entity_03.getContent())) {
            holder.detail_content.setText(entity_03.getContent());
        } else {
            holder.detail_content.setText("");
        }
        if (!TextUtils.isEmpty(entity_03.getDate_time())) {
            holder.detail_date_time.setText(entity_03.getDate_time());
        } else {
            holder.detail_date_time.setText("");
        }
        // The title text is set after its colour was chosen above; clearing an empty title keeps a
        // recycled row from showing the old status.
        if (!TextUtils.isEmpty(entity_03.getTitle())) {
            holder.detail_title.setText(entity_03.getTitle());
        } else {
            holder.detail_title.setText("");
        }
        return view;
    }

    class ViewHolder {
        /**
         * imageView上面的line线
         */
        private View detail_line_01;
        /**
         * 时间
         */
        private TextView detail_date_time;
        /**
         * 状态
         */
        private TextView detail_title;
        /**
         * 内容
         */
        private TextView detail_content;
        /**
         * 进度图标
         */
        private ImageView detail_imageView;
        /**
         * imageView下面的line线
         */
        private View detail_line_02;
        /**
         * Colours read from the title when the row was first built, before any bind changed them;
         * used to restore rows recycled from position 0.
         */
        private ColorStateList detail_title_color;

        public ViewHolder(View view) {
            detail_date_time = (TextView) view.findViewById(R.id.detail_date_time);
            detail_title = (TextView) view.findViewById(R.id.detail_title);
            // Must run right after detail_title is found and before any setTextColor call on it,
            // or the saved colours would already be the changed ones.
            detail_title_color = detail_title.getTextColors();
            detail_content = (TextView) view.findViewById(R.id.detail_content);
            detail_imageView = (ImageView) view.findViewById(R.id.detail_imageView);
            detail_line_01 = view.findViewById(R.id.detail_line_01);
            detail_line_02 = view.findViewById(R.id.detail_line_02);
        }
    }
}
