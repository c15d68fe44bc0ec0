/*
 * Shows the given strings, one per recycled row, with each row's text view kept in a holder on the
 * view's tag. A null list gives zero rows, so the adapter can be set before the times are known.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlano.shequbao.R;

import java.util.List;

/**
 * 送货时间对话框右边的时间段列表
 */
public class Time_Right_Adapter extends BaseAdapter {
	private List<String> list;
	private Context context;

	public Time_Right_Adapter(List<String> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.time_right_item, parent, false);
			convertView.setTag(new ViewHolder(convertView));
		}
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		// Every call overwrites the text, so a recycled row never keeps the time it showed before.
		viewHolder.tv_time_right.setText(list.get(position));
		return convertView;
	}

	class ViewHolder {
		private TextView tv_time_right;

		public ViewHolder(View view) {
			tv_time_right = (TextView) view.findViewById(R.id.tv_time_right);
		}
	}
}
