package adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.torlano.shequbao.R;

import entities.select_Entity;

import java.util.List;

/**
 * 切换小区的列表：小区名称、地址、图片
 */
public class ChangeXiaoQuAdapter extends BaseAdapter {
	private List<select_Entity> list;
	private Context context;

	public ChangeXiaoQuAdapter(List<select_Entity> list, Context context) {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.select_xiaoqu_listview_item, parent, false);
			convertView.setTag(new ViewHolder(convertView));
		}
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		select_Entity entity = list.get(position);
		viewHolder.xiaoqu_name.setText(entity.getXiaoqu_name());
		viewHolder.xiaoqu_address.setText(entity.getXiaoqu_address());
		viewHolder.default_imageView.setImageDrawable(null);
		viewHolder.default_imageView.setBackgroundResource(R.drawable.estate_bg);
		if (!TextUtils.isEmpty(entity.getXiaoqu_pic_url())) {
			Picasso.with(context).load(entity.getXiaoqu_pic_url()).into(viewHolder.default_imageView);
		}
		return convertView;
	}

	private static class ViewHolder {
		private ImageView default_imageView;
		private TextView xiaoqu_name, xiaoqu_address;

		public ViewHolder(View view) {
			default_imageView = (ImageView) view.findViewById(R.id.default_imageView);
			xiaoqu_name = (TextView) view.findViewById(R.id.xiaoqu_name);
			xiaoqu_address = (TextView) view.findViewById(R.id.xiaoqu_address);
		}
	}
}
