/*
 * Android screen that shows one post, chosen by the "linli_id" intent extra, and lets the user
 * like, collect, review and share it. onCreate registers with EventBus, reads the stored member_id
 * and login_mark, wires the click listeners and then calls initOkhttp, which posts to the show
 * endpoint and fills the views on the UI thread. The shared list linLiDetailDates is replaced by
 * each show response, and every handler reads only its element 0. A like response, a collect
 * response and a review event lead to different follow-ups: a like or a review event triggers a
 * full reload, while a collect only shows a toast.
 */
package com.shop.Linli;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shop.jifen.JiFenJson;
import com.shop.jifen.ShequbaoJson;
import com.torlano.MyView.MyGridView;
import com.torlano.MyView.MyListView;
import com.torlano.listener.AsynRespListener;
import com.torlano.shequbao.R;
import com.torlano.shequbao.activity.witlife.SharePopWindow;
import com.torlano.webclient.ShareContent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import me.Login;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import sql.SharedPreUtils;

public class LinliDetailActivity extends FragmentActivity {

    private ImageView linli_detail_iv_back;
    private TextView tv_user_name;
    private TextView tv_add_time;
    private TextView tv_note_topic;
    private TextView tv_note_content;
    private SimpleDraweeView login_after;
    private MyGridView gv_note_pic,gv_ok_list;
    private MyListView lv_all_note;
    private Button bt_share;
    private Button bt_write_note;
    private Button bt_ok,bt_collection;

    /**
     * Starts empty so the like, collect, share and review handlers do nothing before the first
     * non-empty response; initOkhttp then replaces the whole list rather than adding to it.
     */
    private List<LinLiDetailDate> linLiDetailDates=new ArrayList<>();
    private String linli_id;
    /**
     * Assigned only in initID, from SharedPreUtils with empty-string defaults; an empty login_mark
     * is how the screen decides the user is not logged in. Because they are never re-read, logging
     * in through the Login screen does not update them for this instance.
     */
    private String member_id,login_mark;
    /**
     * A new popup is created on every share click, and shareGridClickListener dismisses this
     * reference, so it is set before any grid item can be clicked.
     */
    private SharePopWindow sharePopWindow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The share SDK is initialised before the layout and listeners exist, so it is ready
        // before any share click.
        ShareSDK.initSDK(this);
        setContentView(R.layout.activity_linli_detail);
        Intent intent=getIntent();
        // Registering here, before the first request, lets IsReviewEvent reach onEventMainThread
        // for the whole life of the screen; onDestroy undoes it.
        EventBus.getDefault().register(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        linli_id=intent.getStringExtra("linli_id");
        Log.w("tag", linli_id);
        // The order matters: initID must run first so the views used by initListen exist and so
        // initOkhttp sends the stored member_id and login_mark rather than null.
        initID();
        initListen();
        initOkhttp();


    }

    private void initListen() {
        linli_detail_iv_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });

        bt_write_note.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Empty login_mark means no stored login, so the user is sent to the Login screen
                // instead of the review popup.
                if(login_mark.length()==0)
                {
                    Toast.makeText(LinliDetailActivity.this,"请登录",Toast.LENGTH_SHORT).show();
                    Intent intent=new Intent(LinliDetailActivity.this,Login.class);
                    startActivity(intent);
                }else if(!linLiDetailDates.isEmpty())
                {
                    // Opens the review popup for the bbs_id of element 0 together with the stored
                    // credentials; the "0" and "" arguments are passed through unchanged.
                    LinliReviewPop.showPopupLinliReview(view,getApplication(),linLiDetailDates.get(0).getBbs_id(),member_id,login_mark,"0","");
                }

            }
        });


        bt_ok.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(linLiDetailDates.isEmpty()) return;
                // Flag 0 makes initokhttpzan use the zan endpoint and reload the post when the
                // reply arrives.
                initokhttpzan(linLiDetailDates.get(0).getBbs_id(),0);
            }
        });

        bt_collection.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(linLiDetailDates.isEmpty()) return;
                // Flag 1 selects the collect endpoint, whose reply only produces a toast and no
                // reload.
                initokhttpzan(linLiDetailDates.get(0).getBbs_id(),1);
            }
        });

        bt_share.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(linLiDetailDates.isEmpty()) return;
                sharePopWindow = new SharePopWindow(LinliDetailActivity.this);
                sharePopWindow.setOnItemClickListener(shareGridClickListener);
                sharePopWindow.showAsDropDown(view);
            }
        });

        // Passes the whole raw bbs_images String plus the tapped index as "flag", so the image
        // screen gets every image and the starting position; it reads element 0 without the empty
        // check the buttons use.
        gv_note_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent(getApplication(),LinliImageChangActivity.class);
                intent.putExtra("imgUrl",linLiDetailDates.get(0).getBbs_images());
                intent.putExtra("flag",i);
                startActivity(intent);
            }
        });
    }
    /**
     * 分享的gridItem点击事件
     */
    private AdapterView.OnItemClickListener shareGridClickListener = new AdapterView.OnItemClickListener() {
        @SuppressLint("NewApi")
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The popup is dismissed first, then share params are built from the current post, and
            // the tapped grid position is handed to ShareContent unchanged.
            sharePopWindow.dissmiss();
            Platform.ShareParams sp = new Platform.ShareParams();
            setShareContent(sp);
            ShareContent myShare = new ShareContent(LinliDetailActivity.this);
            myShare.setAsynRespListener(shareListener);
            myShare.shareContent(sp, position);

        }
    };

    /**
     * 分享的结果回调
     */
    private AsynRespListener shareListener = new AsynRespListener() {
        @Override
        public void onAsynResp(SparseArray<Object> respMsg) {

        }
    };
    /**
     * Fills the share parameters from element 0. For bbs_id "42", the title link ends in
     * radio_id=42, and that same address is reused as titleUrl, url and siteUrl. The image comes
     * from the author's photo, not from a post image.
     */
    private void setShareContent(Platform.ShareParams oks) {

       Log.w("tag","sadasdasdasdsadas");
        oks.setTitle(linLiDetailDates.get(0).getBbs_title());

        String titleUrl = "http://www.neighborhood.example/share/radio_show.php?radio_id=" +linLiDetailDates.get(0).getBbs_id();

        Log.w("tag","sadasdasdasdsadas");
        oks.setTitleUrl(titleUrl); // 标题的超链接

        oks.setText(linLiDetailDates.get(0).getBbs_content());

        oks.setShareType(Platform.SHARE_WEBPAGE);

        oks.setImageUrl(linLiDetailDates.get(0).getMember_photo());

        oks.setUrl(titleUrl);

        oks.setComment("");
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(titleUrl);

    }

    /**
     * Posts member_id, login_mark and radio_id to one of two endpoints chosen by flag (0 selects
     * zan, anything else selects collect). Without a stored login it opens the Login screen and
     * sends nothing.
     */
    private void initokhttpzan(String radio_id, final int flag)
    {
        String path;
        if(login_mark.length()==0)
        {
            Toast.makeText(this,"请登录",Toast.LENGTH_SHORT).show();
            Intent intent=new Intent(this,Login.class);
            startActivity(intent);
        }else
        {
            if(flag==0)
            {
                path="http://www.neighborhood.example/linli/linli_zan_add.php";
            }else
            {
                path="http://www.neighborhood.example/linli/linli_collect_add.php";
            }
            OkHttpUtils
                    .post()
                    .url(path)
                    .addParams("member_id", member_id)
                    .addParams("login_mark", login_mark)
                    .addParams("radio_id", radio_id)
                    .build()
                    .execute(new StringCallback()
                    {
                        @Override
                        public void onError(Call call, Exception e, int i)
                        {

                        }

                        @Override
                        public void onResponse(String response, int i)
                        {
                            // For the zan action the reply body is not inspected; instead the
                            // whole post is fetched again, so the like icon and like list show
                            // what the server now holds.
                            if(flag==0)
                            {
                                initOkhttp();
                            }else
                            {
                                Log.w("tag",response);
                                // Any reply that ShequbaoJson.IsSucess rejects shows the
                                // already-collected message, whatever the actual cause.
                                // runOnUiThread posts the toast when called off the UI thread and
                                // runs it at once when already on it.
                                if(ShequbaoJson.IsSucess(response))
                                {
                                    runOnUiThread(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            Toast.makeText(getApplication(),"产品收藏添加成功",Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }else
                                {
                                    runOnUiThread(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            Toast.makeText(getApplication()," 已经收藏过了，无需再次收藏",Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }

                        }
                    });
        }


    }


    /**
     * Fetches the post identified by linli_id with the stored credentials and replaces
     * linLiDetailDates with the parsed result. That assignment happens in the callback before any
     * UI work. If the parse yields an empty list, the views keep whatever they showed before.
     */
    private void initOkhttp()
    {
        OkHttpUtils
                .post()
                .url("http://www.neighborhood.example/linli/linli_show.php")
                .addParams("member_id",member_id)
                .addParams("login_mark",login_mark)
                .addParams("linli_id",linli_id)
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int i)
                    {

                    }

                    @Override
                    public void onResponse(String response, int i)
                    {
                        linLiDetailDates= JiFenJson.LinLiDetailDateJson(response);
                        Log.w("tag", response);
                        if(linLiDetailDates.size()!=0)
                        {
                            runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    tv_user_name.setText(linLiDetailDates.get(0).getUser_nick());
                                    tv_add_time.setText(linLiDetailDates.get(0).getAdd_time());
                                    tv_note_content.setText(linLiDetailDates.get(0).getBbs_content());
                                    tv_note_topic.setText(linLiDetailDates.get(0).getBbs_title());
                                    login_after.setImageURI(linLiDetailDates.get(0).getMember_photo());
                                    // Each reload builds fresh adapters for images, likes and
                                    // reviews by parsing the raw Strings of element 0 with
                                    // JiFenJson, so old adapter contents are dropped, not merged.
                                    LinliGridViewAdapter linliGridViewAdapter=new LinliGridViewAdapter(JiFenJson.BbsImagesBeanJson(linLiDetailDates.get(0).getBbs_images()),getApplication());
                                    gv_note_pic.setAdapter(linliGridViewAdapter);
                                    LinliGridviewZanAdapter linliGridviewZanAdapter=new LinliGridviewZanAdapter(JiFenJson.ZanlistBeanJson(linLiDetailDates.get(0).getZan_list()),getApplication());
                                    gv_ok_list.setAdapter(linliGridviewZanAdapter);
                                    LinliGridviewReviewAdapter linliGridviewReviewAdapter=new LinliGridviewReviewAdapter(JiFenJson.ReviewlistBeanJson(linLiDetailDates.get(0).getReview_list()),getApplication());
                                    lv_all_note.setAdapter(linliGridviewReviewAdapter);
                                    Drawable drawable;
                                    // member_zan of 0 selects the zan_pre icon and any other value
                                    // selects zan_set. setBounds is required because
                                    // setCompoundDrawables uses the drawable's existing bounds and
                                    // would otherwise draw nothing.
                                    if(linLiDetailDates.get(0).getMember_zan()==0)
                                    {
                                        drawable = getResources().getDrawable(R.drawable.zan_pre);
                                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                        bt_ok.setCompoundDrawables(drawable, null, null, null);
                                    }else
                                    {
                                        drawable = getResources().getDrawable(R.drawable.zan_set);
                                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                        bt_ok.setCompoundDrawables(drawable, null, null, null);
                                    }

                                    // The same two-way choice picks the star or star_set icon from
                                    // the member_collect value.
                                    if(linLiDetailDates.get(0).getMember_collect()==0)
                                    {
                                        drawable = getResources().getDrawable(R.drawable.star);
                                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                        bt_collection.setCompoundDrawables(drawable, null, null, null);
                                    }else
                                    {
                                        drawable = getResources().getDrawable(R.drawable.star_set);
                                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                        bt_collection.setCompoundDrawables(drawable, null, null, null);
                                    }
                                }
                            });

                        }
                    }
                });

    }

    /**
     * Reads the stored credentials first and then finds every view the listeners and the response
     * handler use.
     */
    private void initID() {
        member_id= SharedPreUtils.getString(getApplication(),"member_id","");
        login_mark=SharedPreUtils.getString(getApplication(),"login_mark","");
        tv_user_name=(TextView) findViewById(R.id.tv_user_name);
        tv_add_time=(TextView) findViewById(R.id.tv_add_time);
        tv_note_topic=(TextView) findViewById(R.id.tv_note_topic);
        tv_note_content=(TextView) findViewById(R.id.tv_note_content);
        login_after=(SimpleDraweeView) findViewById(R.id.login_after);
        gv_note_pic=(MyGridView) findViewById(R.id.gv_note_pic);
        gv_ok_list=(MyGridView) findViewById(R.id.gv_ok_list);
        lv_all_note=(MyListView) findViewById(R.id.lv_all_note);
        linli_detail_iv_back=(ImageView) findViewById(R.id.linli_detail_iv_back);
        bt_share=(Button) findViewById(R.id.bt_share);
        bt_collection=(Button) findViewById(R.id.bt_collection);
        bt_ok=(Button) findViewById(R.id.bt_ok);
        bt_write_note=(Button) findViewById(R.id.bt_write_note);

    }

    /**
     * Shows a success or login-failure toast depending on getmscheck, then always reloads the post
     * so a new review can appear in the list.
     */
    @Subscribe
    public void onEventMainThread(IsReviewEvent event)
    {
        if(event.getmscheck())
        {
            Toast.makeText(getApplication(),"评论发表成功",Toast.LENGTH_SHORT).show();
        }else
        {
            Toast.makeText(getApplication(),"登录验证失败，请重新登录",Toast.LENGTH_SHORT).show();
        }
        initOkhttp();
    }

    /**
     * Unregistering pairs with the register call in onCreate; without it EventBus would keep a
     * reference to the destroyed activity and keep delivering events to it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
