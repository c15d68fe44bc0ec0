/*
 * Lists Time_Entity_02 dates and highlights the row at selectedPosition. The field starts at 0, so
 * the first date is highlighted until the caller changes it. The setter does not redraw anything:
 * the caller must call notifyDataSetChanged after setSelectedPosition. Each row's text view is
 * kept in a holder on the view's tag.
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

import entities.Time_Entity_02;

import java.util.List;

/**
 * 送货时间对话框左边的日期列表，选中的一行高亮
 */
public class Time_Left_Adapter extends BaseAdapter {
	private List<Time_Entity_02> list;
	private Context context;
	private int selectedPosition = 0;//选中的位置

	public Time_Left_Adapter(List<Time_Entity_02> list, Context context) {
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
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.time_left_item, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
		viewHolder = (ViewHolder) convertView.getTag();

		String riqi_show = list.get(position).getRiqi_show();
		// Both branches set the background and the text colour. This resets a recycled row that
		// was highlighted when it now shows a date that is not selected.
		if (position == selectedPosition) {
			convertView.setBackgroundResource(R.color.linear_color);
			viewHolder.tv_time_left.setTextColor(context.getResources().getColor(R.color.bg_Green));
		} else {
			convertView.setBackgroundResource(R.color.bg_White);
			viewHolder.tv_time_left.setTextColor(context.getResources().getColor(R.color.bg_Black));
		}
		// A null or empty date is shown as an empty string.
		viewHolder.tv_time_left.setText(TextUtils.isEmpty(riqi_show) ? "" : riqi_show);
		return convertView;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * No range check is made. A value outside 0 to count minus 1 highlights no row.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	class ViewHolder {
		private TextView tv_time_left;

		public ViewHolder(View view) {
			tv_time_left = (TextView) view.findViewById(R.id.tv_time_left);
		}
	}
}
