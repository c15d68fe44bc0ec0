/*
 * Binds each Home_Detail_Entity_03 in the given list to one row that shows its item text. Rows are
 * recycled: a holder is made only when a row is inflated, then reused through the view's tag, so
 * the text view is looked up once per row.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlano.shequbao.R;

import entities.Home_Detail_Entity_03;

import java.util.List;

/**
 * 到家服务订单详情里的服务内容，一行一项
 */
public class Detail_Info_Adapter_01 extends BaseAdapter {

	private List<Home_Detail_Entity_03> list;
	private Context context;

	public Detail_Info_Adapter_01(List<Home_Detail_Entity_03> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The caller's list is used by reference and must not be null. A caller that changes it
		// must call notifyDataSetChanged for the rows to follow.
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
			// Inflated with the parent for layout params but not attached; the ListView attaches
			// the row itself.
			view = LayoutInflater.from(context).inflate(R.layout.home_detail_content_item, parent, false);
			view.setTag(new ViewHolder(view));
		}
		ViewHolder viewHolder = (ViewHolder) view.getTag();
		viewHolder.home_detail_item.setText(list.get(position).getItem());
		return view;
	}

	class ViewHolder {
		private TextView home_detail_item;

		public ViewHolder(View view) {
			home_detail_item = (TextView) view.findViewById(R.id.home_detail_item);
		}
	}
}
