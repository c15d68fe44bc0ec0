/*
 * Shows the property office of the user's stored compound and offers to call it, complete its
 * details, register a repair or view repair bookings. onCreate must run init before wiring
 * listeners, because the call, repair and record handlers attach to views that init looks up.
 * QingQiu reads xiaoqu_id and fetches the office on a worker thread. handler, on the main thread,
 * fills the labels and stores phone and xiaoqu_name, which the click handlers read later. The
 * three member actions send a user with an empty login mark to Login instead.
 */
package shouye;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torlano.shequbao.AidApplication;
import com.torlano.shequbao.R;
import com.torlano.shequbao.activity.fix.FixAdd;
import com.torlano.shequbao.activity.fix.FixRecord;

import custom.auto_layout.AutoLayoutActivity;

import entities.Wuye_Entity;

import me.Login;

import sql.SharedPreUtil;

import utils.HttpUtils_2;
import utils.ParseJSon;

/**
 * 联系物业界面
 */
public class ContactProperty extends AutoLayoutActivity {
    private TextView tv_xiaoqu;
    private TextView tv_wuye;
    private TextView tv_phone;
    private TextView tv_address; // 位置信息
    /**
     * Compound address kept locally when the user picked a compound; init copies it into the
     * shared user info.
     */
    private String address;

    private TextView tv_lianxiwuye;
    private TextView tv_fix; /*维修登记*/
    private TextView tv_fix_record; /*预约记录*/

    private View v_lianxiwuye;

    /**
     * Read from shared preferences in QingQiu and forwarded to WanShanActivity and FixAdd; empty
     * when no compound has been stored.
     */
    private String xiaoqu_id;
    private static final int OK = 1;
    private static final int ERROR = 2;
    protected static final String PATH1 = "http://www.community-service.example/home/wuye_show.php?";
    /**
     * Set only by handler when the response has a phone number; the call button reads it.
     */
    private String phone;
    /**
     * Filled from the response in handler. Until it arrives, the forms opened below receive a null
     * name.
     */
    private String xiaoqu_name;
    /**
     * Application instance whose userInfo holds the login mark checked before member actions and
     * receives the default address.
     */
    private AidApplication myapp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contactproperty);

        findViewById(R.id.im_fanhui).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        finish();
                    }
                });

        init();
        QingQiu();

        findViewById(R.id.me_wanshan).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // An empty login mark counts as logged out. Login is opened, but this
                        // screen stays underneath, so the user comes back here.
                        if (myapp.userInfo.getLoginMark().equals("")) {
                            Intent intent = new Intent(ContactProperty.this,
                                    Login.class);
                            startActivity(intent);
                        }
                        // 跳转到物业完善界面
                        else {
                            Intent intent = new Intent(ContactProperty.this,
                                    WanShanActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("xiaoqu_id", xiaoqu_id);
                            bundle.putString("xiaoqu_name", xiaoqu_name);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                });

        // 给拨打物业电话添加点击事件
        tv_lianxiwuye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                // ACTION_CALL dials at once instead of opening the dialer, and needs the
                // CALL_PHONE permission. handler hides this button when no number is known.
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
            }
        });

        /*维修登记*/
        tv_fix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (myapp.userInfo.getLoginMark().equals("")) {
                    Intent intent = new Intent(ContactProperty.this,
                            Login.class);
                    startActivity(intent);
                }
                // 跳转到维修登记界面
                else {
                    Intent intent = new Intent(ContactProperty.this, FixAdd.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("xiaoqu_id", xiaoqu_id);
                    bundle.putString("xiaoqu_name", xiaoqu_name);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        /*预约记录*/
        tv_fix_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (myapp.userInfo.getLoginMark().equals("")) {
                    Intent intent = new Intent(ContactProperty.this,
                            Login.class);
                    startActivity(intent);
                }
                // 跳转到预约记录界面
                else {
                    // Unlike the other two actions, the record screen receives no compound extras.
                    Intent intent = new Intent(ContactProperty.this,
                            FixRecord.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 初始化
     */
    private void init() {
        tv_xiaoqu = (TextView) findViewById(R.id.tv_xiaoqu);
        tv_wuye = (TextView) findViewById(R.id.tv_wuye);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_lianxiwuye = (TextView) findViewById(R.id.tv_lianxiwuye);
        v_lianxiwuye = findViewById(R.id.v_lianxiwuye);

        /*添加维修*/
        tv_fix = (TextView) findViewById(R.id.tv_fix);

        /*维修记录*/
        tv_fix_record = (TextView) findViewById(R.id.tv_fix_record);

        // 获得AidApplication中的公共数据
        myapp = (AidApplication) getApplication();

        // 用户选择小区之后，在本地保留的位置信息
        address = SharedPreUtil.getString(getApplicationContext(),
                "xiaoqu_address", "");
        // Pushes the stored address into the application-wide user info so other screens see the
        // same default.
        myapp.userInfo.setDefaultAddr(address); // 告诉Application中默认地址的变化
    }

    private void QingQiu() {
        xiaoqu_id = SharedPreUtil.getString(getApplicationContext(),
                "xiaoqu_id", "");

        new Thread(new Runnable() {

            @Override
            public void run() {
                if (HttpUtils_2.isNetWorkConn(ContactProperty.this)) {
                    // The compound id is the only query parameter; an empty id still sends the
                    // request, with an empty value.
                    byte[] buff = HttpUtils_2.getHttpResult(PATH1 + "xiaoqu_id="
                            + xiaoqu_id);
                    // A null or empty body posts no message, so the labels keep their layout text.
                    if (buff != null && buff.length != 0) {
                        String jsonString = new String(buff, 0, buff.length);
                        Wuye_Entity list = ParseJSon.parseWu(jsonString);

                        Message msg = Message.obtain();
                        msg.obj = list;
                        msg.what = OK;
                        handler.sendMessage(msg);
                    }
                } else {
                    Message msg = Message.obtain();
                    msg.what = ERROR;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Created with the activity on the main thread. Each empty field is shown as the placeholder
     * 暂无.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case OK:
                    Wuye_Entity entity = (Wuye_Entity) msg.obj;
                    xiaoqu_name = entity.getXiaoqu_name(); //小区名称

                    if (TextUtils.isEmpty(entity.getXiaoqu_name())) {
                        tv_xiaoqu.setText("暂无");
                    } else {
                        tv_xiaoqu.setText(entity.getXiaoqu_name());
                    }

                    if (TextUtils.isEmpty(entity.getWuye_name())) {
                        tv_wuye.setText("暂无");
                    } else {
                        tv_wuye.setText(entity.getWuye_name());
                    }

                    // With no phone number, the call button and its divider are hidden, so no call
                    // can start while phone is unset.
                    if (TextUtils.isEmpty(entity.getWuye_tel_phone())) {
                        tv_phone.setText("暂无");
                        tv_lianxiwuye.setVisibility(View.GONE);
                        v_lianxiwuye.setVisibility(View.GONE);
                    } else {
                        phone = entity.getWuye_tel_phone();
                        tv_phone.setText(phone);
                    }

                    if (TextUtils.isEmpty(entity.getWuye_address())) {
                        tv_address.setText("暂无");
                    } else {
                        tv_address.setText(entity.getWuye_address());
                    }

                    break;

                case ERROR:
                    // Reached only when isNetWorkConn reports no connection, not when the request
                    // itself returns nothing.
                    Toast.makeText(getApplicationContext(), "网络异常，请检查",
                            Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

}
