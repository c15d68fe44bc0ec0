/*
 * Provides the paged, pull-to-refresh list of homemaking-service orders of order_type 4 for the
 * logged-in member. onViewCreated loads the member id and login mark, wires the list callbacks and
 * calls onRefresh. One second later, onRefresh clears the adapter and requests page 1 through
 * Home_Loading. Responses update total_page and either build the adapter or append rows to it, and
 * onLoadMore uses total_page and pageNum to request further pages. Apart from the empty-list case,
 * every response path calls onLoad to end the indicators, and a tap stores the order id and opens
 * HomeMaking_Detail.
 */
package person_center;

import adapters.HomeMaking_Adapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.torlano.shequbao.R;

import entities.Homemaking_Entity;
import entities.Homemaking_Entity_02;

import java.text.SimpleDateFormat;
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
 * 家政服务订单列表Fragment（order_type为4）
 * 
 */
public class Fragment_04 extends Fragment implements XListView.IXListViewListener,AdapterView.OnItemClickListener{
	private View view;
	private XListView listView;
	/**
	 * Current page; reset to 1 by onRefresh and raised one step at a time by onLoadMore.
	 */
	private int pageNum = 1;
	private Handler handler;
	private HomeMaking_Adapter adapter;
	String refreshTime;
	/**
	 * 12-hour format; formatted once when the fragment is constructed, so the label shows
	 * construction time.
	 */
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm",Locale.getDefault());
	{refreshTime = formatter.format(new Date());}
	private String member_id;
	private String login_mark;
	/**
	 * Server page count; null before the first response, which is why onLoadMore tests for null.
	 */
	private String total_page;
	/**
	 * 数据为空时显示的布局控件
	 */
	private LinearLayout linear_default_1;
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
		// Inflating without a root drops any layout params the container would supply.
		view = LayoutInflater.from(getActivity()).inflate(R.layout.diangdan_fragment_02, null);
		// 初始化ListView控件
        listView = (XListView) view.findViewById(R.id.dingdan_listView);
        //为空时的控件
        linear_default_1 = (LinearLayout) view.findViewById(R.id.linear_default_1);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		member_id = SharedPreUtils.getString(getActivity(), "member_id","");
		login_mark = SharedPreUtils.getString(getActivity(), "login_mark","");
		// Created before the onRefresh call that posts to it.
		handler = new Handler();
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		onRefresh();
		// Keeps the first onResume from repeating the load already scheduled above.
		flag = true;
		listView.setOnItemClickListener(this);
	}
	
	/**
	 * 获取家政服务订单数据
	 */
	private void Home_Loading() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("member_id",member_id);
		params.put("login_mark", login_mark);
		params.put("page_num", pageNum);
		// Type 4 is what separates this list's orders from the other order types.
		params.put("order_type", 4);
		String PATH = "http://www.neighborhood.example/me/jia_fuwu_order.php";
		client.post(PATH, params, new AsyncHttpResponseHandler() {
			public void onSuccess(int statusCode,Header[] headers,byte[] responseBody) {
				String jsonString = new String(responseBody);
				Log.i("Home_lv", jsonString);
				Homemaking_Entity listViewEntity = ParseJSon.parseHomemaking_Entity(jsonString);
				total_page = listViewEntity.getTotal_page();
				String login_sucess_mark = listViewEntity.getLogin_sucess_mark();
				listViewEntity.getCuur_page();
				List<Homemaking_Entity_02> list = listViewEntity.getList();
				// When the server sends no list, only the empty-state view is made visible, with
				// no onLoad call.
				if(list==null){
					linear_default_1.setVisibility(View.VISIBLE);
				}else{
					Log.i("Home_---", list.toString());
						// Rows are shown only when the login mark equals "1"; any other mark gives
						// the re-login toast.
						if (login_sucess_mark.equals("1")) {
							// The adapter is created once and then reused, with later pages
							// appended through addAll.
							if (adapter == null) {
								adapter = new HomeMaking_Adapter(getActivity(),list);
								listView.setAdapter(adapter);
								onLoad();
							} else {
								adapter.addAll(list);
								onLoad();
							}
						}else{
							ToastUtil.showToast(getActivity(), "身份验证失败，请重新登录");
							onLoad();
						}
				}
			};
			@Override
			public void onFailure(int statusCode,Header[] headers,byte[] responseBody,Throwable error) {
				ToastUtil.showToast(getActivity(), "网络不给力，请检查!");
				// The indicators are also stopped on network failure.
				onLoad();
			}
		});
	}
	private boolean flag;
	@Override
	public void onResume() {
		/**
		 * 非首次显示时重新加载数据
		 */
		if (!flag) {
			LoadingUtils.startProgressDialog(getActivity());
			onRefresh();
			LoadingUtils.stopProgressDialog();
		}
		flag = false;
		super.onResume();
	}
	/**
	 * 停止listView的加载
	 */
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(refreshTime);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Position 1 maps to adapter item 0.
		int index = position-1;
		Homemaking_Entity_02 entity = (Homemaking_Entity_02) adapter.getItem(index);
		String order_id = entity.getOrder_id();
		//共享首选项来传递数据
		SharedPreUtil.putString(getActivity(),"order_id", order_id);
		Intent intent = new Intent(getActivity(), HomeMaking_Detail.class);
		Bundle bundle = new Bundle();
		bundle.putString("order_id", order_id);
		intent.putExtras(bundle);
		startActivity(intent); 
	}
	@Override
	public void onRefresh() {
		// Delayed by one second. With pageNum 1 it clears and reloads page 1. With pageNum 3 and
		// total_page "2" it only toasts. With pageNum 2 and total_page "4" it clears and restarts
		// at page 1. parseInt runs only when pageNum is above 1.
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
					pageNum = 1;
					Home_Loading(); // 加载最新数据
				} else if (Integer.parseInt(total_page) < pageNum) {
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
		}, 1000);
	}

	@Override
	public void onLoadMore() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// With total_page "2", pageNum 1 becomes 2 and that page is fetched, while at
				// pageNum 2 only onLoad runs. A null total_page means no response yet, so nothing
				// is fetched.
				if (total_page == null || Integer.parseInt(total_page) <= pageNum) {
					onLoad();
				} else {
					pageNum += 1;
					Home_Loading();
				}
			}
		}, 1000);
	}
}
