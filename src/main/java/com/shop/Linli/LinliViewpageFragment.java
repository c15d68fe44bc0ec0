/*
 * Lists one category of neighborhood posts for the current community in an XListView, one page at
 * a time. initOkhttp requests page num, and the paging data in the reply decides whether more
 * pages exist and whether the rows replace the list or are appended. Pull-down, likes, deletions
 * and comments all reset num to 1 and reload, so the list is rebuilt from the first page. Pull-up
 * advances num only while refresh is true. The EventBus registration follows the view: it is made
 * in onCreateView and removed in onDestroyView.
 */
package com.shop.Linli;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.shop.jifen.JiFenJson;
import com.shop.jifen.JiFenTotalpage;
import com.shop.jifen.ShequbaoJson;
import com.torlano.shequbao.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import sql.SharedPreUtil;
import sql.SharedPreUtils;

import view.XListView;

/**
 * 邻里的一个分类页（参数 "type"：1 分享 2 活动 3 拼车 4 二手 5 招领）：分页列出本小区这一类的帖子，
 * 下拉刷新、上拉加载更多，点一条打开详情。点赞、删除、评论之后重新加载第一页。
 */
public class LinliViewpageFragment extends Fragment {

    private static final String PATH = "http://www.neighborhood-app.example/linli/linli_list_an.php";

    private View view;
    private XListView linli_viewpage_listview;
    /**
     * Backing list shared with mAdapter; it is cleared and refilled in place and never replaced.
     */
    private List<LinliDate> mLinliDates = new ArrayList<LinliDate>();
    private LinliFragmentAdapter mAdapter;
    // 分类
    private int type;
    // 要请求的页
    private int num;
    /**
     * Page number the server reported in the last reply; when the reply has no paging data it
     * falls back to num.
     */
    private int page;
    /**
     * Total page count from the server, compared with page to set refresh.
     */
    private int totalPage;
    // 还有下一页时为 true
    private boolean refresh;
    /**
     * Time label shown in the pull header; it is set once when the view is created and not updated
     * on each refresh.
     */
    private String refreshTime;
    private String member_id;
    private String login_mark;
    private String xiaoqu_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.linli_viewpage_fragment, container, false);
        // Missing arguments, or a missing "type" key, default to category 1.
        type = getArguments() == null ? 1 : getArguments().getInt("type", 1);
        num = 1;
        // Registration happens on each view creation and is undone in onDestroyView, so a
        // recreated view does not register twice.
        EventBus.getDefault().register(this);
        initID(view);
        initItemListen();
        initPull();
        // The first load starts right away with num = 1.
        initOkhttp();
        return view;
    }

    private void initID(View view) {
        linli_viewpage_listview = (XListView) view.findViewById(R.id.linli_viewpage_listview);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        refreshTime = formatter.format(new Date(System.currentTimeMillis()));
        // Pull-up stays enabled; onLoadMore decides through refresh whether a page is actually
        // fetched.
        linli_viewpage_listview.setPullLoadEnable(true);
    }

    // 获取用户id,用户登陆标识,小区id；每次请求都重新读，登录后下一次请求就生效
    private void initShareDate() {
        member_id = SharedPreUtils.getString(getActivity(), "member_id", "");
        login_mark = SharedPreUtils.getString(getActivity(), "login_mark", "");
        xiaoqu_id = SharedPreUtil.getString(getActivity(), "xiaoqu_id", "");
    }

    // 条目点击：打开帖子详情；列表头部占了 position 0
    private void initItemListen() {
        linli_viewpage_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // XListView's header takes position 0, so position 1 is the first post; taps on
                // the header or footer fall outside the range and are ignored.
                int index = position - 1;
                if (index < 0 || index >= mLinliDates.size()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), LinliDetailActivity.class);
                intent.putExtra("linli_id", mLinliDates.get(index).getBbs_id());
                startActivity(intent);
            }
        });
    }

    private void initPull() {
        linli_viewpage_listview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                num = 1;
                initOkhttp();
            }

            @Override
            public void onLoadMore() {
                // refresh is false until the first reply arrives, so a pull-up before that only
                // shows the toast.
                if (refresh) {
                    num++;
                    initOkhttp();
                } else {
                    Toast.makeText(getActivity(), "没有更多内容", Toast.LENGTH_SHORT).show();
                    // Stops the footer spinner that the pull started, even though nothing is
                    // fetched.
                    onLoad();
                }
            }
        });
    }

    private void onLoad() {
        linli_viewpage_listview.stopRefresh();
        linli_viewpage_listview.stopLoadMore();
        linli_viewpage_listview.setRefreshTime(refreshTime);
    }

    // 网络数据:这一类帖子的第 num 页
    private void initOkhttp() {
        // Preferences are read again before each request, so a login or community change is used
        // by the next load.
        initShareDate();
        OkHttpUtils.post().url(PATH)
                .addParams("member_id", member_id)
                .addParams("login_mark", login_mark)
                .addParams("xiaoqu_id", xiaoqu_id)
                .addParams("class_id", type + "")
                .addParams("page_num", num + "")
                .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On error only the spinners are stopped, and the current rows stay as
                        // they are.
                        if (getActivity() != null) {
                            onLoad();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.w("tag", response);
                        // 界面已经关掉时不再处理
                        if (getActivity() == null || view == null) {
                            return;
                        }
                        List<JiFenTotalpage> pages = JiFenJson.JiFenTotalpageJson(response);
                        if (pages.size() != 0) {
                            page = pages.get(0).getNum_page();
                            totalPage = pages.get(0).getTotal_page();
                            // e.g. page 2 of 3 sets refresh to true, and page 3 of 3 sets it to
                            // false.
                            refresh = page < totalPage;
                        } else {
                            // Without paging data the reply is taken as the requested page, and no
                            // further page is offered.
                            page = num;
                            refresh = false;
                        }
                        List<LinliDate> dates = JiFenJson.LinliDateJson(response);
                        // Page 1, or having no adapter yet, replaces the rows, and any later page
                        // is appended; e.g. a reply for page 3 adds its rows after those of pages
                        // 1 and 2.
                        if (page <= 1 || mAdapter == null) {
                            // 第一页：换成新的列表（刷新、或点赞/删除/评论后）
                            num = 1;
                            mLinliDates.clear();
                            mLinliDates.addAll(dates);
                            // A new adapter is built over the same backing list on every
                            // first-page load.
                            mAdapter = new LinliFragmentAdapter(mLinliDates, getActivity(), getActivity());
                            linli_viewpage_listview.setAdapter(mAdapter);
                        } else {
                            mLinliDates.addAll(dates);
                            mAdapter.notifyDataSetChanged();
                        }
                        // Runs for every handled reply, so both the refresh header and the
                        // load-more footer stop.
                        onLoad();
                    }
                });
    }

    // 点赞/取消点赞之后
    @Subscribe
    public void onEventMainThread(IsEvent event) {
        // The event's content is ignored; any like change reloads from page 1.
        num = 1;
        initOkhttp();
    }

    // 删除帖子之后
    @Subscribe
    public void onEventMainThread(IsDelectEvent event) {
        // With @Subscribe's default mode, EventBus calls this on the thread that posted the event;
        // the name onEventMainThread does not change that.
        num = 1;
        initOkhttp();
    }

    // 评论之后
    @Subscribe
    public void onEventMainThread(IsReviewEvent event) {
        // Reloads after a comment or reply whether or not IsSucess reported success.
        num = 1;
        initOkhttp();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Setting view to null makes onResponse drop any reply that arrives after the view is
        // gone.
        EventBus.getDefault().unregister(this);
        view = null;
    }
}
