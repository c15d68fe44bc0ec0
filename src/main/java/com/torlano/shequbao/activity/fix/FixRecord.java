/*
 * Lists the user's repair records one server page at a time and lets each row be deleted,
 * cancelled, completed or opened in FixDetail. getServerData writes pageNum into userInfo's page
 * index and sends it with city_id, xiaoqu_id, login mark and member id. asynListener hides the
 * list on an empty or null reply, or otherwise reads pageTotal from userInfo's total page and
 * rebuilds a UIViewGroupController over the reply. Pull to refresh moves pageNum back and load
 * more moves it forward, each freeing the old controller before the next request and keeping
 * pageNum within 1 to pageTotal. A successful row operation reloads the current page.
 */
package com.torlano.shequbao.activity.fix;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cu.custom.xListview.XListView;
import com.loopj.android.http.RequestParams;
import com.torlano.listener.AsynRespListener;
import com.torlano.shequbao.AidApplication;
import com.torlano.shequbao.Data.ShoppingProduct;
import com.torlano.shequbao.R;
import com.torlano.shequbao.base.InterfaceAppActivity;
import com.torlano.shequbao.controller.UIViewController;
import com.torlano.shequbao.controller.UIViewGroupController;
import com.torlano.shequbao.controller.XListViewController;
import com.torlano.webclient.AbstractMessage;
import com.torlano.webclient.MessageFixRecord;
import com.torlano.webclient.MessageFixRecordOperator;

import custom.auto_layout.AutoLayoutActivity;

/**
 * 报修履历显示页面——通过listview的刷新机制翻页获取历史记录
 * 跳转到具体的报修记录，来显示相关的内容
 * 当没有报修记录时，则屏蔽列表
 */
public class FixRecord extends AutoLayoutActivity implements InterfaceAppActivity,XListView.IXListViewListener{

    private View rootView;
    /**
     * The list container, shown or hidden depending on whether the last reply had content.
     */
    private View listview;
    private UIViewGroupController mController;
    private AidApplication myApp;
    /**
     * 1-based page currently requested; onRefresh and onLoadMore move it by one.
     */
    private int pageNum = 1;
    /** Set from each reply's total_page. */
    private int pageTotal = 1; //默认只有一页内容
    private SparseArray<Object> mDataArray;
    private SparseArray<String> layoutArray;
    /**
     * Sends page requests; created once in initData and reused by every getServerData call.
     */
    private AbstractMessage myReciever;
    /**
     * Sends row operation requests; replaced on each row button click.
     */
    private AbstractMessage recReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.fix_record, null);
        setContentView(rootView);

        //初始化数据
        initView(rootView);
        initListener(rootView);
        initData(rootView);

    }

    @Override
    public void initView(View rootView) {
        myApp = (AidApplication)getApplication();
        layoutArray= new SparseArray<String>() {
            {
                // A single layout entry, for the list container.
                put(R.id.baselistview, "2130903176");
            }
        };
    }

    @Override
    public void initData(View rootView) {
        // The server reads the page from userInfo's page index, which getServerData updates
        // from pageNum before each request.
        myApp.userInfo.setPageIndex(""+pageNum);
        ((TextView)this.rootView.findViewById(R.id.tv_top_title)).setText("报修记录");
        ((TextView)this.rootView.findViewById(R.id.tv_publish)).setText("物业报修");
        listview = this.rootView.findViewById(R.id.baselistview);

        //实现相关数据的获取
        myReciever = new MessageFixRecord(this);
        myReciever.setUserInfo(myApp.userInfo);
        // Set before the first getServerData so the first page reply reaches asynListener.
        myReciever.setAsynRespListener(asynListener);

        //发送相关的http请求
        getServerData();
    }
    /**
     * Writes pageNum into userInfo's page index before sending page_num from it, e.g. pageNum 2 is
     * stored as "2" before the request.
     */
    private void getServerData(){
        myApp.userInfo.setPageIndex(""+pageNum);
        RequestParams params = new RequestParams();
        params.put("page_num", myApp.userInfo.getPageIndex());
        params.put("city_id",myApp.userInfo.getCurrCityID());
        params.put("xiaoqu_id",myApp.userInfo.getCurrXiaoID());
        params.put("login_mark",myApp.userInfo.getLoginMark());
        params.put("member_id", myApp.userInfo.getUserId());
        myReciever.sendData(params);
    }

    @Override
    public void initListener(View rootView) {
        rootView.findViewById(R.id.iv_back).setOnClickListener(this);
        rootView.findViewById(R.id.tv_publish).setOnClickListener(this);

        XListView listView = (XListView)rootView.findViewById(R.id.baselistview);
        // The activity receives the list's refresh and load-more callbacks.
        listView.setXListViewListener(this);

    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                //返回到上一层
                clearMemory();
                finish();
                break;
            case R.id.tv_publish:
                //提交报修
                Intent intent = new Intent(FixRecord.this, FixAdd.class);
                startActivity(intent);
                clearMemory();
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        //加载上一页内容
        if(pageNum <=1){
            // At page 1 no request is sent; onStopLoad only ends the pull indicator.
            Toast.makeText(FixRecord.this, "已经是首页了", Toast.LENGTH_SHORT).show();
            onStopLoad();
            return;
        }else{
            pageNum --;
            // Previous page: the old controller is freed before requesting, and the reply builds a
            // new one.
            mController.freeMemory(); //需要先释放之前的内容
            getServerData();
        }
    }

    @Override
    public void onLoadMore() {
        //加载下一页内容
        pageNum ++;
        //当前页码数超过页数最大值，将其还原
        if(pageNum > pageTotal){
            pageNum --;
            Toast.makeText(FixRecord.this, "已经最后一页了", Toast.LENGTH_SHORT).show();
            onStopLoad();
            return;
        }else{
            mController.freeMemory(); //需要先释放之前的内容
            getServerData();
        }
    }

    /**
     * 停止刷新
     */
    private void onStopLoad() {
        //进行一下控件更新
        XListViewController listViewController = (XListViewController)mController.getViewController(R.id.baselistview);
        // Fetches the XListViewController for R.id.baselistview from the current controller and
        // ends its refresh or load-more state.
        listViewController.onStopLoad();
    }

    /**
     * 报修记录相关的消息响应机制
     */
    AsynRespListener asynListener = new AsynRespListener() {
        @Override
        public void onAsynResp(SparseArray<Object> respMsg) {
            if(respMsg != null){
                if(respMsg.size() == 0){
                    Toast.makeText(FixRecord.this, "没有符合条件的内容", Toast.LENGTH_SHORT).show();
                    // An empty or null reply hides the list and leaves pageNum and pageTotal as
                    // they were.
                    listview.setVisibility(View.GONE);
                }else{
                    listview.setVisibility(View.VISIBLE);
                    mDataArray = respMsg;
                    // pageTotal is read from userInfo, not from respMsg, and parsed as a decimal
                    // string.
                    pageTotal = Integer.valueOf(myApp.userInfo.getTotalPage());
                    //动态显示结果
                    mController = new UIViewGroupController(FixRecord.this,layoutArray);
                    mController.setViewClickListener(setViewListener);
                    mController.showRootView(rootView,respMsg);
                    //关闭更新控件
                    onStopLoad();
                }
            }else{
                Toast.makeText(FixRecord.this, "没有符合条件的内容", Toast.LENGTH_SHORT).show();
                listview.setVisibility(View.GONE);
            }
        }
    };


    AsynRespListener operListener = new AsynRespListener() {
        @Override
        public void onAsynResp(SparseArray<Object> respMsg) {
            if(respMsg != null){
                if(respMsg.size() == 0){
                    Toast.makeText(FixRecord.this, "没有符合条件的内容", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(FixRecord.this, ""+respMsg.get(R.id.tv_success_message).toString(), Toast.LENGTH_SHORT).show();
                    // After a successful operation the current page is requested again so the list
                    // reflects the change.
                    mController.freeMemory();
                    getServerData();
                }
            }else{
                Toast.makeText(FixRecord.this, "没有符合条件的内容", Toast.LENGTH_SHORT).show();
            }
        }
    };


    UIViewController.ISetVievListener setViewListener = new UIViewController.ISetVievListener() {
        @Override
        public void OnMyClickListener(UIViewController viewControl) {
            //对单条报修记录执行删除/取消/完成操作
            UIViewController parentController = viewControl.getParentController();
            recReceiver = new MessageFixRecordOperator(FixRecord.this);
            recReceiver.setUserInfo(myApp.userInfo);
            recReceiver.setAsynRespListener(operListener);
            //发送相关的http请求
            RequestParams params = new RequestParams();
            params.put("login_mark",myApp.userInfo.getLoginMark());
            params.put("member_id", myApp.userInfo.getUserId());
            params.put("baoxiu_id", parentController.getViewData(R.id.tv_fix_id));
            // The button's data text picks type_id: 删除 gives 1, 取消 gives 2, 完成 gives 3; other text
            // sends no type_id.
            String operator = viewControl.getViewData().toString();
            if(operator !=  null) {
                if (operator.equals("删除")) {
                    params.put("type_id", "1");
                } else if (operator.equals("取消")) {
                    params.put("type_id", "2");
                } else if (operator.equals("完成")) {
                    params.put("type_id", "3");
                }
            }
            recReceiver.sendData(params);
        }
        @Override
        public void OnMyItemClickListener(UIViewController parentControl, UIViewController sonControl) {
            Intent intent = new Intent(FixRecord.this, FixDetail.class);
            // Passes the row index minus one as "position", and the record id wrapped in a
            // ShoppingProduct under "data", which FixDetail reads.
            intent.putExtra("position", sonControl.position - 1);
            ShoppingProduct mShoppingProduct = new ShoppingProduct();
            mShoppingProduct.setProductID(sonControl.getViewData(R.id.tv_fix_id).toString());
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", mShoppingProduct);
            intent.putExtras(bundle);
            startActivity(intent);
            // This screen finishes here, so FixDetail's history button starts a new FixRecord from
            // page 1.
            mController.freeMemory();
            finish();
        }

        @Override
        public void OnMyLongClickListener(UIViewController parentControl, UIViewController sonControl) {

        }
    };

    /**
     * 释放内存
     */
    public void clearMemory() {
        /**释放内存**/
        if (mController != null) {
            // Called before leaving through back or the publish button; both fields end up null.
            mController.freeMemory();
            mController = null;
        }

        if (mDataArray != null) {
            mDataArray.clear();
            mDataArray = null;
        }
    }
}
