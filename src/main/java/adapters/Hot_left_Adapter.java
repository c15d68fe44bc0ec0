/*
 * Shows a single-column list of category names in which one row, chosen by selectedPosition, is
 * drawn with a highlight background and a green text color, and every other row gets white and
 * black. The selection starts at the first row and changes only through setSelectedPosition. That
 * setter does not refresh the list, so the highlight moves when the caller next triggers a redraw.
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

import entities.Hot_left_Entity;

import java.util.List;

public class Hot_left_Adapter extends BaseAdapter {
    private Context context;
    private List<Hot_left_Entity> left_Entities;
    /**
     * Starts at 0, so the first row is highlighted before any selection is made.
     */
    private int selectedPosition = 0;//选中的位置

    public Hot_left_Adapter(Context context, List<Hot_left_Entity> left_Entities) {
        this.context = context;
        this.left_Entities = left_Entities;
    }

    @Override
    public int getCount() {
        return left_Entities.size();
    }

    @Override
    public Object getItem(int position) {
        return left_Entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The holder is created only when a view is inflated; recycled rows keep theirs as the
        // view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hot_sale_activity_left_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        viewHolder = (ViewHolder) convertView.getTag();

        Hot_left_Entity entity = left_Entities.get(position);
        String class_name = entity.getClass_name();
        String class_id = entity.getClass_id();
        // Both branches set the background and the text color, so a recycled row never keeps the
        // highlight from another position.
        if (position == selectedPosition) {
            convertView.setBackgroundResource(R.color.linear_color);
            viewHolder.tv_left_item.setTextColor(context.getResources().getColor(R.color.bg_Green));
        } else {
            convertView.setBackgroundResource(R.color.bg_White);
            viewHolder.tv_left_item.setTextColor(context.getResources().getColor(R.color.bg_Black));
        }
        if (!TextUtils.isEmpty(class_name)) {
            viewHolder.tv_left_item.setText(class_name);
        } else {
            viewHolder.tv_left_item.setText("");
        }
        return convertView;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index; the caller must call notifyDataSetChanged for the highlight to move.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    class ViewHolder{
        private TextView tv_left_item;
        public ViewHolder(View view) {
            tv_left_item = (TextView) view.findViewById(R.id.tv_left_item);
        }
    }
}
