/*
 * A LinearLayout that inflates the dingdan_list_list_item row into itself and exposes its image,
 * name and price views, so a caller can fill them with order data.
 */
package person_center;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlano.shequbao.R;

public class CommentTextView extends LinearLayout {

	private ImageView im_dingdan_view;
	private TextView tv_shop_price;
	private TextView tv_shop_name;
	private Context context;

	/**
	 * Inflating with this as root adds the row's views as children, so initView can find them only
	 * after this call.
	 */
	public CommentTextView(Context context) {  
		super(context);
		this.context=context;  
		LayoutInflater.from(context).inflate(R.layout.dingdan_list_list_item, this);
		initView(); 
	}  


	private void initView(){  
		
		im_dingdan_view = (ImageView) findViewById(R.id.im_dingdan_view);
		tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
		tv_shop_price = (TextView) findViewById(R.id.tv_shop_price);
		
	}

	
	
	/**
	 * Returns the view itself and not a copy of its content, so callers set images and text
	 * directly on it.
	 */
	public  ImageView getIm_dingdan_view() {
		return im_dingdan_view;
	}


	
	public TextView getTv_shop_name() {
		return tv_shop_name;
	}


	
	public TextView getTv_shop_price() {
		return tv_shop_price;
	}


}
