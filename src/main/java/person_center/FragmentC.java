/*
 * Shows a paged list of the member's orders with order_type 3 in an XListView, and shows toasts
 * when there is nothing new or nothing further to load. onViewCreated reads the member id and
 * login mark from shared preferences and triggers onRefresh. Gesture callbacks post a task on
 * mHandler that decides one second later whether to call loading. The worker thread started by
 * loading sets total_page and sends the parsed list to handler, which fills the adapter and calls
 * onLoad. onDestroyView drops any task on mHandler that has not run yet.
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
import utils.ToastUtil;

import view.XListView;

public class FragmentC extends Fragment implements XListView.IXListViewListener {
    private XListView listView;
    protected static final String PATH = "http://orders.example/me/my_order.php?";
    private static final String PATH1 = "http://orders.example/me/my_order_delete.php";
    private static final int OK = 1;
    private static final int ERROR = 2;
    private String login_mark;
    private String member_id;
    private String order_id;
    private Ding_1_Adapter adapter;
    private String total_page;
    private Boolean flag;

    private LinearLayout linear_default_1;
    /**
     * The handler is bound to the looper of the thread that constructs the fragment, so adapter
     * and view updates happen there. A null list only shows the placeholder. A non-null list
     * either creates the adapter or is appended to the existing one, which a refresh will have
     * cleared first.
     */
    private Handler handler = new Handler() {
	@Override
	public void handleMessage(Message msg) {
	    switch (msg.what) {
	    case OK:
		List<Order> list = (List<Order>) msg.obj;
		LoadingUtils.stopProgressDialog();
		if (list == null) {
		    linear_default_1.setVisibility(View.VISIBLE);

		    break;
		}
		linear_default_1.setVisibility(View.GONE);
		if (adapter == null) {
		    adapter = new Ding_1_Adapter(getActivity(), list);
		    listView.setAdapter(adapter);
		    onLoad();
		} else {
		    adapter.addAll(list);
		    onLoad();
		}
		break;
	    case ERROR:
		LoadingUtils.stopProgressDialog();
		onLoad();
		break;

	    default:
		break;
	    }
	}

    };
    private Handler mHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	View rootView = LayoutInflater.from(getActivity()).inflate(
		R.layout.diangdan_fragment, null);
	listView = (XListView) rootView.findViewById(R.id.dingdan_listView);
	linear_default_1 = (LinearLayout) rootView
		.findViewById(R.id.linear_default_1);
	// The adapter is kept across view recreation, so its rows reappear at once on the new list.
	if (adapter != null) {
	    listView.setAdapter(adapter);
	}
	return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
	super.onViewCreated(view, savedInstanceState);
	member_id = SharedPreUtils.getString(getActivity(), "member_id", "");
	login_mark = SharedPreUtils.getString(getActivity(), "login_mark", "");
	listView.setPullLoadEnable(true);
	listView.setXListViewListener(this);
	mHandler = new Handler();
	onRefresh();
	// onResume runs after this line, so its first pass sees flag as true and does not refresh a
	// second time.
	flag = true;
    }

    @Override
    public void onResume() {
	// the first resume is skipped because onViewCreated already refreshed
	if (flag != true) {

	    Log.i("FragmentC", "-----FragmentC");
	    // onRefresh only posts a delayed task and returns at once, so the dialog is stopped
	    // straight after it starts; handler stops it again when the result arrives.
	    LoadingUtils.startProgressDialog(getActivity());
	    onRefresh();
	    LoadingUtils.stopProgressDialog();
	}
	flag = false;
	super.onResume();
    }

    @Override
    public void onDestroyView() {
	// This removes any refresh or load-more task still waiting out its one-second delay, so none
	// runs against a view that is gone.
	mHandler.removeCallbacksAndMessages(null);
	super.onDestroyView();
    }

    private void loading() {

	new Thread(new Runnable() {
	    @Override
	    public void run() {
		// The request carries the member id, the login mark, the current page_num and the fixed
		// order_type 3.
		String path = PATH + "member_id=" + member_id + "&login_mark="
			+ login_mark + "&page_num=" + page_num + "&order_type=" + 3;
		byte[] buff = HttpUtils_2.getHttpResult(path);
		// An empty or missing response becomes ERROR, which only ends the list animations.
		if (buff == null || buff.length == 0) {
		    handler.sendEmptyMessage(ERROR);
		    return;
		}
		String jsonString = new String(buff, 0, buff.length);
		Memberss memberss = ParseJSon.parseMember(jsonString);
		// This is written on the worker thread and later read by the delayed tasks on mHandler.
		total_page = memberss.getTotal_page();
		List<Order> list = memberss.getOrderList();
		Message msg = Message.obtain();
		msg.obj = list;
		msg.what = OK;
		handler.sendMessage(msg);
	    }
	}).start();
    }

    private void onLoad() {
	listView.stopRefresh();
	listView.stopLoadMore();
	// refreshTime is set once at construction, so the label shows that moment on every call.
	listView.setRefreshTime(refreshTime);
    }

    @Override
    public void onRefresh() {
	// Example: with total_page "4" and page_num 3, the last branch clears the rows, resets
	// page_num to 1 and loads page 1. If total_page has dropped to "2" while page_num is 3, the
	// toast is shown and nothing is fetched.
	mHandler.postDelayed(new Runnable() {

	    @Override
	    public void run() {

		if (page_num < 1) {
		    ToastUtil.showToast(getActivity(), "已经是最新数据了");

		    onLoad();
		} else if (page_num == 1) {

		    if (adapter != null) {
			adapter.clear();
		    }
		    loading();
		} else if (Integer.parseInt(total_page) < page_num) {

		    ToastUtil.showToast(getActivity(), "已经是最新数据了");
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
		// No page count has arrived yet, so this stops silently and shows no toast.
		if (total_page == null) {
		    onLoad();
		} else if (Integer.parseInt(total_page) <= page_num) {

		    // This branch is reached when the last reported page is already loaded; for example,
		    // total_page "2" with page_num 2.
		    Toast.makeText(getActivity(), "已经到底了", Toast.LENGTH_SHORT)
			    .show();
		    onLoad();
		} else {
		    page_num++;

		    loading();
		}
	    }

	}, 1000);
    }

    private int page_num = 1;
    /**
     * The fields are initialised in declaration order, so formatter exists before refreshTime uses
     * it.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss",
	    Locale.getDefault());
    String refreshTime = formatter.format(new Date());
}
