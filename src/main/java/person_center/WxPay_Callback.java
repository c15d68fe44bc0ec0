/*
 * Post-payment screen with two exits: open the paid order's detail screen, or return to the main
 * screen. onCreate reads the order id and an order-type marker, decide, from shared preferences,
 * so both must be stored before this screen opens. onClick uses decide to choose the detail
 * activity and passes order_id along, and both exits finish the first activity tracked in
 * AidApplication.activities.
 */
package person_center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torlano.shequbao.AidApplication;
import com.torlano.shequbao.R;
import com.torlano.shequbao.activity.AidMainActivity;

import custom.auto_layout.AutoLayoutActivity;

import sql.SharedPreUtil;

/**
 * 微信支付回调界面
 */
public class WxPay_Callback extends AutoLayoutActivity implements
        View.OnClickListener {

    private String order_id; //订单号
    private TextView tv_order_detail;
    private TextView tv_finish;
    private String decide;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.wxpay_callback);

        tv_order_detail = (TextView) findViewById(R.id.tv_order_detail);
        tv_finish = (TextView) findViewById(R.id.tv_finish);

        //订单号，传给订单详情界面
        order_id = SharedPreUtil.getString(this, "order_id", "");
        //根据订单类型进行相应的跳转
        decide = SharedPreUtil.getString(this, "decide", "");

        tv_finish.setOnClickListener(this);
        tv_order_detail.setOnClickListener(this);

    }

    @Override
    public void onClick(View arg0) {
        Intent intent;
        switch (arg0.getId()) {
            case R.id.tv_order_detail: /*订单详情*/

                // decide_a, decide_b and decide_c each map to one detail screen with the same
                // order_id extra. Any other value, including the empty default, opens nothing but
                // still runs the cleanup below.
                if (decide.equals("decide_a")) { /*家政服务*/
                    intent = new Intent(this, HomeMaking_Detail.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("order_id", order_id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (decide.equals("decide_b")) {/*订餐*/
                    intent = new Intent(this, Details_DingActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("order_id", order_id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (decide.equals("decide_c")) {/*惠商圈*/
                    intent = new Intent(this, Business_Orderdetail.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("order_id", order_id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                // Finishes only the first tracked activity, then empties the list so a later click
                // cannot finish it again. This screen itself stays open on this path.
                if (AidApplication.activities.size() > 0) {
                    AidApplication.activities.get(0).finish();
                    AidApplication.activities.clear();
                }

                break;

            case R.id.tv_finish: /*返回*/
                // Returns to the main screen and closes this one, then does the same cleanup of
                // the tracked activities as the detail path.
                intent = new Intent(this, AidMainActivity.class);
                startActivity(intent);
                finish();

                if (AidApplication.activities.size() > 0) {
                    AidApplication.activities.get(0).finish();
                    AidApplication.activities.clear();
                }

                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }


}
