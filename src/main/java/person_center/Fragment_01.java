/*
 * Shows the signed-in member's service orders as a paged, pull-to-refresh list, and lets each row
 * pay, cancel, delete or rebook its order. The fragment reads member_id and login_mark from shared
 * preferences. Home_Loading then posts them with pageNum to the order endpoint, and the response
 * either creates HomeMaking_Adapter or is appended to it. onRefresh and onLoadMore wait one
 * second, then either reset pageNum to 1 and clear the adapter or move to the next page. Row
 * buttons in the adapter call further endpoints, then either reload page one or drop the row
 * locally.
 */
package person_center;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.torlano.shequbao.R;
import com.torlano.shequbao.activity.home.HomeServiceIntroduce;
import com.torlano.shequbao.base.LoadingProgressDialog;

import entities.Home_Entity_007;
import entities.Home_Pay_Entity;
import entities.Homemaking_Entity;
import entities.Homemaking_Entity_02;
import entities.Wxpay_Entity;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;

import sql.SharedPreUtil;
import sql.SharedPreUtils;

import utils.LoadingUtils;
import utils.ParseJSon;
import utils.ToastUtil;

import view.XListView;

/**
 * Acts as its own list listener: item clicks open the order detail, and pull gestures on the
 * XListView call onRefresh and onLoadMore.
 */
public class Fragment_01 extends Fragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

	private XListView listView;
	private HomeMaking_Adapter adapter;
	private Handler handler;
	private View view;
	/**
	 * Page count from the last response, kept as the server's string and parsed when paging; it
	 * stays null until the first response arrives, which onLoadMore checks.
	 */
	private String total_page;
	private String member_id;
	private String login_mark;
	private LinearLayout linear_default_1;
	/**
	 * Set true at the end of onViewCreated so the first onResume after creation skips its refresh,
	 * since onViewCreated has already started one; every onResume then sets it false.
	 */
	private Boolean flag;
	private String cuur_page;
	protected LoadingProgressDialog mProgress = null;
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.getDefault());
	/**
	 * Formatted once when the fragment is constructed, so every refresh header shows this same
	 * time rather than the time of the latest load.
	 */
	String refreshTime = formatter.format(new Date());
	/**
	 * Page to request next; 1 means a fresh list, and onLoadMore increments it before each further
	 * request.
	 */
	private int pageNum = 1;// 当前页码

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the returned view is attached by the fragment rather than
		// by this call.
		view = LayoutInflater.from(getActivity()).inflate(R.layout.diangdan_fragment_02, null);
		listView = (XListView) view.findViewById(R.id.dingdan_listView);
		linear_default_1 = (LinearLayout) view.findViewById(R.id.linear_default_1);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Credentials are read once here and sent with every list request; an empty string is the
		// fallback when nothing is stored.
		member_id = SharedPreUtils.getString(getActivity(), "member_id", "");
		login_mark = SharedPreUtils.getString(getActivity(), "login_mark", "");
		handler = new Handler();
		listView.setPullLoadEnable(true);// 设置是否开始加载更多
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		// Starts the first load, which runs a second later on handler, so handler must be created
		// before this call.
		onRefresh();
		flag = true;
	}

	/**
	 * Requests page pageNum of orders with order_type 1 and stores total_page from the reply. A
	 * null list shows the empty placeholder; otherwise, when login_sucess_mark is "1", the first
	 * reply creates the adapter and later replies are appended. Callers must therefore clear the
	 * adapter before reloading page one, or rows would be duplicated.
	 */
	private void Home_Loading() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("member_id", member_id);
		params.put("login_mark", login_mark);
		params.put("page_num", pageNum);
		params.put("order_type", 1);
		String PATH = "http://www.community-service.example/me/jia_fuwu_order.php";
		client.post(PATH, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String res = new String(responseBody);
				Log.i("Home_lv", res);
				Homemaking_Entity parseHomemaking_Entity = ParseJSon.parseHomemaking_Entity(res);
				total_page = parseHomemaking_Entity.getTotal_page();
				String login_sucess_mark = parseHomemaking_Entity.getLogin_sucess_mark();
				cuur_page = parseHomemaking_Entity.getCuur_page();
				List<Homemaking_Entity_02> list = parseHomemaking_Entity.getList();
				// A null list only reveals the placeholder and leaves any rows already in the
				// adapter in place.
				if (list == null) {
					linear_default_1.setVisibility(View.VISIBLE);

				} else {
					Log.i("Home_---", list.toString());
					// The session check comes after the null check, so a rejected login with a
					// null list shows the placeholder without this toast.
					if (login_sucess_mark.equals("1")) {
						if (adapter == null) {
							adapter = new HomeMaking_Adapter(getActivity(), list);
							listView.setAdapter(adapter);
							onLoad();
						} else {
							adapter.addAll(list);
							onLoad();
						}
					} else {
						ToastUtil.showToast(getActivity(), "身份验证失败，请重新登录");
					}

				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				ToastUtil.showToast(getActivity(), "网络不给力，请检查!");

			}
		});

	}

	@Override
	public void onResume() {
		// Refreshes on every return to the page except the first resume after onViewCreated.
		// onRefresh only schedules the reload, so the progress dialog is opened and closed within
		// this call.
		if (!flag) {
			// 每次用户进入页面都刷新一次界面
			LoadingUtils.startProgressDialog(getActivity());
			onRefresh();
			LoadingUtils.stopProgressDialog();
		}
		flag = false;
		super.onResume();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Subtracts one from position so the row at position 1 reads list index 0. The order id is
		// both saved in shared preferences and passed in the intent to HomeMaking_Detail.
		Homemaking_Entity_02 homemaking_Entity_02 = (Homemaking_Entity_02) adapter.getItem(position - 1);
		String order_id = homemaking_Entity_02.getOrder_id();
		SharedPreUtil.putString(getActivity(), "order_id", order_id);
		Intent intent = new Intent(getActivity(), HomeMaking_Detail.class);
		Bundle bundle = new Bundle();
		bundle.putString("order_id", order_id);
		intent.putExtras(bundle);
		startActivity(intent);

	}

	/**
	 * Ends both the pull-to-refresh and load-more indicators, whichever is active, and stamps them
	 * with refreshTime.
	 */
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(refreshTime);
	}

	@Override
	public void onRefresh() {

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (pageNum < 1) {
					ToastUtil.showToast(getActivity(), "已经是最新数据了");
					onLoad();
				} else if (pageNum == 1) {
					if (adapter != null) {
						adapter.clear();
					}
					Home_Loading();

				} else {
					// Reaching this branch needs pageNum above 1, which only onLoadMore sets, and
					// it does so only after a reply has filled total_page.
					if (Integer.parseInt(total_page) < pageNum) {
						ToastUtil.showToast(getActivity(), "已经是最新数据了");
						onLoad();
					} else {
						if (adapter != null) {
							adapter.clear();
						}
						pageNum = 1;
						Home_Loading();
					}
				}

			}
		}, 1000);
	}

	@Override
	public void onLoadMore() {
		// After one second, loads the next page only while pages remain. With total_page "3" and
		// pageNum 3 it just stops the indicator; with pageNum 2 it moves to 3 and appends. A null
		// total_page means no reply has arrived yet.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (total_page == null || Integer.parseInt(total_page) <= pageNum) {
					onLoad();
				} else {
					pageNum++;
					Home_Loading();
				}

			}

		}, 1000);

	}

	/**
	 * Backs the list with the caller's List instance, so clear, addAll and the delete path all
	 * mutate that same list and then notify the view.
	 */
	public class HomeMaking_Adapter extends BaseAdapter {

		private Context context;
		private List<Homemaking_Entity_02> list;
		/**
		 * Shared by every row. The cancel button sets 2 and the delete button sets 1 just before
		 * opening the dialog, and order_handling reads it when OK is pressed, so the value from
		 * the last button tapped is the one sent.
		 */
		private int type_id;
		/**
		 * These shadow the fragment's fields of the same names and are reloaded from preferences
		 * on each getView, so the action requests use the credentials stored when the row was
		 * bound.
		 */
		private String member_id;
		private String login_mark;
		Dialog lDialog;

		public HomeMaking_Adapter(Context context, List<Homemaking_Entity_02> list) {
			super();
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so a view's visibility is whatever an earlier row left unless the
			// state checks below set it.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.home_making_list_item, null);
				ViewHolder holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			final Homemaking_Entity_02 homemaking_Entity_02 = list.get(position);
			final String order_id = homemaking_Entity_02.getOrder_id();
			final String fuwu_id = homemaking_Entity_02.getFuwu_id();
			homemaking_Entity_02.getFuwu_name();
			member_id = SharedPreUtils.getString(context, "member_id", "");
			login_mark = SharedPreUtils.getString(context, "login_mark", "");
			// Buttons by state_id: 101 shows cancel and pay; 102 and 201 show cancel; 501 shows
			// appointment; 502 shows pay; 601 shows delete. The checks run in order, so a later
			// VISIBLE overrides the GONE set by the 101 else-branch.
			final String state_id = homemaking_Entity_02.getState_id();
			// 待付款
			if (state_id.equals("101")) {
				holder.homemaking_canle.setVisibility(View.VISIBLE);
				holder.homemaking_pay.setVisibility(View.VISIBLE);

			} else {
				holder.homemaking_canle.setVisibility(View.GONE);
				holder.homemaking_pay.setVisibility(View.GONE);
			}

			if (state_id.equals("102")) {
				holder.homemaking_canle.setVisibility(View.VISIBLE);
			}
			if (state_id.equals("201")) {
				holder.homemaking_canle.setVisibility(View.VISIBLE);
			}
			if (state_id.equals("301")) {

			}
			if (state_id.equals("401")) {

			}

			// Outside 501, both appointment and evaluate are hidden; on 501, evaluate keeps the
			// visibility it already had.
			if (state_id.equals("501")) {
				// 服务完成的按钮 我的评价和重新预约
				holder.homemaking_appointment.setVisibility(View.VISIBLE);

			} else {
				holder.homemaking_evaluate.setVisibility(View.GONE);
				holder.homemaking_appointment.setVisibility(View.GONE);
			}

			if (state_id.equals("502")) {
				holder.homemaking_pay.setVisibility(View.VISIBLE);
			}

			if (state_id.equals("601")) {

				holder.homemaking_delect.setVisibility(View.VISIBLE);

			} else {
				holder.homemaking_delect.setVisibility(View.GONE);
			}

			// Each text is set only when non-empty, so an empty field keeps the text the recycled
			// row already showed.
			if (!TextUtils.isEmpty(homemaking_Entity_02.getAll_address())) {
				holder.jz_address.setText(homemaking_Entity_02.getAll_address());
			}
			if (!TextUtils.isEmpty(homemaking_Entity_02.getState_order())) {
				holder.jz_dfk.setText(homemaking_Entity_02.getState_order());
			}
			if (!TextUtils.isEmpty(homemaking_Entity_02.getFuwu_name())) {
				holder.jz_rcfw.setText(homemaking_Entity_02.getFuwu_name());
			}

			if (!TextUtils.isEmpty(homemaking_Entity_02.getOrder_fuwu_time())) {
				holder.jz_time.setText(homemaking_Entity_02.getOrder_fuwu_time());
			}

			// Writes the decide and order_id preference entries, then requests payment parameters
			// for this order and opens Payment_PageActivity with them.
			holder.homemaking_pay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					LoadingUtils.startProgressDialog(context);
					SharedPreUtil.putString(context, "decide", "decide_a");
					SharedPreUtil.putString(context, "order_id", order_id);
					AsyncHttpClient client = new AsyncHttpClient();
					RequestParams params = new RequestParams();
					params.put("member_id", member_id);
					params.put("login_mark", login_mark);
					params.put("order_id", order_id);
					String PATH_Pay = "http://www.community-service.example/me/fuwu_order_pay.php";
					client.post(PATH_Pay, params, new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
							String res = new String(responseBody);
							Log.i("TAGTAG----", res.toString());
							LoadingUtils.stopProgressDialog();
							Home_Pay_Entity parseHome_Pay_Entity = ParseJSon.parseHome_Pay_Entity(res);
							String login_sucess_mark = parseHome_Pay_Entity.getLogin_sucess_mark();
							String body = parseHome_Pay_Entity.getBody();
							String URL = "http://www.community-service.example/alipay/jia_notify_url.php";
							String out_trade_no = parseHome_Pay_Entity.getOut_trade_no();
							String subject = parseHome_Pay_Entity.getSubject();
							String total_fee = parseHome_Pay_Entity.getTotal_fee();
							Wxpay_Entity wxpay_Entity = parseHome_Pay_Entity.getWxpay_Entity();
							String appid = wxpay_Entity.getAppid();
							String noncestr = wxpay_Entity.getNoncestr();
							String package_01 = wxpay_Entity.getPackage_01();
							String partnerid = wxpay_Entity.getPartnerid();
							String prepayid = wxpay_Entity.getPrepayid();
							String timestamp = wxpay_Entity.getTimestamp();
							String sign = wxpay_Entity.getSign();
							// Only a login mark of "1" opens the payment screen. The bundle
							// carries the order fields plus the signed parameters taken from the
							// nested entity.
							if (login_sucess_mark.equals("1")) {
								Intent intent = new Intent(context, Payment_PageActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("body", body);
								bundle.putString("subject", subject);
								bundle.putString("total_fee", total_fee);
								bundle.putString("sn", out_trade_no);
								bundle.putString("url", URL);
								bundle.putString("appid", appid);
								bundle.putString("noncestr", noncestr);
								bundle.putString("package_01", package_01);
								bundle.putString("partnerid", partnerid);
								bundle.putString("prepayid", prepayid);
								bundle.putString("timestamp", timestamp);
								bundle.putString("sign", sign);
								intent.putExtras(bundle);
								context.startActivity(intent);

							} else {
								ToastUtil.showToast(context, "网络异常,请检查后重试!");
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
							LoadingUtils.stopProgressDialog();
							ToastUtil.showToast(context, "网络异常,请检查后再试一次!");
						}
					});
				}
			});

			holder.homemaking_canle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Type 2 is sent as the cancel action; it is written to the shared field
					// before the dialog so order_handling sees it.
					type_id = 2;
					showCustomMessage("取消订单", "您确定要取消订单吗?");
				}

				// Builds an untitled-window dialog from the shouye_xiaoqu layout: cancel dismisses
				// it, OK sends the request and then dismisses. Each call creates a new Dialog and
				// replaces lDialog.
				private void showCustomMessage(String pTitle, String msg) {
					lDialog = new Dialog(context, R.style.DialogStyle);
					lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					lDialog.setContentView(R.layout.shouye_xiaoqu);
					((TextView) lDialog.findViewById(R.id.dialog_title)).setText(pTitle);
					((TextView) lDialog.findViewById(R.id.dialog_message)).setText(msg);
					((TextView) lDialog.findViewById(R.id.shouye_cancle)).setText("取消");
					((ImageView) lDialog.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							lDialog.dismiss();

						}
					});

					((ImageView) lDialog.findViewById(R.id.ok)).setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							order_handling();
							lDialog.dismiss();

						}
					});
					lDialog.show();

				}

				// Posts the order action and shows the server's message whatever the login mark.
				// It then clears the adapter and reloads page one, so the changed order's new
				// state comes from the server.
				private void order_handling() {
					String PATH_canle = "http://www.community-service.example/me/fuwu_chuli.php";
					AsyncHttpClient client = new AsyncHttpClient();
					RequestParams params = new RequestParams();
					params.put("member_id", member_id);
					params.put("login_mark", login_mark);
					params.put("order_id", order_id);
					params.put("type_id", type_id);
					client.post(PATH_canle, params, new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
							String res = new String(responseBody);
							Log.e("HomeMaking---", res.toString());
							Home_Entity_007 home_Entity_007 = ParseJSon.Home_Info_01(res);
							String login_sucess_mark = home_Entity_007.getLogin_sucess_mark();
							if (login_sucess_mark.equals("1")) {
								ToastUtil.showToast(context, "" + home_Entity_007.getSucess_message());
							} else {
								ToastUtil.showToast(context, "" + home_Entity_007.getSucess_message());
							}

							// adapter is the fragment's field, which holds this adapter once a
							// first page has loaded. Resetting pageNum keeps later load-more
							// requests in step with the reloaded list.
							if (adapter != null) {
								adapter.clear();
							}
							pageNum = 1;
							Home_Loading();

						}

						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
							ToastUtil.showToast(context, "网络异常,请检查后再试一次");
						}
					});

				}
			});

			holder.homemaking_appointment.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, HomeServiceIntroduce.class);
					intent.putExtra("serviceid", fuwu_id);
					context.startActivity(intent);
				}
			});

			holder.homemaking_evaluate.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ToastUtil.showToast(context, "暂时还无评价的功能");
				}
			});

			holder.homemaking_delect.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Type 1 is sent as the delete action, using the same shared field the cancel
					// button writes.
					type_id = 1;
					showCustomMessage("删除订单", "您确定要删除订单吗?");
				}

				// Same dialog as the cancel button's, but OK runs this listener's own
				// order_handling.
				private void showCustomMessage(String pTitle, String msg) {
					lDialog = new Dialog(context, R.style.DialogStyle);
					lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					lDialog.setContentView(R.layout.shouye_xiaoqu);
					((TextView) lDialog.findViewById(R.id.dialog_title)).setText(pTitle);
					((TextView) lDialog.findViewById(R.id.dialog_message)).setText(msg);
					((TextView) lDialog.findViewById(R.id.shouye_cancle)).setText("取消");
					((ImageView) lDialog.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							lDialog.dismiss();

						}
					});

					((ImageView) lDialog.findViewById(R.id.ok)).setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							order_handling();
							lDialog.dismiss();

						}
					});
					lDialog.show();

				}

				// Unlike cancel, the row is removed from the local list rather than reloaded from
				// the server, and this happens whichever login mark comes back.
				private void order_handling() {
					String PATH_canle = "http://www.community-service.example/me/fuwu_chuli.php";
					AsyncHttpClient client = new AsyncHttpClient();
					RequestParams params = new RequestParams();
					params.put("member_id", member_id);
					params.put("login_mark", login_mark);
					params.put("order_id", order_id);
					params.put("type_id", type_id);
					client.post(PATH_canle, params, new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
							String res = new String(responseBody);
							Log.e("HomeMaking---", res.toString());
							Home_Entity_007 home_Entity_007 = ParseJSon.Home_Info_01(res);
							String login_sucess_mark = home_Entity_007.getLogin_sucess_mark();
							if (login_sucess_mark.equals("1")) {
								ToastUtil.showToast(context, "" + home_Entity_007.getSucess_message());
							} else {
								ToastUtil.showToast(context, "" + home_Entity_007.getSucess_message());

							}
							// Removes the entity captured when this row was bound, then redraws
							// the list.
							list.remove(homemaking_Entity_02);
							notifyDataSetChanged();
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
							ToastUtil.showToast(context, "网络异常,请检查后再试一次");

						}
					});

				}
			});

			return convertView;
		}

		/**
		 * Empties the shared list in place, so the fragment must load a page afterwards to show
		 * rows again.
		 */
		public void clear() {
			list.clear();
			notifyDataSetChanged();
		}

		/**
		 * Appends in place, so each new page follows the rows already shown.
		 */
		public void addAll(Collection<? extends Homemaking_Entity_02> list_frist) {
			list.addAll(list_frist);
			notifyDataSetChanged();
		}

		/**
		 * Caches a row's views once per inflated row, so getView avoids repeated findViewById
		 * calls on recycled rows.
		 */
		class ViewHolder {
			private TextView jz_rcfw;
			private TextView jz_time;
			private TextView jz_address;
			private TextView jz_dfk;
			private TextView homemaking_pay;
			private TextView homemaking_canle;
			private TextView homemaking_appointment;
			private TextView homemaking_evaluate;
			private TextView homemaking_delect;
			private LinearLayout homemaking_detail;

			public ViewHolder(View v) {
				jz_rcfw = (TextView) v.findViewById(R.id.jz_rcfw);
				jz_time = (TextView) v.findViewById(R.id.jz_time);
				jz_address = (TextView) v.findViewById(R.id.jz_address);
				jz_dfk = (TextView) v.findViewById(R.id.jz_dfk);
				homemaking_pay = (TextView) v.findViewById(R.id.homemaking_pay);
				homemaking_canle = (TextView) v.findViewById(R.id.homemaking_canle);
				homemaking_appointment = (TextView) v.findViewById(R.id.homemaking_appointment);
				homemaking_evaluate = (TextView) v.findViewById(R.id.homemaking_evaluate);
				homemaking_delect = (TextView) v.findViewById(R.id.homemaking_delect);
				homemaking_detail = (LinearLayout) v.findViewById(R.id.homemaking_detail);
			}
		}

	}

	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

}
