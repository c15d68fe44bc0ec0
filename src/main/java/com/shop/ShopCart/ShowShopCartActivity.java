/*
 * Shows the logged-in user's shopping cart. On create it reads the member, login, community and
 * city ids from shared preferences, posts them to the cart list service and fills mShopCartDates,
 * which backs the list adapter. A parallel ischeck list holds one selection flag per cart row by
 * index. That list is rebuilt to all false on every reload, and every select, delete, total and
 * checkout step walks it alongside mShopCartDates, so the two must keep the same size and order.
 * Row checkboxes and quantity buttons report back through EventBus events, quantity changes go to
 * the edit service, and checkout copies the chosen rows into the static mShopCartProduct before
 * opening the order screen.
 */
package com.shop.ShopCart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.shop.jifen.JiFenJson;
import com.shop.jifen.ShequbaoJson;
import com.torlano.MyView.MyListView;
import com.torlano.shequbao.R;
import com.torlano.shequbao.activity.shoppingmall.BabyActivityNew;
import com.torlano.shequbao.activity.shoppingmall.ShoppingMyBuy;
import com.torlano.shequbao.activity.shoppingmall.ShowMyOrder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.Login;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import sql.SharedPreUtil;
import sql.SharedPreUtils;

import utils.LoadingUtils;

public class ShowShopCartActivity extends Activity {


    private ImageView iv_back;//返回
    private TextView tv_cart_edit_all;//编辑
    private TextView tv_total_number;//实时总数
    private TextView tv_total_price;//实时总价
    private ShopCartAdapter mShopCartAdapter;//购物车适配器
    private TextView shop_tv_delect;//删除
    private TextView tv_cart_buy;//结算
    /**
     * The adapter is given this list once; each reload clears and refills this same instance, so
     * the adapter keeps seeing the current rows.
     */
    private List<ShopCartDate> mShopCartDates = new ArrayList<ShopCartDate>();//定义数据源
    private MyListView lv_order;
    private String member_id;
    private String login_mark;
    private TextView tv_goShop;
    private CheckBox cb_cart_all;
    private LinearLayout ll_cart;//购物车为空时显示
    /**
     * Holds one selection flag per cart row, matched to mShopCartDates by index; it is empty until
     * the first successful load and after loading an empty cart.
     */
    private List<Boolean> ischeck = new ArrayList<Boolean>();
    /**
     * Static hand-off of the rows chosen at checkout, rebuilt by initProduct just before the order
     * screen starts; it stays null until the first checkout.
     */
    public static List<ShopCartDate> mShopCartProduct;
    private LinearLayout ll_delect;//删除图标
    private String xiaoqu_id;
    private String city_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_shop_cart);
        // Registered before any event can arrive so the row checkbox and quantity events reach the
        // two onEventMainThread handlers; onDestroy unregisters.
        EventBus.getDefault().register(this);//注册eventbus

        // Views are bound and the preference values read first because the listeners and the first
        // request use them; the adapter is set before initOkhttp so the refill can call
        // notifyDataSetChanged.
        initID();//id
        initShareDate();//获取用户id,用户登陆标识,小区id,城市id
        initListen();//按钮的点击事件
        initListview();//listview+适配器
        initOkhttp();
        initItemListen();//条目点击事件
    }

    private void initItemListen() {
        lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ShowShopCartActivity.this,BabyActivityNew.class);
                // Passes the tapped row's product id with flag 1 to the product detail screen;
                // position indexes mShopCartDates directly.
                intent.putExtra("productID",mShopCartDates.get(position).getProduct_id());
                intent.putExtra("flag",1);
                startActivity(intent);
            }
        });
    }

    private void initListen() {
        iv_back.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_cart_edit_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button text itself is the edit-mode state: entering edit mode shows the
                // delete bar and clears every selection, while leaving it only hides the bar.
                if(tv_cart_edit_all.getText().toString().equals("编辑")){
                    tv_cart_edit_all.setText("完成");
                    ll_delect.setVisibility(View.VISIBLE);
                    initIsCheck();
                }else {
                    tv_cart_edit_all.setText("编辑");
                    ll_delect.setVisibility(View.GONE);
                }

            }
        });


        //点击删除
        shop_tv_delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no rows loaded there is nothing to delete; initDelect also returns early
                // when no flag is set.
                if(ischeck.size() != 0){
                    initDelect();
                }
            }
        });

        //点击全选
        cb_cart_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only checking the box selects all rows and recomputes the total; unchecking it
                // leaves the row selections as they are.
                if(cb_cart_all.isChecked()){
                    initCheck();//先全选
                    allPrice();//再改变其数值
                }
            }
        });

        //点击购买
        tv_cart_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checkout needs at least one selected row; for example flags [false, true] set
                // flag and open the order screen, while [false, false] shows the toast.
                Boolean flag = false;
                for(int i = 0 ; i < ischeck.size() ; i++){
                    if(ischeck.get(i)){
                        flag = true;
                    }
                }

                if(flag){//跳转到订单确认的界面
                    Intent intent = new Intent(ShowShopCartActivity.this,ShowMyOrder.class);
                    // initProduct runs before startActivity so the static list is filled when the
                    // order screen reads it; finish then closes the cart.
                    initProduct();
                    startActivity(intent);
                    finish();//跳转后关闭
                }else{
                    Toast.makeText(getApplication(), "请选择商品", Toast.LENGTH_SHORT).show();
                }

            }
        });


        //跳转到商城
        tv_goShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the mall screen with flag 1 and closes the cart.
                Intent intent = new Intent(ShowShopCartActivity.this,ShoppingMyBuy.class);
                intent.putExtra("flag",1);
                startActivity(intent);
                finish();
            }
        });
    }

    //准备挑选下的东西  点击了结算 , 可以得到一个集合
    private void initProduct() {
        // A new list is made each time so selections from an earlier checkout do not carry over;
        // rows are copied by index in cart order.
        mShopCartProduct = new ArrayList<>();
        for(int i = 0 ; i < ischeck.size() ; i++){
            if(ischeck.get(i)){
                mShopCartProduct.add(mShopCartDates.get(i));
            }
        }

        Log.w("tag",mShopCartProduct.size()+"wwwww");
    }

    private void initIsCheck() {
        if(ischeck.size() != 0){
            for(int i = 0 ; i < ischeck.size() ;i++){
                // Clears each flag together with its row checkbox, looking the row view up by the
                // same index through getChildAt.
                ischeck.set(i,false);
                CheckBox mCheckBox = (CheckBox)lv_order.getChildAt(i).findViewById(R.id.cb_choice);
                mCheckBox.setChecked(false);
            }
        }
    }


    //全选
    private void initCheck() {
        if(ischeck.size() != 0){
            for(int i = 0 ; i < ischeck.size() ;i++){
                // Sets every flag and row checkbox to selected, row view found by the same index
                // as the flag.
                ischeck.set(i,true);
                CheckBox mCheckBox = (CheckBox)lv_order.getChildAt(i).findViewById(R.id.cb_choice);
                mCheckBox.setChecked(true);
            }
        }
    }

    //点击删除调用的接口
    private void initDelect() {
        String all_product = "";
        // Joins the selected product ids with commas; for example selected ids 12 and 30 give
        // "12,30," which the trim below turns into "12,30".
        for(int i = 0 ; i < ischeck.size() ; i++){
            if(ischeck.get(i)){
                all_product = all_product+mShopCartDates.get(i).getProduct_id()+",";
            }
        }

        //没有选中任何商品
        if(all_product.length() == 0){
            return;
        }

        //最后会多一个逗号,需要减去
        all_product = all_product.substring(0,all_product.length()-1);

        // Removes all selected products in one request using the comma-separated id list.
        OkHttpUtils.post()
                .url("http://www.mall-service.example/mall/del_cart_product_duo.php")
                .addParams("member_id",member_id)
                .addParams("login_mark",login_mark)
                .addParams("xiaoqu_id",xiaoqu_id)
                .addParams("all_product",all_product)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String s, int i) {
                        // On success the cart is fetched again, which rebuilds both lists with
                        // every flag false; a non-success reply changes nothing.
                        if(ShequbaoJson.IsSucess(s)){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    initOkhttp();
                                    Toast.makeText(getApplication(), "购物车删除成功", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
    }

    //对listview实现适配器
    private void initListview() {
        mShopCartAdapter = new ShopCartAdapter(mShopCartDates,this);
        lv_order.setAdapter(mShopCartAdapter);
    }

    //网络数据:查询购物车多个产品
    private void initOkhttp() {
        // The progress dialog opened here is closed on every path: network error, success and the
        // non-success branch.
        LoadingUtils.startProgressDialog(this);
        OkHttpUtils.post()
                .url("http://www.mall-service.example/mall/cart_list.php")
                .addParams("member_id",member_id)
                .addParams("login_mark",login_mark)
                .addParams("xiaoqu_id",xiaoqu_id)
                .addParams("city_id",city_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LoadingUtils.stopProgressDialog();
                        Toast.makeText(getApplication(), "网络错误", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.w("tag",s);
                        if(ShequbaoJson.IsSucess(s)){
                            LoadingUtils.stopProgressDialog();
                            // mShopCartDates and ischeck are cleared and refilled together so each
                            // row gets one false flag at the same index.
                            mShopCartDates.clear();//不管怎么样都要先删除,再添加
                            mShopCartDates.addAll(JiFenJson.MyBuyJson(s));//解析购物车数据
                            ischeck.clear();//不管什么情况,都要先清除集合里的数据
                            // An empty cart shows the empty-cart layout and leaves ischeck empty,
                            // which makes the delete click do nothing.
                            if(mShopCartDates.size() == 0){
                                ll_cart.setVisibility(View.VISIBLE);
                            }else {
                                ll_cart.setVisibility(View.GONE);
                                for(int j = 0 ; j < mShopCartDates.size() ; j++){
                                    ischeck.add(false);
                                }
                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //在这个里面写有关UI上面的东西
                                    int num = 0;
                                    // The count shown sums quantities over all rows, not only the
                                    // selected ones; for example counts "2" and "3" give 5. Each
                                    // count is parsed with Integer.parseInt, which throws on
                                    // non-integer text.
                                    for(int i = 0 ; i < mShopCartDates.size() ; i++){
                                        num += Integer.parseInt(mShopCartDates.get(i).getProduct_count());
                                    }

                                    tv_total_number.setText(num+"");
                                    mShopCartAdapter.notifyDataSetChanged();//适配器可以刷新了
                                }
                            });
                        }else {
                            // Any non-success reply from the list service opens the Login screen.
                            LoadingUtils.stopProgressDialog();
                            Intent intent = new Intent(ShowShopCartActivity.this.getApplication(), Login.class);
                            startActivity(intent);
                        }
                    }
                });
    }

    //获得用户id,用户登陆标识,小区id,城市id
    private void initShareDate() {
        // Member id and login mark come from SharedPreUtils, the community and city ids from
        // SharedPreUtil; each falls back to an empty string when unset.
        member_id = SharedPreUtils.getString(this,"member_id","");
        login_mark = SharedPreUtils.getString(this,"login_mark","");
        xiaoqu_id = SharedPreUtil.getString(this,"xiaoqu_id","");
        city_id = SharedPreUtil.getString(this,"city_id","");
    }

    //   所有id
    private void initID() {
        iv_back = (ImageView)findViewById(R.id.iv_back);
        tv_cart_edit_all = (TextView)findViewById(R.id.tv_cart_edit_all);
        tv_total_number = (TextView)findViewById(R.id.tv_total_number);
        tv_total_price = (TextView)findViewById(R.id.tv_total_price);
        shop_tv_delect = (TextView)findViewById(R.id.shop_tv_delect);
        tv_cart_buy = (TextView)findViewById(R.id.tv_cart_buy);
        tv_goShop = (TextView)findViewById(R.id.tv_goShop);
        cb_cart_all = (CheckBox)findViewById(R.id.cb_cart_all);
        ll_cart = (LinearLayout)findViewById(R.id.ll_cart);
        ll_delect = (LinearLayout)findViewById(R.id.ll_delect);
        lv_order = (MyListView)findViewById(R.id.lv_order);
    }


    //实时总价
    private void allPrice() {
        // Sums quantity times hot price over selected rows only; for example 2 at 9.5 plus 1 at 3
        // gives 22.0, shown as 22.00 by the two-decimal pattern.
        double price = 0d;
        for(int i = 0 ; i < ischeck.size(); i++){
            if(ischeck.get(i)) {
                double parseDouble = Double.parseDouble(mShopCartDates.get(i).getProduct_hot_price());
                price += Integer.parseInt(mShopCartDates.get(i).getProduct_count()) * parseDouble;
            }
        }

        DecimalFormat df = new DecimalFormat("#.00");//设置为两位小数
        tv_total_price.setText(df.format(price)+"");
    }

    //修改购物车商品数量
    private void addShop(String product_id, final int num, final int position) {
        // Sends the new absolute quantity for one product rather than a change; the row is updated
        // only after the server accepts it.
        OkHttpUtils.post()
                .url("http://mall-service.example/mall/cart_edit.php")
                .addParams("member_id",member_id)
                .addParams("login_mark",login_mark)
                .addParams("xiaoqu_id",xiaoqu_id)
                .addParams("product_id",product_id)
                .addParams("city_id",city_id)
                .addParams("num",num+"")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.w("tag",s);
                        // Every non-success reply is reported to the user as insufficient stock.
                        if(!ShequbaoJson.IsSucess(s)){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplication(), "该产品库存不足", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Updates the model count and the visible row's quantity text
                                    // at position, then recomputes the selected total.
                                    TextView mTextView = (TextView)lv_order.getChildAt(position).findViewById(R.id.tv_num_edit);
                                    mShopCartDates.get(position).setProduct_count(""+num);
                                    mTextView.setText(""+num);
                                    allPrice();//实时更新价格
                                }
                            });
                        }
                    }
                });
    }


    //选择的eventbus
    @Subscribe
    public void onEventMainThread(IsCheckEvent event){
        // event.getMsg() is the row index and getmscheck() its new state; unchecking any row also
        // clears the select-all box.
        ischeck.set(event.getMsg(),event.getmscheck());

        if(event.getmscheck() == false){
            cb_cart_all.setChecked(false);
        }

        allPrice();
    }


    //点击增减
    @Subscribe
    public void onEventMainThread(ShopAddEvent event){
        // Changing a row's quantity also marks that row selected in ischeck; a getmscheck() value
        // of 1 means increase and any other value means decrease.
        int num = Integer.parseInt(mShopCartDates.get(event.getMsg()).getProduct_count());
        ischeck.set(event.getMsg(),true);

        if(event.getmscheck() == 1){
            addShop(mShopCartDates.get(event.getMsg()).getProduct_id(),num + 1,event.getMsg());
        }else{
            // A decrease at quantity 1 sends nothing, so quantities stay at least 1 here; for
            // example a decrease at 3 requests 2.
            if(num == 1){
                //数量为1时不再减少
            }else{
                addShop(mShopCartDates.get(event.getMsg()).getProduct_id(),num + (-1),event.getMsg());
            }
        }
    }


    @Override
    public void onDestroy() {//销毁的时候反向注册
        super.onDestroy();
        // Matches the register in onCreate so the finished activity stops receiving events.
        EventBus.getDefault().unregister(this);
    }
}
