/*
 * Shows the refund progress of one order. onCreate reads the order_id extra, binds the views,
 * shows a loading dialog and POSTs member_id, login_mark and order_id to the refund endpoint. The
 * response callback either handles an expired login by clearing stored info and opening the login
 * screen, or hands the inner record to show, which fills the text views and step list. The shop
 * phone that show stores is what the call button later dials.
 */
package person_center;

import adapters.Refund_Adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.torlano.shequbao.R;

import custom.auto_layout.AutoLayoutActivity;

import entities.Refund_Entity_01;
import entities.Refund_Entity_02;

import me.Login;

import org.apache.http.Header;

import sql.SharedPreUtils;

import utils.Clear_ShareUtils;
import utils.LoadingUtils;
import utils.ParseJSon;
import utils.ToastUtil;

/**
 * 退款进度：由商家订单列表和订单详情打开，附带 "order_id"。
 */
public class Refund_Activity extends AutoLayoutActivity {
	protected static final String PATH = "http://api.neighborhood.example/shop/refund_show.php";

	private View refund_fanhui;
	private TextView refund_shop_name, refund_state, refund_money, refund_type,
			refund_pay_type, refund_date, refund_order_sn, refund_call_shop, refund_no_info;
	private ListView refund_listView;
	private String order_id;
	/**
	 * Stays null until show fills it from a response, and the call button ignores taps while it is
	 * empty.
	 */
	private String shop_phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.refund_detail);

		Bundle bundle = getIntent().getExtras();
		// With no extras order_id becomes an empty string; with extras but no such key, getString
		// returns null.
		order_id = bundle == null ? "" : bundle.getString("order_id");

		refund_fanhui = findViewById(R.id.refund_fanhui);
		refund_shop_name = (TextView) findViewById(R.id.refund_shop_name);
		refund_state = (TextView) findViewById(R.id.refund_state);
		refund_money = (TextView) findViewById(R.id.refund_money);
		refund_type = (TextView) findViewById(R.id.refund_type);
		refund_pay_type = (TextView) findViewById(R.id.refund_pay_type);
		refund_date = (TextView) findViewById(R.id.refund_date);
		refund_order_sn = (TextView) findViewById(R.id.refund_order_sn);
		refund_call_shop = (TextView) findViewById(R.id.refund_call_shop);
		refund_no_info = (TextView) findViewById(R.id.refund_no_info);
		refund_listView = (ListView) findViewById(R.id.refund_listView);

		refund_fanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		refund_call_shop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Covers a tap before the response has arrived, or a shop that has no phone.
				if (!TextUtils.isEmpty(shop_phone)) {
					Intent intent = new Intent(Intent.ACTION_CALL);
					intent.setData(Uri.parse("tel:" + shop_phone));
					startActivity(intent);
				}
			}
		});

		// Both onSuccess and onFailure stop this dialog as their first step, so each finished
		// request dismisses it.
		LoadingUtils.startProgressDialog(this);
		loading();
	}

	private void loading() {
		String member_id = SharedPreUtils.getString(this, "member_id", "");
		String login_mark = SharedPreUtils.getString(this, "login_mark", "");
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("member_id", member_id);
		params.put("login_mark", login_mark);
		params.put("order_id", order_id);
		// The loopj handler is created on the main thread, so its callbacks run there and may
		// touch views directly.
		client.post(PATH, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				LoadingUtils.stopProgressDialog();
				// A null parse result is treated as no data and shows the same empty message as a
				// missing inner record.
				Refund_Entity_01 entity = ParseJSon.parseRefund_Entity_01(new String(responseBody));
				if (entity == null) {
					refund_no_info.setVisibility(View.VISIBLE);
					return;
				}
				// A login mark of "0" means the stored session is no longer accepted, so login
				// data is cleared and this screen is replaced by the login screen.
				if ("0".equals(entity.getLogin_sucess_mark())) {
					ToastUtil.showToast(Refund_Activity.this, "身份验证失效，请重新登录");
					Clear_ShareUtils.clear_info(Refund_Activity.this);
					startActivity(new Intent(Refund_Activity.this, Login.class));
					finish();
					return;
				}
				show(entity.getEntity_02());
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				LoadingUtils.stopProgressDialog();
				ToastUtil.showToast(Refund_Activity.this, "服务器开小差了,请稍后再试");
			}
		});
	}

	private void show(Refund_Entity_02 refund) {
		if (refund == null) {
			refund_no_info.setVisibility(View.VISIBLE);
			return;
		}
		refund_no_info.setVisibility(View.GONE);
		shop_phone = refund.getShop_phone();
		refund_shop_name.setText(refund.getShop_name());
		refund_state.setText(refund.getState_refund());
		refund_money.setText("¥" + refund.getRefund_money());
		refund_type.setText(refund.getRefund_type());
		refund_pay_type.setText(refund.getPay_type());
		refund_date.setText(refund.getRefund_date());
		refund_order_sn.setText(refund.getOrder_sn());
		refund_call_shop.setVisibility(TextUtils.isEmpty(shop_phone) ? View.GONE : View.VISIBLE);
		// Without a step list the list view keeps whatever adapter it had, which on first load is
		// none.
		if (refund.getList() != null) {
			refund_listView.setAdapter(new Refund_Adapter(this, refund.getList()));
		}
	}
}
