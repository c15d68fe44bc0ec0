/*
 * Shows each ShowPj_Entity_3's review image in a recycled grid cell, loaded with Picasso from the
 * entry's URL. Each cell's ImageView is found once and kept in a holder on the view's tag.
 */
package adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.torlano.shequbao.R;

import entities.ShowPj_Entity_3;

import java.util.List;

/**
 * 评价里的图片（九宫格）
 */
public class Show_PjAdapter_1 extends BaseAdapter {
	private Context context;
	private List<ShowPj_Entity_3> list;

	public Show_PjAdapter_1(Context context, List<ShowPj_Entity_3> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.show_pj_image_item, parent, false);
			convertView.setTag(new ViewHolder(convertView));
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		String url = list.get(position).getReview_image_url();
		// Cleared first because cells are recycled. Without this, an entry with no URL would keep
		// showing the previous entry's image.
		holder.iv_review_image.setImageDrawable(null);
		// A null or empty URL skips the load, so the cell stays blank.
		if (!TextUtils.isEmpty(url)) {
			Picasso.with(context).load(url).into(holder.iv_review_image);
		}
		return convertView;
	}

	class ViewHolder {
		private ImageView iv_review_image;

		public ViewHolder(View view) {
			iv_review_image = (ImageView) view.findViewById(R.id.iv_review_image);
		}
	}
}
