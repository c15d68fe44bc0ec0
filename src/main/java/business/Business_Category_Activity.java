/*
 * Lists the shops of one category around the user's saved community. onCreate binds the views and
 * reads the community id, coordinates and city id from shared preferences. requestdata reads
 * class_id and a heading from the intent, then fetches page 1 of the shop list on a background
 * thread. The result comes back through the Handler on the main thread, which builds
 * Business_ba_Adapter. Tapping a row opens that shop's details and closes this screen.
 */
package business;

import adapters.Business_ba_Adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torlano.shequbao.R;

import entities.Business_Ba_Dtail_Entity;

import java.util.ArrayList;
import java.util.List;

import sql.SharedPreUtil;

import utils.HttpUtils_2;
import utils.ParseJSon;

public class Business_Category_Activity extends Activity implements
        AdapterView.OnItemClickListener
{

    /**
     * These four values are read once in onCreate and then go straight into the request query
     * string.
     */
    private String xiaoqu_id;
    /**
     * This list is replaced with the parsed list when an OK message arrives.
     */
    private List<Business_Ba_Dtail_Entity> list = new ArrayList<Business_Ba_Dtail_Entity>();
    private Business_ba_Adapter adapter;

    /**
     * The what codes used between the worker thread and the handler.
     */
    private static final int OK = 1;
    private static final int ERROR = 2;

    private ImageView business_shiliu_fanhui;
    private TextView shiliu_tou_textView;

    private String lng;
    private String lat;

    private ListView listView;
    protected static final String PATH = "http://www.community-app.example/shop/shop_list.php?";
    private String city_id;

    /**
     * The Handler is created on the main thread and is therefore bound to its looper, so
     * handleMessage runs where the ListView may be updated.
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
                // msg.obj carries the list parsed on the worker thread. adapter is set only here,
                // and onItemClick reads from it.
                list = (List<Business_Ba_Dtail_Entity>) msg.obj;
                adapter = new Business_ba_Adapter(
                        Business_Category_Activity.this, list);
                listView.setAdapter(adapter);

                break;
            }
            case ERROR:
            {
                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(Business_Category_Activity.this, "网络异常，请检查", 0)
                        .show();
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
        setContentView(R.layout.business_shiliu_comein);

        init();

        // Each key falls back to an empty string, which is then sent as an empty query value.
        xiaoqu_id = SharedPreUtil.getString(Business_Category_Activity.this,
                "xiaoqu_id", "");
        lng = SharedPreUtil.getString(Business_Category_Activity.this,
                "xiaoqu_lng", "");
        lat = SharedPreUtil.getString(Business_Category_Activity.this,
                "xiaoqu_lat", "");
        city_id = SharedPreUtil.getString(Business_Category_Activity.this,
                "city_id", "");
        business_shiliu_fanhui.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                finish();

            }
        });

        // requestdata is called after the preference fields are set, because the worker thread
        // reads them when it builds the URL.
        requestdata();
        listView.setOnItemClickListener(this);
    }

    /**
     * getExtras is dereferenced directly, so this screen expects to be started with a Bundle
     * holding class_id and quanbu. getInt returns 0 when class_id is missing.
     */
    private void requestdata()
    {
        Intent shiliuIntent = getIntent();
        Bundle bundle = shiliuIntent.getExtras();
        int class_id = bundle.getInt("class_id");
        Toast.makeText(getApplicationContext(), class_id + "--", 0).show();
        String quanbu = bundle.getString("quanbu");
        shiliu_tou_textView.setText(quanbu);

        new Thread(new Runnable()
        {

            @Override
            public void run()
            {
                // The worker sends ERROR only when there is no connection. A null or empty
                // response sends nothing, so the list stays as it was and no message is shown.
                if (HttpUtils_2.isNetWorkConn(Business_Category_Activity.this))
                {
                    // Example query:
                    // xiaoqu_id=12&lng=..&lat=..&city_id=3&page_num=1&shop_list_class=1&class_id=5.
                    // page_num is fixed at 1, so only the first page is ever loaded.
                    byte[] buff = HttpUtils_2.getHttpResult(PATH + "xiaoqu_id="
                            + xiaoqu_id + "&lng=" + lng + "&lat=" + lat
                            + "&city_id=" + city_id + "&page_num=1"
                            + "&shop_list_class=1" + "&class_id=" + class_id);
                    if (buff != null && buff.length != 0)
                    {
                        String jsonString = new String(buff, 0, buff.length);
                        List<Business_Ba_Dtail_Entity> list = ParseJSon
                                .parsebaJSonString(jsonString);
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

        }).start();

    }

    private void init()
    {
        business_shiliu_fanhui = (ImageView) findViewById(R.id.business_shiliu_fanhui);
        shiliu_tou_textView = (TextView) findViewById(R.id.shiliu_tou_textView);
        listView = (ListView) findViewById(R.id.business_shiliu_listView);

    }

    /**
     * arg2 is the row position and is looked up in the adapter currently attached to the list.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
    {
        Business_Ba_Dtail_Entity entity = (Business_Ba_Dtail_Entity) adapter
                .getItem(arg2);
        String shop_id = entity.getShop_id();
        String callPhone = entity.getShop_phone();
        Intent intent = new Intent(Business_Category_Activity.this,
                Business_ba_DetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("shop_id", shop_id);
        bundle.putString("callPhone", callPhone);
        intent.putExtras(bundle);
        startActivity(intent);
        // finish removes this list from the back stack, so leaving the details screen does not
        // return here.
        finish();

    }
}
