/*
 * Shows a two-level category browser. The left list holds top-level categories from the
 * product_class endpoint, and the right list shows the sub-groups of whichever one is selected.
 * Both adapters wrap this activity's own lists, so filling or clearing those lists and then
 * calling notifyDataSetChanged is how the views change. onCreate's order matters: initID reads the
 * ids the request sends and finds the views, and initListView creates the adapters that the
 * response callback later updates.
 */
package com.shop.AllFenlei;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shop.ShopCart.ShowShopCartActivity;
import com.torlano.shequbao.R;
import com.torlano.shequbao.activity.shoppingmall.ShoppingSearch;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import sql.SharedPreUtil;

public class AllFenleiActivity extends FragmentActivity {

    private ListView all_fenlei_big_listview;
    private ListView all_fenlei_small_listview;
    /**
     * Backing list shared with bigClassifacatonAdapter; it is filled once, when the response
     * arrives.
     */
    private List<BigClassification> bigClassifications = new ArrayList<>();
    /**
     * Backing list for the right-hand adapter; it is cleared and refilled on each left-hand
     * selection.
     */
    private List<Classification> classifications = new ArrayList<>();
    private BigClassifacatonAdapter bigClassifacatonAdapter;
    private ClassificationAdapter classificationAdapter;
    private RelativeLayout ll_cart_num_bg;
    private TextView ed_search;
    private ImageView iv_back;
    private String xiaoqu_id;
    private String city_id;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_fenlei);
        initID();
        // The request only starts here; the adapters its callback updates are created by
        // initListView on the next line.
        initOkhttp();
        initListView();
        initItemListen();
        initListen();
    }



    private void initItemListen() {
        all_fenlei_big_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes bigClassifications; each top-level item carries its sub-groups
                // as a JSON string, which is parsed again on every tap.
                Log.i("tag",bigClassifications.get(position).getType_class_list());
                classifications.clear();
                classifications.addAll(ClassificationJson.ClassificationJson(bigClassifications.get(position).getType_class_list()));
                classificationAdapter.notifyDataSetChanged();
                // Moves the highlight, then redraws the left list so the old row turns gray and
                // the new one white.
                bigClassifacatonAdapter.setSelectedItem(position);
                bigClassifacatonAdapter.notifyDataSetChanged();
            }
        });


    }

    private void initListView() {
        bigClassifacatonAdapter = new BigClassifacatonAdapter(bigClassifications,AllFenleiActivity.this);
        all_fenlei_big_listview.setAdapter(bigClassifacatonAdapter);
        classificationAdapter = new ClassificationAdapter(classifications,AllFenleiActivity.this);
        all_fenlei_small_listview.setAdapter(classificationAdapter);

    }

    private void initOkhttp() {
        OkHttpUtils.post().url("http://www.mall-server.example/mall/product_class.php")
                .addParams("xiaoqu_id", xiaoqu_id)
                .addParams("city_id", city_id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.w("tag", response);
                // Appended without clearing, so a second response would duplicate the left-hand
                // entries.
                bigClassifications.addAll(ClassificationJson.BigClassificationJson(response));


                AllFenleiActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Index 0 is marked selected even when the list is empty, but the right
                        // list is filled only when a first item exists.
                        bigClassifacatonAdapter.setSelectedItem(0);
                        bigClassifacatonAdapter.notifyDataSetChanged();
                        if (!bigClassifications.isEmpty()) {
                            classifications.addAll(ClassificationJson.ClassificationJson(bigClassifications.get(0).getType_class_list()));
                        }
                        classificationAdapter.notifyDataSetChanged();
                    }
                });

            }
        });

    }



    private void initListen() {
        ll_cart_num_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(getApplication(), ShowShopCartActivity.class);
                startActivity(intent);
                // Opening the cart closes this screen, while search below leaves it on the back
                // stack.
                finish();
            }
        });

        ed_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(AllFenleiActivity.this, ShoppingSearch.class);
                startActivity(intent);
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllFenleiActivity.this.finish();
            }
        });

    }



    private void initID() {
        // Read before initOkhttp sends them; both are empty strings when unset.
        xiaoqu_id = SharedPreUtil.getString(AllFenleiActivity.this, "xiaoqu_id", "");
        city_id = SharedPreUtil.getString(AllFenleiActivity.this, "city_id", "");
        all_fenlei_big_listview = (ListView) findViewById(R.id.all_fenlei_big_listview);
        all_fenlei_small_listview = ( ListView) findViewById(R.id.all_fenlei_small_listview);
        ll_cart_num_bg= (RelativeLayout) findViewById(R.id.ll_cart_num_bg);
        ed_search = (TextView) findViewById(R.id.ed_search);
        iv_back = (ImageView) findViewById(R.id.iv_back);

    }
}
