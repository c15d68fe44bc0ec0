/*
 * Shows a member's points balance and a paged list of point records. Every load reads member_id
 * and login_mark from SharedPreUtils and posts them with the page number num. When a response
 * passes ShequbaoJson.IsSucess, the callback updates the paging state, appends the parsed entries
 * to mLoginformation, and rebuilds the list adapter on the UI thread from the score_info of every
 * entry held. Pull-to-refresh resets num to 1, and load-more advances it only while the last
 * response reported further pages. Both stop the list indicators after a fixed 500 ms, and two
 * buttons leave for AidMainActivity, one with the extra flag set to 1.
 */
package com.shop.jifen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torlano.shequbao.R;
import com.torlano.shequbao.activity.AidMainActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import sql.SharedPreUtils;

import view.XListView;

public class JiFenActivity extends FragmentActivity {

    private LinearLayout jifen_zhuan,jifen_shop;
    private ImageView im_back;
    private TextView jifen_fen;
    private XListView jifen_list_order;
    private LinearLayout linear_default_1;
    /**
     * Page count and current page from the last successful response; page is compared with
     * totalPage to decide refresh.
     */
    private int totalPage;
    private int page;
    /**
     * Page number sent as page_num with the next request; it starts at 1, load-more raises it, and
     * refresh or a page-1 response puts it back to 1.
     */
    private int num;
    /**
     * True while the last response's page was below its total, the only case in which load-more
     * sends another request.
     */
    private boolean refresh;
    private String member_id;
    private String login_mark;
    /**
     * One parsed entry list per loaded page, in load order; it is cleared when a response reports
     * page 1, so entry 0 supplies the shown total and the empty-state check.
     */
    List<JiFenDate> mLoginformation = new ArrayList<>();
    /**
     * Label text for the list's refresh time, set once in initID from the clock at creation and
     * not updated afterwards.
     */
    private String refreshTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ji_fen);
        num=1;
        // initID must run first, because the methods after it and intOkhttp's callback use the
        // views it looks up.
        initID();
        initListview();
        intOkhttp();
        initPull();
        initBake();
    }

    private void initBake() {
        im_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        jifen_zhuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing AidMainActivity in the task to the
                // front and closes the activities above it, rather than stacking a new copy;
                // finish then drops this screen as well.
                Intent intent = new Intent(JiFenActivity.this, AidMainActivity.class);
                  intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                  startActivity(intent);
                  finish();
            }
        });
        jifen_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JiFenActivity.this, AidMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // This differs from the other button only by this extra, flag = 1.
                intent.putExtra("flag",1);
                startActivity(intent);
                finish();
            }
        });
    }


    private void initListview() {

    }

    /**
     * Ends both the refresh and load-more indicators whatever state the list is in. Both listener
     * callbacks call it 500 ms after starting, without waiting for the response.
     */
    private void onLoad() {
        jifen_list_order.stopRefresh();
        jifen_list_order.stopLoadMore();
        jifen_list_order.setRefreshTime(refreshTime);
    }

    private void initPull() {
        jifen_list_order.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always restarts from page 1; the page-1 response then clears the
                // old entries.
                num=1;
                intOkhttp();
                jifen_list_order.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onLoad();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {
                // Example: with 3 total pages, the responses for pages 1 and 2 leave refresh true,
                // so num goes to 2 and then 3. Page 3 sets refresh false, and the next load-more
                // only shows the toast.
                if (refresh) {
                    num++;
                    intOkhttp();
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // No request is made in this branch; the last response already reached
                            // the final page.
                            Toast.makeText(JiFenActivity.this.getApplication(), "没有更多内容", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                // The indicators stop after 500 ms in both branches, including when no request was
                // sent.
                jifen_list_order.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onLoad();
                    }
                }, 500);
            }
        });

    }

    private void intOkhttp() {
        // Credentials are read again on every call, so the next page request picks up a changed
        // login.
        member_id = SharedPreUtils.getString(this, "member_id", "");
        login_mark = SharedPreUtils.getString(this, "login_mark", "");
        OkHttpUtils
                .post()
                .url("https://www.points-server.example/me/score.php")
                .addParams("member_id", member_id)
                .addParams("login_mark", login_mark)
                .addParams("page_num", num+"")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                          Log.i("tag",response);
                        if (ShequbaoJson.IsSucess(response)) {
                            // The server's page number, not num, drives the paging state: refresh
                            // is true only when page < totalPage.
                            page = JiFenJson.JiFenTotalpageJson(response).get(0).getNum_page();
                            totalPage = JiFenJson.JiFenTotalpageJson(response).get(0).getTotal_page();
                            if (page >= totalPage) {
                                refresh = false;
                            } else {
                                refresh = true;
                            }
                            // A page-1 response resets num and drops the earlier pages, so a
                            // refresh replaces the list instead of duplicating it.
                            if (page==1){
                                num=1;
                                mLoginformation.clear();
                            }
                            mLoginformation.addAll(JiFenJson.JiFenDateJson(response));
                            // The empty state depends only on the first entry's score_info, which
                            // is page 1 of the current load sequence.
                            if (mLoginformation.get(0).getScore_info().size()==0){
                                linear_default_1.setVisibility(View.VISIBLE);
                            }else {
                                linear_default_1.setVisibility(View.GONE);
                            }
                            // Each response builds a new adapter from the score_info of every
                            // loaded page. The scroll position is kept for pages after the first.
                            final boolean keepPosition = page > 1;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    jifen_fen.setText(mLoginformation.get(0).getAll_score());
                                    // Flattens every page's score_info, in load order, into one
                                    // raw list for the new adapter.
                                    List allScore = new ArrayList();
                                    for (JiFenDate d : mLoginformation) {
                                        allScore.addAll(d.getScore_info());
                                    }
                                    // This is read before setAdapter so it can be restored
                                    // afterwards; with keepPosition false (page 1), the new
                                    // adapter starts at the top.
                                    int first = jifen_list_order.getFirstVisiblePosition();
                                    JiFenAdpter jiFenAdpter = new JiFenAdpter(allScore,JiFenActivity.this.getApplication());
                                    jifen_list_order.setAdapter(jiFenAdpter);
                                    if (keepPosition) {
                                        jifen_list_order.setSelection(first);
                                    }
                                }
                            });

                        }
                    }
                });
    }


    private void initID() {
        jifen_fen = (TextView) findViewById(R.id.jifen_fen);
        jifen_zhuan = (LinearLayout) findViewById(R.id.jifen_zhuan);
        jifen_shop = (LinearLayout) findViewById(R.id.jifen_shop);
        im_back = (ImageView) findViewById(R.id.im_back);
        linear_default_1 = (LinearLayout) findViewById(R.id.linear_default_1);
        jifen_list_order = (XListView) findViewById(R.id.jifen_list_order);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.getDefault());
        Date curDate = new Date(System.currentTimeMillis());
        refreshTime = formatter.format(curDate);
        jifen_list_order.setPullLoadEnable(true);
    }
}
