/*
 * A LinearLayout that inflates the business_list_order_items row into itself and hands out its
 * product name, price, quantity and image views, so a caller can fill in one ordered product.
 */
package person_center;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlano.shequbao.R;

public class CommentTextView_007 extends LinearLayout {

	private TextView bus_item_product_name; //商品名称
	private TextView bus_item_product_hot_price; //价格
	private TextView bus_item_product_num; //数量
	private ImageView im_item_pro_image;
	
	private Context context;

	/**
	 * The layout is inflated into this view first, and then initView looks up the four children;
	 * with the order reversed, findViewById would return null.
	 */
	public CommentTextView_007(Context context) {  
		super(context);
		this.context=context;  
		LayoutInflater.from(context).inflate(R.layout.business_list_order_items, this);
		initView(); 
	}  

	private void initView(){  
		
		bus_item_product_name = (TextView) findViewById(R.id.bus_item_product_name);
		bus_item_product_hot_price = (TextView) findViewById(R.id.bus_item_product_hot_price);
		bus_item_product_num = (TextView) findViewById(R.id.bus_item_product_num);
		im_item_pro_image = (ImageView) findViewById(R.id.im_item_pro_image);
		
	}
	

	/**
	 * The getters return the live child views, so any text or image a caller sets on them appears
	 * in this row directly.
	 */
	public ImageView getIm_item_pro_image() {
		return im_item_pro_image;
	}

	public TextView getBus_item_product_name() {
		return bus_item_product_name;
	}

	public TextView getBus_item_product_hot_price() {
		return bus_item_product_hot_price;
	}

	public TextView getBus_item_product_num() {
		return bus_item_product_num;
	}


	



}
