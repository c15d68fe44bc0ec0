/*
 * A city-scoped community search screen: each edit of the search box runs a background HTTP query,
 * and the worker thread posts the parsed result list to the handler, which shows it in the
 * ListView or an empty placeholder. Tapping a row sends a save request for that community together
 * with the stored member id and login mark. The parsed reply comes back through the handler under
 * code 3, where its fields are written to preferences before the screen opens AidMainActivity and
 * finishes. Every network path runs off the main thread and touches views only through the
 * handler.
 */
package shouye;

import adapters.SoXiaoQuAdapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torlano.shequbao.R;
import com.torlano.shequbao.activity.AidMainActivity;

import custom.auto_layout.AutoLayoutActivity;

import entities.CunChu_Entity;
import entities.so_Entity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import sql.SharedPreUtil;
import sql.SharedPreUtils;

import utils.HttpUtils_2;
import utils.ParseJSon;
import utils.ToastUtil;

/**
 * 查询后页面
 */
@SuppressLint("ShowToast")
public class select_after extends AutoLayoutActivity implements AdapterView.OnItemClickListener {
    /**
     * Base for the save request; onItemClick appends the encoded xiaoqu_id, member_id and
     * login_mark.
     */
    protected static final String PATH1 = "http://www.community-host.example/xiaoqu/save_xiaoqu.php?";
    private static final String so_path ="http://www.community-host.example/xiaoqu/so_xiaoqu.php?";
    /**
     * Message codes for the handler: OK carries a List of so_Entity, ERROR carries no payload, and
     * error (3) carries a CunChu_Entity.
     */
    private static final int OK = 1;
    private static final int ERROR = 2;
    private static final int error = 3;

    /**
     * Filled from the launching intent's extras in bindXml and sent with every search query.
     */
    private String city_name;
    private String city_id;
    /**
     * Holds the search box text from the latest change and is sent as xiaoqu_name.
     */
    private String xiaoquname;
    /**
     * Read from SharedPreUtils in bindXml and sent with the save request.
     */
    private String member_id;
    private String login_mark;
    private ImageView ivDeleteText;
    private EditText xiaoQu_searchqq;
    private TextView after_passavlue;
    private ListView listView;
    /**
     * Replaced on every non-null search result; onItemClick looks up the tapped row by position in
     * it.
     */
    private SoXiaoQuAdapter adapter;
    private LinearLayout linear_default_2;
    private LinearLayout tv_querl;

    /**
     * Created while the activity is being constructed, so handleMessage runs on the main thread
     * and can update views with results posted by the worker threads.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case OK:
                    List<so_Entity> list = (List<so_Entity>) msg.obj;
                    // A null list means the parser returned nothing, so the placeholder is shown
                    // and the user is asked to enter the full community name.
                    if (list == null) {
                        linear_default_2.setVisibility(View.VISIBLE);
                        ToastUtil.showToast(getApplicationContext(),"请输入您的小区全名,再试一次");
                        // Passing OK (value 1) falls into case 1 of setBackgroundBlack, which
                        // hides the overlay.
                        setBackgroundBlack(all_choice_layout,OK);
                    } else {
                        linear_default_2.setVisibility(View.GONE);
						/*只要有数据刷新ListView*/
                        adapter =new SoXiaoQuAdapter(list,select_after.this);
                        listView.setAdapter(adapter);
                        /*隐藏黑色阴影*/
                        setBackgroundBlack(all_choice_layout,OK);
                    }
                    break;
                case ERROR:
                    ToastUtil.showToast(getApplicationContext(),"网络有问题，请检测");
                    break;
                case error:
                    CunChu_Entity list1 = (CunChu_Entity) msg.obj;
                    String xiaoQu_address = list1.getXiaoqu_address();
                    String xiaoQu_id = list1.getXiaoqu_id();
                    String xiaoqu_lat = list1.getXiaoqu_lat();
                    String xiaoqu_lng = list1.getXiaoqu_lng();
                    String xiaoQu_name = list1.getXiaoqu_name();
                    // These locals shadow the city fields, so the city saved here comes from the
                    // server reply and not from the intent.
                    String city_id = list1.getXiqoqu_city_id();
                    String city_name = list1.getCity_name();
						/*存储数据*/
                    SharedPreUtil.putString(select_after.this, "city_name", city_name);
                    SharedPreUtil.putString(select_after.this, "xiaoqu_id", xiaoQu_id);
                    SharedPreUtil.putString(select_after.this, "xiaoqu_name", xiaoQu_name);
                    SharedPreUtil.putString(select_after.this, "xiaoqu_address", xiaoQu_address);
                    SharedPreUtil.putString(select_after.this, "city_id", city_id);
                    SharedPreUtil.putString(select_after.this, "xiaoqu_lat", xiaoqu_lat);
                    SharedPreUtil.putString(select_after.this, "xiaoqu_lng", xiaoqu_lng);
						/*当查询完全后，跳转到首页*/
                    Intent intent = new Intent(select_after.this,AidMainActivity.class);
                    startActivity(intent);
						/*销毁当前的页面*/
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_after);
        bindXml();
        listView.setOnItemClickListener(this);
        after_passavlue.setText(city_name);
        //显示黑色阴影
        setBackgroundBlack(all_choice_layout,0);

        tv_querl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                    /*隐藏黑色阴影, 并销毁activity*/
                setBackgroundBlack(all_choice_layout,OK);
                finish();
            }
        });
    }
    /**所有选择框*/
    private LinearLayout all_choice_layout = null;
    /**
     * what = 0 shows the view and what = 1 hides it; any other value leaves its visibility
     * unchanged.
     */
    public void setBackgroundBlack(View view,int what) {
        switch (what) {
            case 0:
                view.setVisibility(View.VISIBLE);
                break;
            case 1:
                view.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    };
    private void bindXml() {
        all_choice_layout = (LinearLayout) findViewById(R.id.all_choice_layout);
        xiaoQu_searchqq =(EditText) findViewById(R.id.xiaoQu_searchqq);
        listView = (ListView) findViewById(R.id.listView_search);
        after_passavlue = (TextView) findViewById(R.id.after_passavlue);
        tv_querl = (LinearLayout) findViewById(R.id.tv_querl);
        linear_default_2 = (LinearLayout) findViewById(R.id.linear_default_2);
        member_id = SharedPreUtils.getString(getApplicationContext(), "member_id", "");
        login_mark = SharedPreUtils.getString(getApplicationContext(), "login_mark", "");
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        city_name = bundle.getString("city_name");
        city_id = bundle.getString("city_id");
        // Every character change fires Loading, so each keystroke starts its own thread and
        // request, and the list shows whichever reply the handler receives last.
        xiaoQu_searchqq.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence charsequence, int i,int j, int k) {
                Loading();
            }
            public void beforeTextChanged(CharSequence charsequence, int i,int j, int k) {
            }
            public void afterTextChanged(Editable editable) {
            }
        });
    }
    //条目点击事件
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        so_Entity so_item = (so_Entity)adapter.getItem(arg2);
        // Declared final so the anonymous Runnable can capture it.
        final String xiaoqu_id = so_item.getXiaoqu_id();
        new Thread(new Runnable() {
            public void run() {
                // Without a connection, ERROR is posted and only a toast appears.
                if(HttpUtils_2.isNetWorkConn(select_after.this)) {
                    String url2 = PATH1 + "xiaoqu_id=" + encodeParam(xiaoqu_id) + "&member_id=" + encodeParam(member_id) + "&login_mark=" + encodeParam(login_mark);
                    byte [] buff = HttpUtils_2.getHttpResult(url2);
                    // A null or empty reply ends the thread without posting anything, so the
                    // screen stays as it was.
                    if(buff == null || buff.length ==0) {
                        return;
                    }else {
                        // Decodes with the platform default charset.
                        String json = new String(buff, 0, buff.length);
                        CunChu_Entity list = ParseJSon.parseCunJson(json);
                        Message msg = Message.obtain();
                        msg.obj = list;
                        // Code 3 routes the parsed entity to the branch that stores it and opens
                        // the main screen.
                        msg.what = error;
                        handler.sendMessage(msg);
                    }
                }else {
                    Message msg = Message.obtain();
                    msg.what = ERROR;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }
    /**
     * String.valueOf turns a null into the text "null" before encoding; for example, "a b&c"
     * becomes "a+b%26c".
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }
    /*加载小区搜索数据*/
    private void Loading() {
        xiaoquname = xiaoQu_searchqq.getText().toString();
        // Spaces are removed from each value before encoding, so " 北京 " is sent as the
        // percent-encoded form of "北京".
        final String url1 ="http://www.community-host.example/xiaoqu/so_xiaoqu.php?city_name="+encodeParam(String.valueOf(city_name).replace(" ",""))+
                "&xiaoqu_name=" + encodeParam(String.valueOf(xiaoquname).replace(" ","")) + "&city_id="+encodeParam(String.valueOf(city_id).replace(" ",""));
        //将多余的空格都给去掉
        final String url= url1.replace(" ","");
        new Thread(new Runnable() {
            public void run() {
                if(HttpUtils_2.isNetWorkConn(select_after.this)) {
                    byte [] buff = HttpUtils_2.getHttpResult(url);
                    if(buff == null || buff.length ==0) {
                        return;
                    }else {
                        String json = new String(buff, 0, buff.length);
                        // The list is posted unchanged, even when it is null, and the handler
                        // decides between the list and the placeholder.
                        List<so_Entity> list = ParseJSon.SoparseJsonString(json);
                        Message msg = Message.obtain();
                        msg.obj = list;
                        msg.what = OK;
                        handler.sendMessage(msg);
                    }
                }else {
                    Message msg = Message.obtain();
                    msg.what = ERROR;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }
}
