/*
 * Lets the checkout pick a delivery address. onCreate wires the buttons and list, reads member_id
 * and login_mark from preferences and calls requestData, which fetches the address list on a
 * worker thread and posts the parsed Address_0_Entity to the handler. The handler fills the list
 * or shows the empty label. Tapping a row returns that address to the caller, while the add button
 * replaces this screen with the new-address form.
 */
package person_center;

import adapters.Addaddress_Adapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import business.Shop_Serve_AddressActivity_1;

import com.torlano.shequbao.R;

import custom.auto_layout.AutoLayoutActivity;

import entities.Address_0_Entity;
import entities.Address_2_Entity;

import java.util.List;

import sql.SharedPreUtils;

import utils.HttpUtils_2;
import utils.ParseJSon;
import utils.ToastUtil;

/**
 * 下单时选择收货地址：CheckOutActivity 以请求码 1000 打开；点一行返回结果码 1001，
 * 附带 address_id、tel_phone、ren_name、address。"新增地址" 打开 Shop_Serve_AddressActivity_1，
 * 它保存后再打开本页（与 Serve_addressActivity / Serve_AddressActivity_1 相同的做法）。
 */
public class Shop_Serve_addressActivity extends AutoLayoutActivity {
	private static final int OK = 1;
	private static final int ERROR = 2;
	protected static final String PATH = "http://www.mall-service.example/mall/all_address.php?";

	private ListView listView;
	private TextView shop_address_no;
	/**
	 * Set by the handler, and the adapter wraps this same list; clicks read their items through
	 * the adapter.
	 */
	private List<Address_2_Entity> list;
	private Addaddress_Adapter adapter;
	private String member_id, login_mark;

	/**
	 * Created during construction on the main thread, so the list view and labels are updated on
	 * the UI thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case OK:
				Address_0_Entity entity = (Address_0_Entity) msg.obj;
				if (entity == null) {
					break;
				}
				// Here login_sucess_mark is compared as the string "1"; any other value shows the
				// expired-login toast and leaves the list view without an adapter.
				if ("1".equals(entity.getLogin_sucess_mark())) {
					list = entity.getList();
					// A null list and an empty list both show the no-address label.
					if (list != null && !list.isEmpty()) {
						adapter = new Addaddress_Adapter(Shop_Serve_addressActivity.this, list);
						listView.setAdapter(adapter);
						shop_address_no.setVisibility(View.GONE);
					} else {
						shop_address_no.setVisibility(View.VISIBLE);
					}
				} else {
					ToastUtil.showToast(getApplicationContext(), "身份验证失效，请重新登录");
				}
				break;
			case ERROR:
				ToastUtil.showToast(getApplicationContext(), "网络有问题,请检查网络");
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_serve_address_pick);

		listView = (ListView) findViewById(R.id.shop_address_listView);
		shop_address_no = (TextView) findViewById(R.id.shop_address_no);

		findViewById(R.id.shop_address_fanhui).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.shop_address_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing without setResult gives the caller RESULT_CANCELED for this visit.
				startActivity(new Intent(Shop_Serve_addressActivity.this, Shop_Serve_AddressActivity_1.class));
				finish();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// adapter is set here, since rows only appear after the handler has attached it.
				Address_2_Entity item = (Address_2_Entity) adapter.getItem(position);
				Intent data = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("address_id", item.getAddress_id());
				bundle.putString("tel_phone", item.getTel_phone());
				bundle.putString("ren_name", item.getRen_name());
				bundle.putString("address", item.getAddress());
				data.putExtras(bundle);
				setResult(1001, data);
				finish();
			}
		});

		// Read once here, then used by the worker thread in requestData.
		member_id = SharedPreUtils.getString(getApplicationContext(), "member_id", "");
		login_mark = SharedPreUtils.getString(getApplicationContext(), "login_mark", "");
		requestData();
	}

	private void requestData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (HttpUtils_2.isNetWorkConn(Shop_Serve_addressActivity.this)) {
					// Unlike the address editor, this URL is used as built, with no spaces
					// removed.
					byte[] buff = HttpUtils_2.getHttpResult(PATH + "member_id=" + member_id + "&login_mark=" + login_mark);
					if (buff != null && buff.length != 0) {
						Address_0_Entity entity = ParseJSon.parseAddress_0_Entity(new String(buff, 0, buff.length));
						Message msg = Message.obtain();
						msg.obj = entity;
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
}
