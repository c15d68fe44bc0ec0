/*
 * Shows one shop's details. onCreate reads shop_id and callPhone from the intent, then fetches the
 * shop's JSON on a background thread using shop_id. An OK message fills the text views and loads
 * the photo with Picasso, and it also stores the coordinates and address. call() wires two
 * buttons: one dials callPhone, and the other opens Baidu_DetailsActivity with the stored
 * coordinates. Both buttons finish this screen after starting the next one.
 */
package business;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.torlano.shequbao.R;

import entities.Business_Detail_Entity;

import utils.HttpUtils_2;
import utils.ParseJSon;

/**
 * @description 商家详情页面
 *
 */
public class Business_Details_Activity extends Activity
{
    private ImageView detail_image;
    private TextView business_pingJia_01;
    private TextView shop_detail_name;
    private TextView shop_detail_time;
    private TextView shop_detail_Address;
    private TextView shop_detail_phone;
    /**
     * Holds the single parsed shop entity, despite its name.
     */
    private Business_Detail_Entity list;
    private static final String path = "http://www.community-app.example/shop/shop_show.php?shop_id=";
    private String shop_id;
    private static final int OK = 1;
    private static final int ERROR = 2;
    private String callPhone;
    private TextView tv_tou;
    private ScrollView sv;
    /**
     * Stored by the OK message and read later by the map button. Until that message arrives they
     * keep the double default of 0.0 and address stays null.
     */
    private double lat;
    private double lng;
    private String address;
    private String name;
    /**
     * Created on the main thread, so handleMessage runs there and may update views. An ERROR
     * message reaches the default branch and changes nothing.
     */
    private Handler handler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
            case OK:
            {
                list = (Business_Detail_Entity) msg.obj;
                lat = list.getShop_lat();
                lng = list.getShop_lng();
                address = list.getShop_address();
                if (list != null)
                {
                    shop_detail_name.setText(list.getShop_name());
                    shop_detail_time.setText(list.getShop_hours());
                    shop_detail_Address.setText(list.getShop_address());
                    shop_detail_phone.setText(list.getShop_phone());
                    // Picasso loads the photo URL asynchronously and puts it into detail_image
                    // when it is ready.
                    Picasso.with(Business_Details_Activity.this)
                            .load(list.getShop_photos()).into(detail_image);
                }

                break;
            }
            default:
                break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_frag_liview_item_detail);

        init();
        findViewById(R.id.business_details_fanhui).setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View arg0)
                    {
                        finish();
                    }
                });
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // callPhone comes from the caller's intent, not from the fetched details, so the call
        // button works before the request finishes.
        shop_id = bundle.getString("shop_id");
        callPhone = bundle.getString("callPhone");
        name = bundle.getString("name");
        tv_tou.setText("商家详情");
        tv_tou.setTextSize(15);
        // The network read runs off the main thread. The parsed entity goes back through handler
        // as an OK message, and a null or empty response sends nothing.
        new Thread()
        {
            public void run()
            {
                if (HttpUtils_2
                        .isNetWorkConn(Business_Details_Activity.this))
                {
                    byte[] buff = HttpUtils_2
                            .getHttpResult(path + shop_id);
                    if (buff != null && buff.length != 0)
                    {
                        String jsonString = new String(buff, 0, buff.length);
                        Business_Detail_Entity list = ParseJSon
                                .parseDetailJsonString(jsonString);
                        Message msg = Message.obtain();
                        msg.obj = list;
                        msg.what = OK;
                        handler.sendMessage(msg);
                    }
                }
                else
                {
                    Message msg = Message.obtain();
                    msg.what = ERROR;
                    handler.sendMessage(msg);
                }
            }
        }.start();
        // The buttons are wired immediately rather than after the data arrives, so they read
        // whatever lat, lng and address hold at click time.
        call();

    }

    private void call()
    {
        findViewById(R.id.callphone).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {

                Intent intent = new Intent();
                // ACTION_CALL places the call directly rather than opening the dialer, and it
                // needs the CALL_PHONE permission.
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + callPhone));
                startActivity(intent);

                finish();
            }
        });

        findViewById(R.id.get_baiduditu).setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View arg0)
                    {
                        Intent intent = new Intent(
                                Business_Details_Activity.this,
                                Baidu_DetailsActivity.class);
                        Bundle bundle = new Bundle();
                        // Baidu_DetailsActivity reads only shop_lat and shop_lng from this bundle.
                        bundle.putString("address", address);
                        bundle.putString("shop_id", shop_id);
                        bundle.putDouble("shop_lat", lat);// 纬度
                        bundle.putDouble("shop_lng", lng);// 经度
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // Finishing here means that backing out of the map skips this screen.
                        finish();

                    }
                });
    }

    /**
     * Must run after setContentView. The later code uses these fields, except business_pingJia_01
     * and sv.
     */
    public void init()
    {
        detail_image = (ImageView) findViewById(R.id.detail_image);
        business_pingJia_01 = (TextView) findViewById(R.id.business_pingJia_01);
        shop_detail_name = (TextView) findViewById(R.id.shop_detail_name);
        shop_detail_time = (TextView) findViewById(R.id.shop_detail_time);
        shop_detail_Address = (TextView) findViewById(R.id.shop_detail_Address);
        shop_detail_phone = (TextView) findViewById(R.id.shop_detail_phone);
        tv_tou = (TextView) findViewById(R.id.tv_tou);
        sv = (ScrollView) findViewById(R.id.sv);
    }
}
