/*
 * Shows the signed-in member's orders of type 1 as a paged pull-to-refresh XListView. loading
 * fetches page page_num on a background thread and stores total_page. The handler then either
 * shows an empty placeholder, creates the adapter, or appends the page to it. Refresh restarts
 * from page 1 after clearing the adapter, and load-more advances page_num while pages remain.
 * Every resume after the first triggers a refresh.
 */
package person_center;

import adapters.Ding_1_Adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.torlano.shequbao.R;

import entities.Memberss;
import entities.Order;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import sql.SharedPreUtils;

import utils.HttpUtils_2;
import utils.LoadingUtils;
import utils.ParseJSon;

import view.XListView;

public class FragmentA extends Fragment implements XListView.IXListViewListener{
	
	/**
	 * 加载碎片
	 */
	 private  View view;
	 private  XListView listView;
	 /**
	  * page_num and order_type=1 are appended to this prefix together with the credentials.
	  */
	 protected static final String PATH = "http://www.community-shop.example/me/my_order.php?";
	 private static final String PATH1 = "http://www.community-shop.example/me/my_order_delete.php";//删除订单
	 private static final int ERROR = 2;
	 private static final int OK = 1;
	 private  String member_id;
	 private  String login_mark;
	 private  List<Order> list;
	 String order_id;
	 private  Ding_1_Adapter adapter;
	 private  String total_page;
	 /**
	  * onViewCreated sets this to true so the first onResume skips the refresh, and onResume then
	  * sets it to false.
	  */
	 private  Boolean flag;
	 private LinearLayout linear_default_1;
	 
	 @Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container,
	 		Bundle savedInstanceState) {
	 	view = LayoutInflater.from(getActivity()).inflate(R.layout.diangdan_fragment, null);
	 	// The adapter is reset when the view is recreated, so the first OK message builds a new
	 	// adapter for the new list view.
	 	adapter = null;
	 	listView = (XListView) view.findViewById(R.id.dingdan_listView);
	 	linear_default_1 = (LinearLayout) view.findViewById(R.id.linear_default_1);
	 	return view;
	 }
	   @Override
	public void onViewCreated(View rootView,
	 		Bundle savedInstanceState) {
	 	super.onViewCreated(rootView, savedInstanceState);
	 	member_id = SharedPreUtils.getString(getActivity(),"member_id", "");
		login_mark = SharedPreUtils.getString(getActivity(), "login_mark", "");
		listView.setPullLoadEnable(true);
		// 请求
		loading();
		listView.setXListViewListener(this);
		mHandler = new Handler();
		flag = true;
		
	 }
	   
	 private Handler handler = new Handler(){
		private String state_id;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case OK:
				list = (List<Order>) msg.obj;
				LoadingUtils.stopProgressDialog();
				// A null list shows the placeholder and leaves any existing adapter untouched.
				if (list == null) {
					linear_default_1.setVisibility(View.VISIBLE);
				} else {
					linear_default_1.setVisibility(View.GONE);
					// The first page creates the adapter, and later pages are appended with
					// addAll, so page 2 rows follow page 1.
					if (adapter == null) {
						adapter = new Ding_1_Adapter(getActivity(), list);
						listView.setAdapter(adapter);
						onLoad();
					} else {
						adapter.addAll(list);
						onLoad();
					}
				}
				break;
			case ERROR:
				LoadingUtils.stopProgressDialog();
				onLoad();
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
				}
				break;
				
			default:
				break;
			}
		}
	};

	   
	private Handler mHandler;
	private int page_num = 1;
	// 便于显示更新时间
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm",
			Locale.getDefault());
	/**
	 * The time is formatted once when the fragment is constructed, so every refresh shows this
	 * same 12-hour time.
	 */
	String refreshTime = formatter.format(new Date());

	private void loading() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				byte[] buff = HttpUtils_2.getHttpResult(PATH + "member_id="
						+ member_id + "&login_mark=" + login_mark + "&page_num="
						+ page_num + "&order_type=" + 1);
				if (buff != null && buff.length != 0) {
					String jsonString = new String(buff, 0, buff.length);
					Memberss memberss = ParseJSon.parseMember(jsonString);
					// total_page is written on the background thread and read by the refresh and
					// load-more checks; it is null until the first response.
					total_page = memberss.getTotal_page();
					List<Order> list = memberss.getOrderList();
					Message msg = Message.obtain();
					msg.obj = list;
					msg.what = OK;
					handler.sendMessage(msg);

				} else {
					handler.sendEmptyMessage(ERROR);
				}

			}
		}).start();
	}
	 
	  //XListViewListener
		private void onLoad() {
		 listView.stopRefresh();
		 listView.stopLoadMore();
		 listView.setRefreshTime(refreshTime);
		}

		@Override
		public void onRefresh() {                                                                             
			// mHandler delays the page logic by 1000 ms.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// 分页请求
					if (page_num < 1) {
						onLoad();
					} else if (page_num == 1) {
						if (adapter != null) {
							adapter.clear();
						}
						loading();
					} else if (Integer.parseInt(total_page )< page_num) {
						onLoad();
					} else {
						if (adapter != null) {
							adapter.clear();
						}
						page_num = 1;
						loading();
					}
				 
				}
			}, 1000);

		}

		@Override
		public void onLoadMore() {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					 
					// With total_page "3" and page_num 2, page 3 is loaded; at page 3 only the
					// indicators stop.
					if (total_page == null || Integer.parseInt(total_page )<= page_num) {
						onLoad();
					} else {
						page_num++;
						loading();
					}
				}
			}, 1000);

		}
		
		@Override
		public void onResume() {
			if (!flag) {
				Log.i("FragmentA", "-----FragmentA");
				LoadingUtils.startProgressDialog(getActivity());
				// onRefresh only posts delayed work, so the dialog is stopped immediately after it
				// is shown.
				onRefresh();
				LoadingUtils.stopProgressDialog();
			}
			flag = false;
			super.onResume();
		}

}
