/*
 * A LinearLayout that inflates check_item_item into itself and hands out its image and three text
 * views through getters, so a caller can fill one item per instance.
 */
package business;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlano.shequbao.R;

public class CommentTextView_02 extends LinearLayout
{

	private Context context;
	private ImageView im_pro_image;
	private TextView item_product_name,item_pro_hot_price,item_pro_num;
	
	public CommentTextView_02(Context context)
	{
		super(context);
		this.context = context;
		
		// Inflation has to come before initView. Attaching to this lets findViewById locate the
		// children; without it every field would stay null.
		LayoutInflater.from(context).inflate(R.layout.check_item_item, this);

		initView();
	}

	private void initView() {
		im_pro_image = (ImageView) findViewById(R.id.im_pro_image);
		item_product_name = (TextView) findViewById(R.id.item_product_name);
		item_pro_hot_price = (TextView) findViewById(R.id.item_pro_hot_price);
		item_pro_num = (TextView) findViewById(R.id.item_pro_num);
	}

	public ImageView getIm_pro_image() {
		return im_pro_image;
	}

	public TextView getItem_product_name() {
		return item_product_name;
	}

	public TextView getItem_pro_hot_price() {
		return item_pro_hot_price;
	}

	public TextView getItem_pro_num() {
		return item_pro_num;
	}

}
