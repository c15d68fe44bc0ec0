/*
 * Shows one shop's detail page. It fetches the shop record on a background thread, parses it, and
 * posts it to a main-thread Handler. The Handler fills the views, hides sections whose data is
 * empty, and stores the phone number, coordinates and collect state. A second background fetch of
 * the same endpoint, sent without login values, yields the related-shop list for the embedded list
 * view, and tapping a row reopens this activity for that shop. Click handlers lead to the call,
 * map, review, hot-sale, share and collect screens, and several of them read fields that are
 * filled only when the first response arrives.
 */
package business;

import adapters.Bus_detail_adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.torlano.listener.AsynRespListener;
import com.torlano.shequbao.AidApplication;
import com.torlano.shequbao.R;
import com.torlano.shequbao.activity.witlife.SharePopWindow;
import com.torlano.webclient.CU_VolleyTool;
import com.torlano.webclient.ShareContent;

import custom.auto_layout.AutoLayoutActivity;

import entities.Bus_Detail_Entity_1;
import entities.Bus_Detail_Entity_1_1;
import entities.Bus_Detail_Entity_2;
import entities.Business_Detail_Entity;
import entities.Collect_Entity;

import java.util.List;

import me.Login;

import org.apache.http.Header;

import shouye.ListViewForScrollView;

import sql.SharedPreUtils;

import utils.Clear_ShareUtils;
import utils.HttpUtils_2;
import utils.LoadingUtils;
import utils.ParseJSon;
import utils.ToastUtil;

/**
 * Serves as the item listener for the related-shop list and as the click listener for the collect,
 * share, overlay and hot-sale views. onClick tells these apart by view id.
 */
public class Business_ba_DetailsActivity extends AutoLayoutActivity implements OnItemClickListener, OnClickListener {
    /**
     * Base query URL that ends at the shop id. Any further parameters are appended after it as
     * "&name=value" pairs.
     */
    private static final String path = "http://www.shop-service.example/shop/shop_show.php?shop_id=";

    /**
     * Message codes shared by the worker threads and the handler. OK carries a
     * Business_Detail_Entity, OK1 carries a list of Bus_Detail_Entity_2, and ERROR carries no
     * object.
     */
    private static final int OK = 1;
    private static final int ERROR = 2;
    private static final int OK1 = 3;
    private ScrollView sv;
    private TextView hot_hot_sell, Show_and_Hide_1;
    private ImageView get_baiduditu, im_scollect, business_ba_details_fanhui, detail_image, phone;
    private TextView business_pingJia_01, shop_detail_name, shop_detail_time, shop_detail_Address, shop_detail_phone, tv_zpj, tv_price, tv_user_nick,
            tv_date, tv_re_content, tv_shop_zpj, tv_tou;
    private ExpandableTextView tv_shop_description;
    private TextView tv_shop_recommend;
    /**
     * Parsed shop record, assigned only when an OK message arrives and null until then. The
     * write-review and share actions both read from it.
     */
    private Business_Detail_Entity list;
    /**
     * Related shops shown in lv_pj_cai. onItemClick uses the tapped row position as a direct index
     * into this list.
     */
    private List<Bus_Detail_Entity_2> list1;
    private ListViewForScrollView lv_pj_cai;
    private Bus_detail_adapter adapter;
    private ImageView im_shop_icon;
    private RatingBar shop_detail_xing;
    private LinearLayout all_choice_layout, linear_s_collect, linear_s_share, linear_write;
    private SharePopWindow sharePopWindow;
    /**
     * member_id and login_mark are reloaded from preferences on every collect tap, just before
     * collect() sends them. callPhone, address and the coordinates are copied from the shop record
     * for the dialog and map handlers.
     */
    private String shop_id, login_mark, pro_show, member_id, callPhone, address;
    private RelativeLayout Show_and_Hide_2; // 显示与隐藏

    /**
     * Both stay 0 until the detail response arrives, so opening the map before then passes 0,0.
     */
    private double shop_lat, shop_lng;

    Dialog lDialog;
    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ShareSDK is initialised here, before any share popup can be opened from this screen.
        ShareSDK.initSDK(this);
        setContentView(R.layout.business_ba_details);
        // init must run before comeback() and the listener registrations below, because they use
        // the view fields it assigns. Calling them first would dereference null.
        init();
        comeback();
        Intent intent = this.getIntent();
        // The caller must put "shop_id" into the extras. getExtras() returns null when the intent
        // carries none, and this line would then throw.
        shop_id = intent.getExtras().getString("shop_id");
        // These locals shadow the fields of the same names. The worker thread and the write-review
        // listener both use the values read at this moment, so a later login does not reach them
        // in this screen instance.
        final String member_id = SharedPreUtils.getString(this, "member_id", ""); // 用来判断是否已经登陆
        final String login_mark = SharedPreUtils.getString(this, "login_mark", "");
        // Each outcome message from the thread below stops this progress dialog in the handler.
        LoadingUtils.startProgressDialog(this);
        new Thread() {
            @Override
            public void run() {
                if (HttpUtils_2.isNetWorkConn(Business_ba_DetailsActivity.this)) {
                    // For example, shop_id "42" with empty login values requests path +
                    // "42&member_id=&login_mark=". The whole response body is treated as one JSON
                    // text.
                    byte[] buff = HttpUtils_2.getHttpResult(path + shop_id + "&member_id=" + member_id + "&login_mark=" + login_mark);

                    if (buff != null && buff.length != 0) {
                        // Decodes the bytes with the platform default charset.
                        String jsonString = new String(buff, 0, buff.length);
                        // Parsing runs off the main thread, and only the handler touches views.
                        Business_Detail_Entity list = ParseJSon.parseDetailJsonString(jsonString);
                        Message msg = Message.obtain();
                        msg.obj = list;
                        msg.what = OK;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = Message.obtain();
                        msg.what = ERROR;
                        handler.sendMessage(msg);
                    }

                } else {
                    // With no network the handler receives ERROR, which closes the dialog and
                    // shows a toast.
                    Message msg = Message.obtain();
                    msg.what = ERROR;
                    handler.sendMessage(msg);
                }
            }
        }.start();


        // 调用电话
        call();


        // Write-review entry. A logged-in user with the record already loaded goes to the review
        // screen with the shop name and id. Anyone else is sent to Login and this screen closes.
        findViewById(R.id.linear_write).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (member_id.length() != 0 && login_mark.length() != 0) {
                    // Returns silently until the OK message has stored the record, because the
                    // shop name comes from it.
                    if (list == null) {
                        return;
                    }


                    // 用来传分店的值
                    Intent intent = new Intent(Business_ba_DetailsActivity.this, Public_PjActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("shop_name", list.getShop_name());
                    bundle.putString("shop_id", shop_id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    // 没有登陆，跳到登陆界面
                    Intent intent = new Intent(Business_ba_DetailsActivity.this, Login.class);
                    startActivity(intent);
                    finish();
                }

            }
        });


        // Starts the second fetch. Both threads run at the same time, so OK and OK1 can reach the
        // handler in either order, and each one stops the progress dialog.
        loadShopList();
        lv_pj_cai.setOnItemClickListener(this);
        linear_s_collect.setOnClickListener(this);
        linear_s_share.setOnClickListener(this);
        all_choice_layout.setOnClickListener(this);
        hot_hot_sell.setOnClickListener(this);
        // Scrolls to the top now, again after the list is bound, and again in onResume.
        sv.smoothScrollTo(0, 0);
    }

    /**
     * Loads the related-shop list from the same endpoint without login parameters and posts OK1.
     * If the body is null or empty, nothing is posted from this branch.
     */
    private void loadShopList() {
        // 显示进度对话框
        LoadingUtils.startProgressDialog(this);
        new Thread() {
            @Override
            public void run() {
                if (HttpUtils_2.isNetWorkConn(Business_ba_DetailsActivity.this)) {

                    byte[] buff = HttpUtils_2.getHttpResult(path + shop_id);

                    if (buff != null && buff.length != 0) {

                        String jsonString = new String(buff, 0, buff.length);

                        // Reads the same kind of response as the detail call but parses it with a
                        // different routine, which returns a list.
                        List<Bus_Detail_Entity_2> list = ParseJSon.parseBus_Detail_Entity_2s(jsonString);
                        Message msg = Message.obtain();
                        msg.obj = list;
                        msg.what = OK1;
                        handler.sendMessage(msg);
                    }

                } else {
                    Message msg = Message.obtain();
                    msg.what = ERROR;
                    handler.sendMessage(msg);
                }
            }
        }.start();
    }

    /**
     * Connects the phone row to a confirmation dialog and the address row to the map screen. Both
     * handlers read callPhone, address and the coordinates at click time, so they see whatever the
     * OK message has stored by then.
     */
    private void call() {
        findViewById(R.id.linear_hidden).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Shows the title and the stored number. The actual dial happens only when the
                // dialog's ok image is tapped.
                showCustomMessage("商家电话", callPhone);

            }
        });


        findViewById(R.id.linear_shop_address).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // 携带地址去百度地图界面
                Intent intent = new Intent(Business_ba_DetailsActivity.this, Baidu_DetailsActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("address", address);
                bundle.putString("shop_id", shop_id);
                bundle.putDouble("shop_lat", shop_lat); // 纬度
                bundle.putDouble("shop_lng", shop_lng); // 经度
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
    }

    /**
     * Created during field initialisation on the main thread, so its messages run there. It is the
     * only place where network results update views.
     */
    private Handler handler = new Handler() {
        private String member_collect;

        public void handleMessage(Message msg) {
            switch (msg.what) {

                case OK:
                    // The record is stored in the activity field before it is used, so that later
                    // handlers such as write-review and share can read it.
                    list = (Business_Detail_Entity) msg.obj;
                    LoadingUtils.stopProgressDialog();
                    // A pro_show value of "1" shows Show_and_Hide_2 and hides Show_and_Hide_1. Any
                    // other value does the reverse.
                    pro_show = list.getPro_show();
                    if (pro_show.equals("1")) { // 显示
                        Show_and_Hide_2.setVisibility(View.VISIBLE);
                        Show_and_Hide_1.setVisibility(View.GONE);
                    } else {
                        Show_and_Hide_2.setVisibility(View.GONE);
                        Show_and_Hide_1.setVisibility(View.VISIBLE);
                    }


                    shop_lat = list.getShop_lat();
                    shop_lng = list.getShop_lng();

                    callPhone = list.getShop_phone();
                    // A collect value of "0" shows the empty icon and "1" the filled one. Any
                    // other value leaves the icon unchanged.
                    member_collect = list.getMember_collect();
                    if (member_collect.equals("0")) { // 没有收藏
                        im_scollect.setImageResource(R.drawable.s_collect);
                    } else if (member_collect.equals("1")) { // 收藏
                        im_scollect.setImageResource(R.drawable.s_collected_1);
                    }

                    String shop_star = list.getShop_stars();

                    // The star text is parsed as a float, so "4.5" gives 4.5 stars. Null or empty
                    // text falls back to a full 5.
                    if (!TextUtils.isEmpty(shop_star)) {
                        shop_detail_xing.setRating(Float.parseFloat(shop_star));
                    } else {
                        shop_detail_xing.setRating(5);
                    }
                    // The placeholder is set as the background first, so it remains when there is
                    // no photo and shows while Picasso loads one.
                    detail_image.setBackgroundResource(R.drawable.icon_default_l); // 设置默认图片
                    if (list != null) {
                        // Each row is hidden when its value is empty, but its text is still set.
                        if (TextUtils.isEmpty(list.getShop_name())) {
                            findViewById(R.id.linear_shop_name).setVisibility(View.GONE);
                        }
                        shop_detail_name.setText(list.getShop_name());
                        if (TextUtils.isEmpty(list.getShop_hours())) {
                            findViewById(R.id.linear_shop_time).setVisibility(View.GONE);
                        }
                        shop_detail_time.setText(list.getShop_hours());
                        if (TextUtils.isEmpty(list.getShop_address())) {
                            findViewById(R.id.linear_shop_address).setVisibility(View.GONE);
                        }
                        shop_detail_Address.setText(list.getShop_address());
                        // Kept for the map screen, which receives it when the address row is
                        // tapped.
                        address = list.getShop_address();
                        String callphone = list.getShop_phone();
                        if (TextUtils.isEmpty(callphone)) {
                            findViewById(R.id.linear_hidden).setVisibility(View.GONE);
                        }
                        shop_detail_phone.setText("电话:" + list.getShop_phone());

                        if (TextUtils.isEmpty(list.getShop_photos())) {
                            detail_image.setBackgroundResource(R.drawable.icon_default_l); // 设置默认图片
                        } else {
                            detail_image.setVisibility(View.VISIBLE);
                            Picasso.with(Business_ba_DetailsActivity.this).load(list.getShop_photos()).into(detail_image);
                        }

                        // The review count drives two views. An empty count hides the count row
                        // and the see-all link. A count such as "12" shows 12 and sets the link
                        // text to "查看全部12评价".
                        if (TextUtils.isEmpty(list.getShop_num_review())) {
                            findViewById(R.id.linear_shop_hidden5).setVisibility(View.GONE);
                            tv_shop_zpj.setVisibility(View.GONE); // 查看全部评价
                        } else {
                            tv_zpj.setText(list.getShop_num_review());

                            tv_shop_zpj.setVisibility(View.VISIBLE); // 查看全部评价
                            tv_shop_zpj.setText("查看全部" + list.getShop_num_review() + "评价");
                        }
                        if (!TextUtils.isEmpty(list.getShop_avg_price())) {
                            tv_price.setText(list.getShop_avg_price());
                        }
                        // 用户评价
                        Bus_Detail_Entity_1 entity_1 = list.getBus_Detail_Entity_1();
                        // When there is no first review, the whole user review block is hidden.
                        if (entity_1 != null) {
                            if (!TextUtils.isEmpty(entity_1.getShop_review_user_nick())) {
                                tv_user_nick.setText(entity_1.getShop_review_user_nick());
                            }
                            if (!TextUtils.isEmpty(entity_1.getShop_review_date_time())) {
                                tv_date.setText(entity_1.getShop_review_date_time());
                            }
                            if (!TextUtils.isEmpty(entity_1.getShop_review_member_photo())) {
                                Picasso.with(Business_ba_DetailsActivity.this).load(entity_1.getShop_review_member_photo()).into(im_shop_icon);
                            }
                            if (!TextUtils.isEmpty(entity_1.getShop_review_content())) {
                                tv_re_content.setText(entity_1.getShop_review_content());
                            }
                        } else {
                            findViewById(R.id.linear_shop_user).setVisibility(View.GONE);
                        }
                        // Takes the shared image loader from the application object and uses it
                        // for the review thumbnails.
                        CU_VolleyTool volleyTool = ((AidApplication) (Business_ba_DetailsActivity.this)
                                .getApplication()).getmVolleyTool(); // 获得异步加载图片工具类

                        if (entity_1 != null) {
                            List<Bus_Detail_Entity_1_1> entity_1_1s = entity_1.getEntity_1_1s(); // 用户的图片
                            // Only the first three image URLs are displayed, in user_icon_1 to
                            // user_icon_3, each requested at 192 by 192. Further entries are
                            // looped over without effect. With fewer than three, the unused image
                            // views keep whatever the layout gives them.
                            if (entity_1_1s != null) {
                                findViewById(R.id.linear_shop_hidden7).setVisibility(View.VISIBLE);
                                for (int i = 0; i < entity_1_1s.size(); i++) {
                                    String review_image_url = entity_1_1s.get(i).getReview_image_url();
                                    if (i == 0) {
                                        volleyTool.displayImageView(review_image_url, (ImageView) findViewById(R.id.user_icon_1), 192, 192);

                                    } else if (i == 1) {
                                        volleyTool.displayImageView(review_image_url, (ImageView) findViewById(R.id.user_icon_2), 192, 192);
                                    } else if (i == 2) {
                                        volleyTool.displayImageView(review_image_url, (ImageView) findViewById(R.id.user_icon_3), 192, 192);
                                    }
                                }
                            } else {
                                findViewById(R.id.linear_shop_hidden7).setVisibility(View.GONE);
                            }
                        }

                        // An empty description hides its heading, its body and its divider
                        // together.
                        if (TextUtils.isEmpty(list.getShop_description())) {
                            findViewById(R.id.linear_shop_hidden1).setVisibility(View.GONE);
                            findViewById(R.id.linear_shop_hidden2).setVisibility(View.GONE);
                            findViewById(R.id.view_hidden).setVisibility(View.GONE);
                        }
                        // The two leading spaces indent the description text.
                        tv_shop_description.setText("  " + list.getShop_description());
                        if (TextUtils.isEmpty(list.getShop_recommend())) {
                            findViewById(R.id.linear_shop_hidden3).setVisibility(View.GONE);
                            findViewById(R.id.linear_shop_hidden4).setVisibility(View.GONE);
                            findViewById(R.id.view_hidden1).setVisibility(View.GONE);
                        }

                        // Both ASCII and full-width commas become six spaces, so "a,b，c" shows
                        // three dishes separated by wide gaps.
                        String reString = list.getShop_recommend().replace(",", "      ").replace("，", "      ");

                        tv_shop_recommend.setText(" " + reString); // 推荐菜

                    }

                    break;
                case OK1:
                    // Unchecked cast. OK1 is only sent by loadShopList, which always puts a parsed
                    // list into obj.
                    list1 = (List<Bus_Detail_Entity_2>) msg.obj;
                    LoadingUtils.stopProgressDialog();
                    if (list1 != null) {
                        // Creates a new adapter for each response instead of refreshing an
                        // existing one.
                        adapter = new Bus_detail_adapter(Business_ba_DetailsActivity.this, list1);
                        lv_pj_cai.setAdapter(adapter);

                    }
                    // Posting the runnable makes the scroll run after this message finishes, once
                    // the adapter has been set.
                    handler.post(runnable);
                    break;
                // Sent when there is no network, or when the detail body is null or empty.
                case ERROR:
                    LoadingUtils.stopProgressDialog();
                    Toast.makeText(Business_ba_DetailsActivity.this, "网络异常，情检测", Toast.LENGTH_SHORT).show();

                    break;
            }
        }
    };

    /**
     * 滚动到顶部
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            sv.fullScroll(ScrollView.FOCUS_UP);
        }
    };

    /**
     * Builds a new dialog on every call, reusing the shouye_xiaoqu layout and overwriting its
     * title, message and button texts. lDialog is reassigned each time, so the listeners dismiss
     * the most recent dialog.
     */
    private void showCustomMessage(String pTitle, String pMsg) {
        lDialog = new Dialog(this, R.style.DialogStyle);
        lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lDialog.setContentView(R.layout.shouye_xiaoqu);
        ((TextView) lDialog.findViewById(R.id.dialog_title)).setText(pTitle);
        ((TextView) lDialog.findViewById(R.id.dialog_message)).setText(pMsg);
        ((TextView) lDialog.findViewById(R.id.shouye_cancle)).setText("取消");
        ((TextView) lDialog.findViewById(R.id.shouye_ok)).setText("呼叫");

        ((ImageView) lDialog.findViewById(R.id.cancel)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                lDialog.dismiss();

            }
        });

        ((ImageView) lDialog.findViewById(R.id.ok)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // ACTION_CALL places the call directly without opening the dialer. Android
                // requires the CALL_PHONE permission for this.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                // The number comes from the field at tap time, not from the pMsg argument.
                intent.setData(Uri.parse("tel:" + callPhone));
                startActivity(intent);
                lDialog.dismiss();
            }
        });


        lDialog.show();
    }

    private void comeback() {
        // Tapping the back arrow only finishes this activity.
        business_ba_details_fanhui.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

    }

    /**
     * Looks up every view by id, so it must run after setContentView. The SharePopWindow created
     * here is replaced each time share is tapped.
     */
    public void init() {

        phone = (ImageView) findViewById(R.id.callphone);
        Show_and_Hide_2 = (RelativeLayout) findViewById(R.id.Show_and_Hide_2);
        business_ba_details_fanhui = (ImageView) findViewById(R.id.business_ba_details_fanhui);
        detail_image = (ImageView) findViewById(R.id.detail_image);
        business_pingJia_01 = (TextView) findViewById(R.id.business_pingJia_01);
        shop_detail_name = (TextView) findViewById(R.id.shop_detail_name);
        shop_detail_time = (TextView) findViewById(R.id.shop_detail_time);
        shop_detail_Address = (TextView) findViewById(R.id.shop_detail_Address);
        shop_detail_phone = (TextView) findViewById(R.id.shop_detail_phone);
        get_baiduditu = (ImageView) findViewById(R.id.get_baiduditu);
        tv_zpj = (TextView) findViewById(R.id.tv_zpj);
        tv_price = (TextView) findViewById(R.id.tv_price);
        im_shop_icon = (ImageView) findViewById(R.id.im_shop_icon);
        tv_user_nick = (TextView) findViewById(R.id.tv_user_nick);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_re_content = (TextView) findViewById(R.id.tv_re_content);
        lv_pj_cai = (ListViewForScrollView) findViewById(R.id.lv_pj_cai);
        tv_shop_description = (ExpandableTextView) findViewById(R.id.tv_shop_description);
        tv_shop_recommend = (TextView) findViewById(R.id.tv_shop_recommend);
        tv_shop_zpj = (TextView) findViewById(R.id.tv_shop_zpj);
        shop_detail_xing = (RatingBar) findViewById(R.id.shop_detail_xing);

        tv_tou = (TextView) findViewById(R.id.tv_tou);
        sv = (ScrollView) findViewById(R.id.sv);
        linear_s_collect = (LinearLayout) findViewById(R.id.linear_s_collect);
        linear_s_share = (LinearLayout) findViewById(R.id.linear_s_share);
        linear_write = (LinearLayout) findViewById(R.id.linear_write);
        im_scollect = (ImageView) findViewById(R.id.im_scollect);
        hot_hot_sell = (TextView) findViewById(R.id.hot_hot_sell);

        Show_and_Hide_1 = (TextView) findViewById(R.id.Show_and_Hide_1);

        // The see-all link opens the review list for this shop and closes this screen.
        tv_shop_zpj.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Business_ba_DetailsActivity.this, Show_PjActivity.class);

                intent.putExtra("shop_id", shop_id);
                startActivity(intent);
                finish();

            }
        });


        all_choice_layout = (LinearLayout) findViewById(R.id.all_choice_layout);
        sharePopWindow = new SharePopWindow(this);
    }

    /**
     * Opens a new instance of this screen for the tapped related shop. The adapter is built from
     * list1, so row positions always match its entries.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // This local shop_id shadows the field, so this screen's own shop id is left unchanged.
        String shop_id = list1.get(arg2).getShop_id();
        final String callPhone = list1.get(arg2).getShop_phone();
        Intent intent = new Intent(this, Business_ba_DetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("shop_id", shop_id);
        bundle.putString("callPhone", callPhone);
        intent.putExtras(bundle);
        startActivity(intent);

    }


    @Override
    public void onClick(View view) {

        // all_choice_layout works as an overlay. It is shown when the share popup opens, and
        // hidden when the overlay itself or a share item is tapped.
        switch (view.getId()) {
            case R.id.all_choice_layout:
                setBackgroundBlack(all_choice_layout, 1);
                sharePopWindow.dissmiss();
                break;
            case R.id.hot_hot_sell:
                // 热销

                Intent intent = new Intent(this, Hot_sale_Activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("shop_id", shop_id);
                intent.putExtras(bundle);
                startActivity(intent);
                // Starts the hot-sale screen for this shop, then closes this one.
                finish();

                break;
            case R.id.linear_s_share:
                // 分享
                setBackgroundBlack(all_choice_layout, 0);
                // Creates a new popup on each tap and attaches the grid listener before showing it
                // below the tapped view.
                sharePopWindow = new SharePopWindow(this);
                sharePopWindow.setOnItemClickListener(shareGridClickListener);
                sharePopWindow.showAsDropDown(view);
                break;
            case R.id.linear_s_collect:
                // 收藏
                member_id = SharedPreUtils.getString(getApplicationContext(), "member_id", "");
                login_mark = SharedPreUtils.getString(getApplicationContext(), "login_mark", "");

                if (member_id.length() == 0 || login_mark.length() == 0) {

                    Intent intent1 = new Intent(this, Login.class);
                    startActivity(intent1);
                    finish();


                } else {
                    collect(); // 收藏

                }

                break;
        }

    }

    /**
     * Posts the member id, login mark and shop id. The response decides the icon: sucess_id "1"
     * sets the filled icon and "2" the empty one, and both show the server message. Any
     * login_sucess_mark other than "1" clears the stored login data, shows the message, and
     * replaces this screen with Login.
     */
    private void collect() {
        LoadingUtils.startProgressDialog(this);
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("member_id", member_id);
        params.put("login_mark", login_mark);
        params.put("shop_id", shop_id); // 店铺id
        client.post("http://www.shop-service.example/shop/shop_collect_add.php", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                String jsonString = new String(arg2);
                Log.i("TAG", jsonString);
                LoadingUtils.stopProgressDialog();
                // Parses the body as a Collect_Entity; its login mark and result id decide which
                // branch below runs.
                Collect_Entity entity = ParseJSon.parseCollect_Entity(jsonString);

                Log.i("TAG", entity.toString());
                if (entity.getLogin_sucess_mark().equals("1")) {

                    if (entity.getSucess_id().equals("1")) { // 成功
                        im_scollect.setImageResource(R.drawable.s_collected_1); // 跟新收藏的图标
                        Toast.makeText(getApplicationContext(), "" + entity.getSucess_message(), Toast.LENGTH_SHORT).show();

                    } else if (entity.getSucess_id().equals("2")) {
                        im_scollect.setImageResource(R.drawable.s_collect); // 跟新收藏的图标
                        Toast.makeText(getApplicationContext(), "" + entity.getSucess_message(), Toast.LENGTH_SHORT).show();

                    }

                } else {
                    ToastUtil.showToast(Business_ba_DetailsActivity.this, entity.getSucess_message());
                    Clear_ShareUtils.clear_info(Business_ba_DetailsActivity.this);
                    // 跳到登陆界面-
                    Intent intent = new Intent(Business_ba_DetailsActivity.this,
                            Login.class);
                    startActivity(intent);
                    finish();
                }

            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                // Any failure, whether an HTTP error or no connection, only closes the dialog and
                // shows a toast. The icon stays unchanged.
                LoadingUtils.stopProgressDialog();
                Toast.makeText(getApplicationContext(), "网络错误,请检查", Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scrolls to the top on every return to this screen.
        sv.smoothScrollTo(0, 0);
    }


    /**
     * A value of 0 shows the view and 1 hides it. Any other value does nothing.
     */
    public void setBackgroundBlack(View view, int what) {
        switch (what) {
            case 0:
                view.setVisibility(View.VISIBLE);
                break;
            case 1:
                view.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Share-result listener with an empty body, so share outcomes are ignored.
     */
    private AsynRespListener shareListener = new AsynRespListener() {
        @Override
        public void onAsynResp(SparseArray<Object> respMsg) {

        }
    };

    /**
     * The grid position picks the share target handed to ShareContent.shareContent. The popup
     * closes before the share is sent, and the overlay is hidden afterwards.
     */
    private AdapterView.OnItemClickListener shareGridClickListener = new AdapterView.OnItemClickListener() {
        @SuppressLint("NewApi")
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                long arg3) {
            sharePopWindow.dissmiss();
            Platform.ShareParams sp = new Platform.ShareParams();
            setShareContent(sp);
            ShareContent myShare = new ShareContent(Business_ba_DetailsActivity.this);
            myShare.setAsynRespListener(shareListener);
            myShare.shareContent(sp, arg2);
            setBackgroundBlack(all_choice_layout, 1);
        }
    };

    /**
     * Fills the share parameters from the loaded record, so it needs list to be non-null and only
     * works after the detail response. The title URL, page URL and site URL all point to the share
     * page for the shop id, so shop id 42 gives a link ending in shop_id=42.
     */
    private void setShareContent(Platform.ShareParams oks) {
        oks.setTitle(list.getShop_name());
        String titleUrl = "http://www.shop-service.example/share/shop_show.php?shop_id=" + list.getShop_id();
        oks.setTitleUrl(titleUrl);
        if (TextUtils.isEmpty(list.getShop_description())) {
            oks.setText("社区宝正在努力完善商家描述信息");
        }
        oks.setText("快来看看社区宝商户的最新信息吧！惊喜等着...");
        // SHARE_WEBPAGE sends a link card built from the title, text, image URL and page URL set
        // here.
        oks.setShareType(Platform.SHARE_WEBPAGE);
        oks.setImageUrl(list.getShop_photos());
        oks.setUrl(titleUrl);
        // The site name comes from the app's own string resource.
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(titleUrl);

    }


}
