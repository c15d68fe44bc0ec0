/*
 * Shows a paged list of shops for the stored neighbourhood, city and coordinates, filtered by a
 * category id that first comes from the launching intent. onCreate reads that id, binds views and
 * stored location in initID, fetches categories in the background, wires the adapter and click
 * handlers, asks for page num, then installs pull-to-refresh and load-more. Shared state links
 * these steps: num is the page the next request asks for, refresh says whether more pages remain,
 * list backs the adapter, and shopFenleis stays null until the category reply arrives. A picked
 * category arrives over EventBus as an IntEnvent between the register in onCreate and the
 * unregister in onDestroy.
 */
package com.shop.Zhoubianshop;

import adapters.Business_ba_Adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import business.Business_Search;
import business.Business_ba_DetailsActivity;
import business.Hot_sale_Activity;

import com.shop.jifen.JiFenJson;
import com.torlano.shequbao.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import entities.Business_01_Entity;
import entities.Business_Ba_Dtail_Entity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import sql.SharedPreUtil;

import utils.ParseJSon;

import view.XListView;

public class ZhoubianShopActivity extends FragmentActivity {
    private ImageView business_shiliu_fanhui,im_search,infoOperating;
    private TextView shop_xiaoqu,main_tv_tab1;
    private LinearLayout linear_default_1,ll_xiaoliang,ll_paiming,ll_sort;
    /**
     * Null until the initFl reply is parsed; the sort button does nothing while it is null, and
     * the event handler indexes into it.
     */
    private List<ShopFenlei> shopFenleis;
    //用于管加载更多参数
    private int num;
    /**
     * Copied from the last reply's cur_page and totalPage and compared to set refresh.
     */
    private int page;
    private int totalPage;
    /**
     * True only when the last reply's current page was below its total page count; onLoadMore asks
     * for a further page only while it is true.
     */
    private boolean refresh;
    /**
     * Formatted once in initID and handed to the list view on every onLoad.
     */
    private String refreshTime;


    /**
     * The first four come from SharedPreUtil with "" as default; class_id comes from the intent
     * and later from category events; all five are sent with every list request.
     */
    private String xiaoqu_id,lng,lat,city_id,class_id;
    private XListView business_shiliu_listView;
    /**
     * Only changed in place by clear and addAll, each followed by notifyDataSetChanged on the
     * adapter.
     */
    private List<Business_Ba_Dtail_Entity> list=new ArrayList<>();
    private Business_ba_Adapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhoubian_shop);
        // Registered before any request so a category event can be received; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        class_id=getIntent().getStringExtra("class_id");
        // Must run first: it binds the views used just below and in initListview, and sets num and
        // the location values initOkhttp sends.
        initID();
        // An id of "0" gives the all-categories title; any other id gives the food title until a
        // category event sets the real name.
        if (class_id.equals("0")){
            main_tv_tab1.setText("全部分类");
        }else {
            main_tv_tab1.setText("美食");
        }
        initFl();
        initListview();
        initOkhttp();
        initPull();
    }

    /**
     * GETs the category list and parses it with JiFenJson into shopFenleis; onError is empty, so
     * on failure the list stays null and the sort popup never opens.
     */
    private void initFl() {
        OkHttpUtils.get().url("http://www.shop-app.example/shop/shop_big_class.php")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String string, int id) {
                Log.w("tag",string);
                shopFenleis= JiFenJson.ShopFenleiJson(string);
            }
        });
    }

    private void initListview() {
        adapter=new Business_ba_Adapter(this,list);
        business_shiliu_listView.setAdapter(adapter);
        ll_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needed because the category reply may not have arrived yet.
                if (shopFenleis!=null){
                    Pop.showPopfl(v, getApplication(),shopFenleis);
                }
            }
        });
        business_shiliu_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        im_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen receives the same city and coordinates used for this list.
                Intent intent = new Intent(ZhoubianShopActivity.this, Business_Search.class);
                Bundle bundle = new Bundle();
                bundle.putString("city_id", city_id);
                bundle.putString("lng",lng);
                bundle.putString("lat",lat);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        business_shiliu_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list view's positions are one ahead of indices into list, so position 1
                // reads list.get(0); pro_show "1" opens Hot_sale_Activity and any other value
                // opens the details screen, both given shop_id.
                String shop_id = list.get(position - 1).getShop_id();
                if (list.get(position-1).getPro_show().equals("1")){
                    Intent intent = new Intent(ZhoubianShopActivity.this, Hot_sale_Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("shop_id", shop_id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(ZhoubianShopActivity.this, Business_ba_DetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("shop_id", shop_id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });
    }
    /**
     * Ends both the refresh and load-more animations together, since either gesture ends here.
     */
    private void onLoad() {
        business_shiliu_listView.stopRefresh();
        business_shiliu_listView.stopLoadMore();
        business_shiliu_listView.setRefreshTime(refreshTime);
    }
    private void initPull() {
        business_shiliu_listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Asking for page 1 makes the reply clear list before adding, so the refresh
                // replaces rather than appends; onLoad runs after 500 ms whether or not the reply
                // has come.
                num=1;
                initOkhttp();
                business_shiliu_listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onLoad();
                    }
                },500);
            }

            @Override
            public void onLoadMore() {
                // num is raised before the request, so with num at 1 the request asks for page 2;
                // with no pages left only a toast is shown.
                if (refresh==true){
                    num++;
                    initOkhttp();
                }else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplication(),"没有更多内容",Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                business_shiliu_listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onLoad();
                    }
                },500);
            }
        });
    }
    /**
     * Posts the filters with page_num set to num as text, for example num 3 sends "3"; both
     * refresh and load-more rely on the reply to update list and refresh.
     */
    private void initOkhttp() {
        OkHttpUtils.post().url("http://www.shop-app.example/shop/zbsh_list.php")
                .addParams("xiaoqu_id",xiaoqu_id)
                .addParams("lng",lng)
                .addParams("lat",lat)
                .addParams("city_id",city_id)
                .addParams("class_id",class_id)
                .addParams("shop_list_class","1")
                .addParams("page_num",""+num)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String string, int id) {
                Log.w("tag",string);
                // A total of 0 shows the empty-state layout and empties the list.
                if (JiFenJson.TotJson(string) == 0) {
                    linear_default_1.setVisibility(View.VISIBLE);
                    list.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    linear_default_1.setVisibility(View.GONE);
                    // The list and paging state change only when the parsed reply has a total page
                    // value.
                    Business_01_Entity business_01_entity = ParseJSon.parseBusiness_01_Entity(string);
                    if (business_01_entity.getTotalPage()!=null){
                        // Example: cur_page "2" with totalPage "3" sets refresh true; "3" with "3"
                        // sets it false; a non-numeric value makes parseInt throw
                        // NumberFormatException.
                        page=Integer.parseInt(business_01_entity.getCur_page());
                        totalPage=Integer.parseInt(business_01_entity.getTotalPage());
                        if (page>=totalPage){
                            refresh=false;
                        }else {
                            refresh=true;
                        }
                        // A first-page reply resets num and empties list, so a refresh or category
                        // change shows only the new results and the next load-more asks for page
                        // 2.
                        if (page==1){
                            num=1;
                            list.clear();
                        }
                        // Pages after the first are appended to what list already holds.
                        list.addAll(business_01_entity.getList());
                        if (list==null){
                            linear_default_1.setVisibility(View.VISIBLE);
                        }else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    private void initID() {
        // Empty strings are sent to the server when these preferences were never saved.
        xiaoqu_id = SharedPreUtil.getString(this, "xiaoqu_id", "");
        lng=SharedPreUtil.getString(this,"xiaoqu_lng","");
        lat=SharedPreUtil.getString(this,"xiaoqu_lat","");
        city_id=SharedPreUtil.getString(this,"city_id","");
        num=1;
        business_shiliu_fanhui= (ImageView) findViewById(R.id.business_shiliu_fanhui);
        im_search= (ImageView) findViewById(R.id.im_search);
        infoOperating= (ImageView) findViewById(R.id.infoOperating);
        ll_sort= (LinearLayout) findViewById(R.id.ll_sort);
        ll_paiming= (LinearLayout) findViewById(R.id.ll_paiming);
        ll_xiaoliang= (LinearLayout) findViewById(R.id.ll_xiaoliang);
        linear_default_1= (LinearLayout) findViewById(R.id.linear_default_1);
        shop_xiaoqu= (TextView) findViewById(R.id.shop_xiaoqu);
        main_tv_tab1= (TextView) findViewById(R.id.main_tv_tab1);
        business_shiliu_listView= (XListView) findViewById(R.id.business_shiliu_listView);
        // 时间格式
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm",
                Locale.getDefault());
        // 当前时间
        Date curDate = new Date();
        // 获取可以更新的刷新时间
        refreshTime = formatter.format(curDate);
        // Turns on the pull-up load-more gesture that onLoadMore handles.
        business_shiliu_listView.setPullLoadEnable(true);

    }

    /**
     * A category was picked: its id becomes the filter and the list is fetched again from page 1.
     */
    @Subscribe
    public void onEventMainThread(IntEnvent event) {
        // The event's int indexes shopFenleis, so it must lie within that list's size; the int id
        // becomes a string, for example 5 gives "5".
        class_id=shopFenleis.get(event.getMsg()).getBig_class_id()+"";
        num=1;
        initOkhttp();
        main_tv_tab1.setText(shopFenleis.get(event.getMsg()).getBig_class_name());
    }
    /**
     * Unregistering stops category events from being sent to the finished activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
