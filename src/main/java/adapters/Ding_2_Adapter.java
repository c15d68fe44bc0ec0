/*
 * Shows a flat list of products with name, price and image, reusing rows through a ViewHolder kept
 * in the view tag.
 */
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

import entities.Product;

import java.util.List;

public class Ding_2_Adapter extends BaseAdapter {

	private List<Product> list1;
	private Context context;

	public Ding_2_Adapter(Context context, List<Product> list) {
		this.context = context;
		this.list1 = list;
	}

	@Override
	public int getCount() {
		return list1.size();
	}

	@Override
	public Object getItem(int position) {

		return list1.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dingdan_list_list_item, null);
			convertView.setTag(new ViewHolder(convertView));
		}
		ViewHolder viewHolder=(ViewHolder) convertView.getTag();
		Product entity=list1.get(position);
		viewHolder.tv_shop_name.setText(entity.getProduct_name());
		viewHolder.tv_shop_price.setText("¥ "+entity.getProduct_hot_price());
		// The default icon is set as the background on every bind, so a product without an image
		// still shows it. When a URL is present, Picasso draws the loaded image as the ImageView
		// content over that background.
		viewHolder.im_dingdan_view.setBackgroundResource(R.drawable.icon_default);
		
		if(!TextUtils.isEmpty(entity.getProduct_image())){
			Picasso.with(context).load(entity.getProduct_image()).into(viewHolder.im_dingdan_view);
		}
		return convertView;
	}

	/**
	 * Holds the three row views, looked up once per inflated row.
	 */
	public static class ViewHolder {
		private ImageView im_dingdan_view;
		private TextView tv_shop_name;
		private TextView tv_shop_price;

		public ViewHolder(View view) {
			im_dingdan_view = (ImageView) view.findViewById(R.id.im_dingdan_view);

			tv_shop_name = (TextView) view.findViewById(R.id.tv_shop_name);
			tv_shop_price = (TextView) view.findViewById(R.id.tv_shop_price);
			
		}
	}
}
