/*
 * Binds hot-sale products into list rows that show the sale price, the struck-through market
 * price, the name, the image and the current cart count, and lets the user change that count. The
 * add and minus buttons both go through initokhttpadd, which either sends the user to the login
 * screen or posts a cart change to the shop service. A successful response posts IntEnvent(1) on
 * the default EventBus; the adapter itself never changes a row's count. Login and location values
 * are read from shared preferences once, in the constructor. The static isSelected map is shared
 * by every instance and by outside callers, and construction resets it to false for each row
 * index.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import business.Merchant_details;

import com.shop.AddShopCartAnimation;
import com.shop.Zhoubianshop.IntEnvent;
import com.shop.jifen.ShequbaoJson;
import com.torlano.shequbao.R;
import com.torlano.webclient.CU_VolleyTool;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import entities.Hot_right_Entity;

import java.util.HashMap;
import java.util.List;

import me.Login;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import sql.SharedPreUtil;
import sql.SharedPreUtils;

public class Hot_right_Adapter extends BaseAdapter {
    /**
     * Reassigned on every getView call, so it always points to the holder of the row bound most
     * recently, not to any particular row.
     */
    Hot_right_Adapter.ViewHolder holder;
    /**
     * A new ImageView is created on each add click and handed to the fly-to-cart animation as the
     * moving picture.
     */
    ImageView ball;
    CU_VolleyTool tool;
    /**
     * The cart icon supplied by the caller; the add animation uses it as its target.
     */
    ImageView shop;
    Activity activity;
    /**
     * Static, so it is shared by all instances; each constructor replaces it with the caller's
     * map, and setIsSelected can replace it at any time.
     */
    private static HashMap<Integer, Boolean> isSelected;

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        Hot_right_Adapter.isSelected = isSelected;
    }

    private Context context;
    private List<String> list;
    private List<Hot_right_Entity> right_Entities;
    /**
     * These four values are copied from shared preferences at construction, so logging in or
     * switching community later has no effect on an existing adapter.
     */
    private String xiaoqu_id;
    private String city_id;
    private String member_id, login_mark;


    /**
     * The entity list is kept by reference, so clear() empties the caller's list too; isSelected
     * must be assigned before initDate runs, because initDate writes into it and a null map would
     * throw NullPointerException.
     */
    public Hot_right_Adapter(Context context, List<Hot_right_Entity> X_Entity, List<String> y_list, HashMap<Integer, Boolean> isSelected, Activity activity, ImageView shop) {
        this.context = context;
        this.list = y_list;
        this.right_Entities = X_Entity;
        tool = CU_VolleyTool.getInstance();
        Hot_right_Adapter.isSelected = isSelected;
        this.activity = activity;
        this.shop = shop;
        initDate();
    }

    /**
     * Member values come from SharedPreUtils and location values from SharedPreUtil; a missing key
     * yields an empty string. With 3 entities the map gets keys 0, 1 and 2 set to false, and any
     * existing keys from 3 upward are left unchanged.
     */
    private void initDate() {
        member_id = SharedPreUtils.getString(context, "member_id", "");
        login_mark = SharedPreUtils.getString(context, "login_mark", "");
        xiaoqu_id = SharedPreUtil.getString(context, "xiaoqu_id", "");
        city_id = SharedPreUtil.getString(context, "city_id", "");
        for (int i = 0; i < right_Entities.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    @Override
    public int getCount() {
        // Both branches return the size, so an empty list gives 0 rows.
        return right_Entities.size() == 0 ? 0 : right_Entities.size();
    }

    @Override
    public Object getItem(int position) {
        return right_Entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered; its holder is stored as the tag
        // so later binds skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hot_sale_activity_right_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        holder = (Hot_right_Adapter.ViewHolder) convertView.getTag();
        // The ids are captured as final locals by the listeners below; since new listeners are set
        // on every bind, a recycled row's buttons always act on the product it currently shows.
        final Hot_right_Entity hot_right_entity = right_Entities.get(position);
        final String pro_id = hot_right_entity.getPro_id();
        final String shop_id = hot_right_entity.getShop_id();
        //赋值
        if (!TextUtils.isEmpty(hot_right_entity.getHot_price())) {
            holder.hot_item_hot_price.setText(hot_right_entity.getHot_price());
        } else {
            holder.hot_item_hot_price.setText("");
        }
        if (!TextUtils.isEmpty(hot_right_entity.getMarket_price())) {
            holder.hot_item_market_price.setText(hot_right_entity.getMarket_price());
            //设置中划线
            holder.hot_item_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.hot_item_market_price.setText("");
        }
        if (!TextUtils.isEmpty(hot_right_entity.getPro_name())) {
            holder.hot_item_pro_name.setText(hot_right_entity.getPro_name());
        } else {
            holder.hot_item_pro_name.setText("");
        }
        if (!TextUtils.isEmpty(hot_right_entity.getPro_image())) {
            tool.displayImageView(hot_right_entity.getPro_image(), holder.hot_item_pro_image, 0, 0);
        } else {
            holder.hot_item_pro_image.setImageDrawable(null);
            holder.hot_item_pro_image.setBackgroundResource(R.drawable.ic_stub);
        }
        // The exact string "0" hides both the count and the minus button; any other value shows
        // both with that text, e.g. "2" shows "2" beside an active minus button.
        if (hot_right_entity.getPro_num().equals("0")) {
            holder.shop_ringt_num.setVisibility(View.GONE);
            holder.shop_ringt_jian.setVisibility(View.GONE);
        } else {
            holder.shop_ringt_num.setVisibility(View.VISIBLE);
            holder.shop_ringt_jian.setVisibility(View.VISIBLE);
            holder.shop_ringt_num.setText(hot_right_entity.getPro_num());
            holder.shop_ringt_add.setImageResource(R.drawable.jia1);
        }

        holder.shop_ringt_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add type "1" adds one item; the request is started before the animation, and the
                // animation plays whether or not the user is logged in.
                initokhttpadd(shop_id, pro_id, "1", context);
                // Window coordinates of the tapped button become the animation's start point.
                int[] start_location = new int[2];
                v.getLocationInWindow(start_location);
                ball = new ImageView(context);
                ball.setImageResource(R.drawable.sign);
                AddShopCartAnimation.setAnim(ball, start_location, shop, activity);
            }
        });
        holder.shop_ringt_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add type "2" removes one item, with no animation.
                initokhttpadd(shop_id, pro_id, "2", context);
            }
        });
        // Tapping the product image opens Merchant_details with this row's pro_id and shop_id.
        holder.hot_item_pro_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Merchant_details.class);
                Bundle bundle = new Bundle();
                bundle.putString("pro_id", pro_id);
                bundle.putString("shop_id", shop_id);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        // The market price opens the same detail screen with the same two ids.
        holder.hot_item_market_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Merchant_details.class);
                Bundle bundle = new Bundle();
                bundle.putString("pro_id", pro_id);
                bundle.putString("shop_id", shop_id);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * An empty login_mark means not logged in: a toast is shown and Login is started, and no
     * request is sent. Otherwise one POST carries the cached member, login and location values
     * together with the shop id, the product id and the add type; num is always "1", so each tap
     * changes the count by one.
     */
    private void initokhttpadd(String shop, String pro, String type, Context context) {
        if (login_mark.length() == 0) {
            Toast.makeText(context, "请登录", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(context, Login.class);
            context.startActivity(intent);
        } else {
            {
                OkHttpUtils.post()
                        .url("http://shop-service.example/shop/cart_add.php")
                        .addParams("member_id", member_id)
                        .addParams("login_mark", login_mark)
                        .addParams("shop_id", shop)
                        .addParams("pro_id", pro)
                        .addParams("city_id", city_id)
                        .addParams("xiaoqu_id", xiaoqu_id)
                        .addParams("add_type", type)
                        .addParams("num", "1")
                        .build()
                        .execute(new StringCallback() {
                            // Network failures are ignored: no message is shown and no event is
                            // posted.
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            // The raw response is logged under "tag"; success is decided by
                            // ShequbaoJson.IsSucess, and only then is IntEnvent(1) posted, for any
                            // subscriber to refresh the cart.
                            @Override
                            public void onResponse(String response, int id) {
                                Log.w("tag", response);
                                if (ShequbaoJson.IsSucess(response)) {
                                    EventBus.getDefault().post(new IntEnvent(1));

                                }
                            }
                        });

            }
        }
    }

    /**
     * 清空
     */
    public void clear() {
        // Empties the list shared with the caller and redraws; isSelected is left as it was.
        right_Entities.clear();
        notifyDataSetChanged();
    }

    /**
     * Non-static inner holder that caches a row's views, so each recycled row runs findViewById
     * once.
     */
    class ViewHolder {
        private ImageView hot_item_pro_image, hot_right_item_select, shop_ringt_add, shop_ringt_jian;
        private TextView hot_item_pro_name, hot_item_market_price, hot_item_hot_price, shop_ringt_num;


        public ViewHolder(View view) {
            hot_item_pro_image = (ImageView) view.findViewById(R.id.hot_item_pro_image);//商品图片
            hot_item_pro_name = (TextView) view.findViewById(R.id.hot_item_pro_name);//商品名称
            hot_item_market_price = (TextView) view.findViewById(R.id.hot_item_market_price);//市场价格
            hot_item_hot_price = (TextView) view.findViewById(R.id.hot_item_hot_price);//热销价格
            hot_right_item_select = (ImageView) view.findViewById(R.id.hot_right_item_select);//选择按钮
            shop_ringt_num = (TextView) view.findViewById(R.id.shop_ringt_num);
            shop_ringt_add = (ImageView) view.findViewById(R.id.shop_ringt_add);
            shop_ringt_jian = (ImageView) view.findViewById(R.id.shop_ringt_jian);
        }
    }
}
