/*
 * Renders a list of per-shop order groups. Each row shows the shop name, subtotal and shipping
 * fee, followed by one CommentTextView_02 for each product. getView reuses recycled rows through a
 * ViewHolder kept in the view tag. It clears the product container and then rebuilds its children
 * from the entity's getList2().
 */
package adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import business.CommentTextView_02;

import com.squareup.picasso.Picasso;
import com.torlano.shequbao.R;

import entities.Confirman_order_02;
import entities.Confirman_order_03;

import java.util.List;

public class Check_Adapter extends BaseAdapter{
	 private List<Confirman_order_02> list;
	 private Context context;
	 public Check_Adapter(List<Confirman_order_02> list,Context context){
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflation happens only when no recycled view is offered, so each row view gets exactly
		// one ViewHolder, created once and read back from the tag afterwards.
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.check_listview_item, null);
			convertView.setTag(new ViewHolder(convertView));
		}
		ViewHolder viewHolder=(ViewHolder) convertView.getTag();
		
		// A recycled row still holds the product views of the shop it showed before. They must be
		// removed before this shop's products are added, or products would pile up while
		// scrolling.
		viewHolder.ll_cart_item.removeAllViews();
		Confirman_order_02 entity=list.get(position);
		
		viewHolder.tv_shop_name.setText(entity.getShop_name());
		viewHolder.tv_pro_price.setText("小计: ¥ "+entity.getPro_price());
		viewHolder.tv_yun_price.setText("运费 : ¥ "+entity.getYun_price());
		
		//动态添加商品
		List<Confirman_order_03> list1=entity.getList2();
		for(int i=0;i<list1.size();i++){
			CommentTextView_02 commentTextView_02=new CommentTextView_02(context);
			commentTextView_02.getItem_pro_hot_price().setText("¥ "+list1.get(i).getPro_hot_price());
			commentTextView_02.getItem_pro_num().setText("X"+list1.get(i).getPro_num());
			commentTextView_02.getItem_product_name().setText(list1.get(i).getProduct_name());
			// An empty image string becomes null, so no empty path is handed to Picasso. Non-empty
			// values pass through unchanged.
			Picasso.with(context).load(TextUtils.isEmpty(list1.get(i).getPro_image()) ? null : list1.get(i).getPro_image()).into(commentTextView_02.getIm_pro_image());
			viewHolder.ll_cart_item.addView(commentTextView_02);
		}
		
		return convertView;
	}

	/**
	 * Caches the row's view lookups so findViewById runs only once per inflated view.
	 */
	class ViewHolder {

		private LinearLayout ll_cart_item;
		private TextView tv_shop_name;
		private TextView tv_pro_price;
		private TextView tv_yun_price;

		public ViewHolder(View view) {
			ll_cart_item= (LinearLayout) view.findViewById(R.id.ll_cart_item);
			tv_shop_name = (TextView) view.findViewById(R.id.tv_shop_name);
			tv_pro_price = (TextView) view.findViewById(R.id.tv_pro_price);
			tv_yun_price = (TextView) view.findViewById(R.id.tv_yun_price);
		}
	}
	
	



}
