/*
 * Adapts a list of All_Sale_Entity_03 to grid cells that each show an entry's small_class_name.
 * Cell views are reused through a ViewHolder stored as the view's tag.
 */
package person_center;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlano.shequbao.R;

import entities.All_Sale_Entity_03;

import java.util.List;

/**
 * 全部分类里一个大类下面的小类（格子里显示小类名称）
 */
public class All_Sale_Adapter_01 extends BaseAdapter {
	private Context context;
	private List<All_Sale_Entity_03> list;

	public All_Sale_Adapter_01(Context context, List<All_Sale_Entity_03> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as zero cells, so the grid never calls getItem or getView for it.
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
			// Passing parent with false applies the layout's own size parameters without attaching
			// the cell to the grid here.
			convertView = LayoutInflater.from(context).inflate(R.layout.all_sale_gridview_item, parent, false);
			convertView.setTag(new ViewHolder(convertView));
		}
		// A recycled view already carries its holder, so findViewById runs only once per cell
		// view.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.tv_small_class_name.setText(list.get(position).getSmall_class_name());
		return convertView;
	}

	class ViewHolder {
		private TextView tv_small_class_name;

		public ViewHolder(View view) {
			tv_small_class_name = (TextView) view.findViewById(R.id.tv_small_class_name);
		}
	}
}
