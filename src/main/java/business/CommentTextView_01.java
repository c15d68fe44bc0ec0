/*
 * A LinearLayout that inflates business_linearlayout_item into itself, then exposes that layout's
 * product name, two price views, image and a fifth text view through getters so a caller can fill
 * them in. The constructor inflates first and then looks up the children, so every getter returns
 * the view found during construction.
 */
package business;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlano.shequbao.R;

public class CommentTextView_01 extends LinearLayout
{
    private Context context;
    private TextView tv_item_product_name;
    private TextView tv_item_pro_hot_price;
    private TextView tv_item_pro_market_price;
    private ImageView im_item_pro_image;
    private TextView tv_item_tai_num;

    public CommentTextView_01(Context context)
    {
        super(context);
        this.context = context;
        // Passing this as the root attaches the inflated children directly to this layout, which
        // is why initView can find them through this view's findViewById. Calling initView before
        // this line would leave every field null.
        LayoutInflater.from(context).inflate(R.layout.business_linearlayout_item, this);
        initView();
    }

    /**
     * Looks up each child by id; an id missing from the inflated layout yields null, and the
     * matching getter then returns null.
     */
    private void initView()
    {
        tv_item_product_name = (TextView) findViewById(R.id.tv_item_product_name);
        tv_item_pro_hot_price = (TextView) findViewById(R.id.tv_item_pro_hot_price);
        tv_item_pro_market_price = (TextView) findViewById(R.id.tv_item_pro_market_price);
        im_item_pro_image = (ImageView) findViewById(R.id.im_item_pro_image);
        tv_item_tai_num = (TextView) findViewById(R.id.tv_item_tai_num);
    }

    public TextView getTv_item_product_name() {
        return tv_item_product_name;
    }

    public TextView getTv_item_pro_hot_price() {
        return tv_item_pro_hot_price;
    }

    public TextView getTv_item_pro_market_price() {
        return tv_item_pro_market_price;
    }

    public ImageView getIm_item_pro_image() {
        return im_item_pro_image;
    }

    public TextView getTv_item_tai_num() {
        return tv_item_tai_num;
    }
}
