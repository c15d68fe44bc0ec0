/*
 * Shows a paged product list for one shop category and lets the user open a product, search, the
 * cart or the category page. The category comes from the intent: with flag 1 or a "productclass"
 * extra it uses the passed class ID and name; otherwise position indexes the parallel title and
 * class-ID arrays. initOkhttp posts page number num along with stored location and login values.
 * Its response sets page, totalPage and the refresh flag, which pull-to-refresh and load-more read
 * to decide whether another page exists. Results accumulate in myBuys, which the adapter displays.
 */
package com.torlano.shequbao.activity.shoppingmall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.shop.AllFenlei.AllFenleiActivity;
import com.shop.ShopCart.ShowShopCartActivity;
import com.shop.ShopMyBuy.MyBuy;
import com.shop.ShopMyBuy.MyBuyAdapter;
import com.shop.jifen.JiFenJson;
import com.torlano.shequbao.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import sql.SharedPreUtil;
import sql.SharedPreUtils;

import view.XListView;

public class ShopingClassfy extends FragmentActivity {

    /**
     * Titles indexed by position; str_product holds the class ID for the same index, so both
     * arrays must keep eight entries in the same order, and position must lie in 0 to 7 unless
     * flag is 1.
     */
    String[] str_Text = {"水果蔬菜", "油粮干货", "酒水茶饮", "休闲食品", "社区超市",
            "美食外卖","周边商户 ","全部分类"};
    String[] str_product = {"1", "2", "4", "9", "11", "10", "12","1"};
    private XListView baselistview;
    private TextView tv_num;
    private ImageView iv_back;
    private MyBuyAdapter mMyBuyAdapter;

    /**
     * page is the page number from the last successful response and num is the page to request
     * next; num runs ahead of page between a load-more call and its reply.
     */
    private int page;
    private int num;
    private RelativeLayout ll_cart_num_bg;
    private EditText ed_search;
    private int position;
    private String refreshTime;
    private View rootView;
    /**
     * Stays true while the server reports pages beyond the last one loaded.
     */
    private boolean refresh = true;
    private List<MyBuy> myBuys = new ArrayList<MyBuy>();
    private String sun_class_id;
    private TextView tv_classfy;
    private int flag;
    private String sun_class_name;
    private int totalPage;
    private String xiaoqu_id;
    private String city_id;
    private String login_mark;
    private String member_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.shoppingclassfy, null);
        setContentView(rootView);

        Intent intent = getIntent();
        // Without a "position" extra, the second entry of both arrays is used.
        position = intent.getIntExtra("position", 1);

        flag = intent.getIntExtra("flag", 0);
        sun_class_id = intent.getStringExtra("sun_class_id");
        sun_class_name = intent.getStringExtra("sun_class_name");
        // A "productclass" extra overrides flag and the class ID and name read above, taking the
        // title from the "title" extra.
        if (intent.hasExtra("productclass")) {
            flag = 1;
            sun_class_id = intent.getStringExtra("productclass");
            sun_class_name = intent.getStringExtra("title");
        }
        // initID must run first, because the request callback and listeners use the views and
        // adapter it creates.
        initID();
        initOkhttp();
        initItemListen();
        initListen();
        initPull();
    }


    private void initItemListen() {
        baselistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(ShopingClassfy.this, BabyActivityNew.class);
                // List positions map to myBuys one lower, so tapped position 1 opens myBuys[0];
                // the product is passed by ID with flag 1.
                intent.putExtra("productID", myBuys.get(position -1).getProduct_id());
                intent.putExtra("flag", 1);
                startActivity(intent);

            }
        });
        ed_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShopingClassfy.this, ShoppingSearch.class);
                startActivity(intent);
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopingClassfy.this.finish();
            }
        });
    }

    private void initListen() {
        ll_cart_num_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), ShowShopCartActivity.class);
                startActivity(intent);
                finish();
            }
        });
        tv_classfy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), AllFenleiActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    private void initID() {

        baselistview = (XListView) findViewById(R.id.baselistview);
        tv_num = (TextView) findViewById(R.id.tv_num);
        ll_cart_num_bg = (RelativeLayout) findViewById(R.id.ll_cart_num_bg);
        ed_search = (EditText) findViewById(R.id.ed_search);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_classfy = (TextView) findViewById(R.id.tv_classfy);
        num = 1;
        // The time label is formatted once, on a 12-hour clock, and onLoad shows this same value
        // after every refresh.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.getDefault());
        refreshTime = formatter.format(new java.util.Date());

        baselistview.setPullLoadEnable(true);
        /**
         * 标题进行赋值
         */
        if(flag==1){
            tv_classfy.setText(sun_class_name);
        }
        else {
            tv_classfy.setText(str_Text[position]);
        }

        mMyBuyAdapter = new MyBuyAdapter(myBuys, getApplication(), 1);
        baselistview.setAdapter(mMyBuyAdapter);

    }


    private void onLoad() {
        baselistview.stopRefresh();
        baselistview.stopLoadMore();
        baselistview.setRefreshTime(refreshTime);
    }
    private void initPull() {
        baselistview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {

                // A refresh restarts at page 1 and re-enables load-more. The indicators stop after
                // 500 ms whether or not the response has arrived.
                num = 1;
                refresh = true;
                initOkhttp();
                baselistview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onLoad();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {

                // Requests the next page only while the last response said more exist; otherwise
                // it shows a toast and leaves num unchanged.
                if (refresh) {
                    num++;
                    initOkhttp();
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplication(), "没有更多内容", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                baselistview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onLoad();
                    }
                }, 500);
            }
        });
    }

    private void initOkhttp() {
        String product_class_id;
        if(flag==1){
            product_class_id=sun_class_id;
        }
        else {
            product_class_id=str_product[position]+"";
        }
        // Member and login values come from SharedPreUtils, while community and city IDs come from
        // SharedPreUtil.
        member_id = SharedPreUtils.getString(this, "member_id", "");

        login_mark = SharedPreUtils.getString(this, "login_mark", "");
        xiaoqu_id = SharedPreUtil.getString(this, "xiaoqu_id", "");
        city_id = SharedPreUtil.getString(this, "city_id", "");
        OkHttpUtils
                .post()
                .url("http://mall-server.example/mall/product_list.php")
                .addParams("xiaoqu_id", xiaoqu_id)
                .addParams("member_id", member_id)
                .addParams("login_mark", login_mark)
                .addParams("city_id", city_id)
                .addParams("num_page", num + "")
                .addParams("product_class_id", product_class_id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure num falls back to the last page that loaded, so the same page is
                // tried again. Example: page 2 loads, the request for 3 fails, num becomes 2, and
                // the next load-more asks for 3. Before any success page is 0 and num is kept.
                if (page > 0) {
                    num = page;
                }
            }


            @Override
            public void onResponse(final String response, int id) {
                Log.w("tag", response);
                // Paging data is read from the first parsed entry. Example with total_page 3:
                // pages 1, 2 and 3 load in turn, the third sets refresh to false, and a fourth
                // load-more only shows the toast.
                page = JiFenJson.JiFenTotalpageJson(response).get(0).getNum_page();
                totalPage = JiFenJson.JiFenTotalpageJson(response).get(0).getTotal_page();
                if (page >= totalPage) {
                    refresh = false;
                }
                // A first page replaces the list instead of extending it, which is how a refresh
                // drops old results.
                if (page == 1) {
                    num = 1;
                    myBuys.clear();
                }
                myBuys.addAll(JiFenJson.MyBuyJson(response, 1));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The cart count label and the list are updated together on the UI thread
                        // from the same response.
                        tv_num.setText(JiFenJson.CartnumJson(response));
                        mMyBuyAdapter.notifyDataSetChanged();
                    }
                });

            }

        });
    }
}
