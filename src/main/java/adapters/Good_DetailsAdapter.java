/*
 * Shows order detail lines with product name, price, quantity and image. Row n reads the n-th
 * Detail_Entity and, within it, the n-th element of getProduct_list(). Each entity's product list
 * must therefore have more than n elements.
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

import entities.Detail_Entity;

import java.util.List;

public class Good_DetailsAdapter extends BaseAdapter{

	private List<Detail_Entity> list;
	private Context context;
	
	public Good_DetailsAdapter(List<Detail_Entity> list,Context context){
		this.list=list;
		this.context=context;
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
		if(view==null){
			// Inflating with the parent and attachToRoot false applies the parent's layout params
			// without attaching the view, which the list adds itself.
			view=LayoutInflater.from(context).inflate(R.layout.dingdan_detail_item,parent,false);
			view.setTag(new ViewHolder(view));
			
		}
		ViewHolder viewHolder=(ViewHolder) view.getTag();
		Detail_Entity entity=list.get(position);
		
		// Position 2, for example, shows list.get(2).getProduct_list().get(2). If that entity's
		// product list has only two items, the call throws IndexOutOfBoundsException here.
		viewHolder.detail_shop_name.setText(entity.getProduct_list().get(position).getProduct_name());
		viewHolder.detail_shop_price.setText("¥ "+entity.getProduct_list().get(position).getProduct_hot_price());
		viewHolder.tv_detail_shop_num.setText("X "+entity.getProduct_list().get(position).getProduct_num());
		
		
		//商品图片
		viewHolder.im_detail_view.setBackgroundResource(R.drawable.icon_default);
		if(!TextUtils.isEmpty(entity.getProduct_list().get(position).getProduct_image())){
			Picasso.with(context).load(entity.getProduct_list().get(position).getProduct_image()).into(viewHolder.im_detail_view);
		}
		
		return view;
	}
	public static class ViewHolder {
		private ImageView im_detail_view;
		private TextView detail_shop_name;
		private TextView detail_shop_price;
		private TextView tv_detail_shop_num;

		public ViewHolder(View view) {
			im_detail_view = (ImageView) view.findViewById(R.id.im_detail_view);

			detail_shop_name = (TextView) view.findViewById(R.id.detail_shop_name);
			detail_shop_price = (TextView) view.findViewById(R.id.detail_shop_price);
			
			tv_detail_shop_num = (TextView) view.findViewById(R.id.tv_detail_shop_num);
		}
	}

}
