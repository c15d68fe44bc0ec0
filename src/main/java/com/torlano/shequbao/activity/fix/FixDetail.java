/*
 * Shows one repair request fetched from the server and lets the user call the assigned phone, or
 * cancel, complete or delete the request. onCreate builds the layout map, wires the buttons, then
 * initData reads the repair id from a serialized ShoppingProduct and sends a detail request.
 * asynListener stores the reply in mDataArray and hands it to a UIViewGroupController that fills
 * the views. The call and operate buttons read their values from mDataArray, so they only act
 * after a non-empty reply has arrived. The operate button sends a second request whose reply,
 * through operListener, updates the status text.
 */
package com.torlano.shequbao.activity.fix;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.torlano.listener.AsynRespListener;
import com.torlano.shequbao.AidApplication;
import com.torlano.shequbao.Data.ShoppingProduct;
import com.torlano.shequbao.R;
import com.torlano.shequbao.base.InterfaceAppActivity;
import com.torlano.shequbao.controller.UIViewController;
import com.torlano.shequbao.controller.UIViewGroupController;
import com.torlano.webclient.AbstractMessage;
import com.torlano.webclient.MessageFixDetail;
import com.torlano.webclient.MessageFixRecordOperator;

import custom.auto_layout.AutoLayoutActivity;

/**
 * 显示已报修内容，可拨打电话，以及取消、完成或删除报修
 */
public class FixDetail extends AutoLayoutActivity implements InterfaceAppActivity{

    private View rootView;
    /**
     * Maps container view ids to layout strings, passed to each new UIViewGroupController.
     */
    private SparseArray<String> layoutArray;
    private UIViewGroupController mController;
    /**
     * Last non-empty detail reply keyed by view id; null until asynListener stores it, and again
     * after clearMemory.
     */
    private SparseArray<Object> mDataArray;
    /**
     * Holds the request object sent last: the detail request first, replaced by an operator
     * request on each operate click.
     */
    private AbstractMessage myReciever;
    private AidApplication myapp;
    /**
     * Repair id taken from the incoming ShoppingProduct and reused as baoxiu_id for operate
     * requests.
     */
    private String fixid;
    /**
     * Phone value looked up from the reply under R.id.tv_fix_tel when the call button is clicked.
     */
    private Object fixtel;
    private TextView tv_fix_state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.fix_detail, null);
        setContentView(rootView);
        initView(rootView);
        initListener(rootView);
        initData(rootView);
    }

    @Override
    public void initView(View rootView) {
        // myapp is assigned here, so initView must run before initData, which reads
        // myapp.userInfo.
        myapp = (AidApplication)getApplication();
        // Anonymous SparseArray subclass whose instance initializer puts three entries at
        // construction.
        layoutArray= new SparseArray<String>() {
            {
                put(R.id.gv_note_pic, "2130903089");
                put(R.id.lv_detail_note,"2130903173");
                put(R.id.lv_detail_trace,"2130903174");
            }
        };
    }

    @Override
    public void initListener(View rootView) {
        rootView.findViewById(R.id.iv_back).setOnClickListener(this);
        rootView.findViewById(R.id.tv_publish).setOnClickListener(this);
        rootView.findViewById(R.id.tv_fix_link).setOnClickListener(this);
        rootView.findViewById(R.id.tv_fix_operate).setOnClickListener(this);
    }

    @Override
    public void initData(View rootView) {
        ((TextView)this.rootView.findViewById(R.id.tv_top_title)).setText("报修详情");
        tv_fix_state = (TextView)this.rootView.findViewById(R.id.tv_fix_state);
        //获取报修商品的基本信息
        Intent intent = getIntent();
        // The extra "data" must hold a ShoppingProduct, as FixAddOk and FixRecord put it; its
        // product id is the repair id.
        ShoppingProduct mShoppingProduct = (ShoppingProduct) intent.getSerializableExtra("data");
        //实现相关数据的获取
        myReciever = new MessageFixDetail(this);
        myReciever.setUserInfo(myapp.userInfo);
        // The listener is set before sendData so the reply is delivered to asynListener.
        myReciever.setAsynRespListener(asynListener);
        //发送相关的http请求
        fixid = mShoppingProduct.getProductID();
        RequestParams params = new RequestParams();
        // Login mark and member id come from the shared userInfo; the repair id goes as baoxiu_id.
        params.put("login_mark",myapp.userInfo.getLoginMark());
        params.put("member_id", myapp.userInfo.getUserId());
        params.put("baoxiu_id", fixid);
        myReciever.sendData(params);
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
                //打开报修历史
                Intent intent = new Intent(FixDetail.this, FixRecord.class);
                startActivity(intent);
                clearMemory();
                finish();
                break;
            case R.id.tv_fix_link:
                //拨打电话
                fixtel = mDataArray == null ? null : mDataArray.get(R.id.tv_fix_tel);
                if(fixtel == null) {
                    Toast.makeText(FixDetail.this, "很抱歉,没有对应的物业电话号码", Toast.LENGTH_SHORT).show();
                }else{
                    // The stored value is compared through toString, so an empty string is treated
                    // like a missing number.
                    if(fixtel.toString().equals("")) {
                        Toast.makeText(FixDetail.this, "很抱歉,没有对应的物业电话号码", Toast.LENGTH_SHORT).show();
                    }else {
                        Intent intent1 = new Intent();
                        intent1.setAction(Intent.ACTION_CALL);
                        intent1.setData(Uri.parse("tel:" + fixtel.toString()));
                        startActivity(intent1);
                        clearMemory();
                        finish();
                    }
                }
                break;
            case R.id.tv_fix_operate:
                //报修取消/完成/删除
                if (mDataArray == null) {
                    Toast.makeText(FixDetail.this, "没有符合条件的内容", Toast.LENGTH_SHORT).show();
                    break;
                }
                myReciever = new MessageFixRecordOperator(this);
                myReciever.setUserInfo(myapp.userInfo);
                // operListener, not asynListener, handles this reply, so the detail views are not
                // rebuilt.
                myReciever.setAsynRespListener(operListener);
                //发送相关的http请求
                RequestParams params = new RequestParams();
                params.put("login_mark",myapp.userInfo.getLoginMark());
                params.put("member_id", myapp.userInfo.getUserId());
                params.put("baoxiu_id", fixid);
                // The button label from the detail reply picks type_id: 删除报修 gives 1, 取消报修 gives
                // 2, 完成报修 gives 3; any other label sends no type_id.
                String operator = mDataArray.get(R.id.tv_fix_operate).toString();
                if(operator.equals("删除报修")){
                    params.put("type_id", "1");
                }else if(operator.equals("取消报修")){
                    params.put("type_id", "2");
                }else if(operator.equals("完成报修")){
                    params.put("type_id", "3");
                }
                myReciever.sendData(params);
                break;
        }
    }

    //消息响应机制
    AsynRespListener operListener = new AsynRespListener() {
        @Override
        public void onAsynResp(SparseArray<Object> respMsg) {
            if(respMsg != null){
                if(respMsg.size() == 0){
                    Toast.makeText(FixDetail.this, "没有符合条件的内容", Toast.LENGTH_SHORT).show();
                }else{
                    // Reads the success message and new state from a non-empty reply.
                    Toast.makeText(FixDetail.this, ""+respMsg.get(R.id.tv_success_message).toString(), Toast.LENGTH_SHORT).show();
                    String varStr = respMsg.get(R.id.tv_fix_state).toString();
                    // Only the status text changes; mDataArray keeps the old operate label, so
                    // another click sends the same type_id.
                    tv_fix_state.setText(varStr);

                }
            }else{
                Toast.makeText(FixDetail.this, "没有符合条件的内容", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Item clicks on R.id.lv_classfy scroll the R.id.lv_detail list; plain and long clicks do
     * nothing.
     */
    UIViewController.ISetVievListener setViewListener = new UIViewController.ISetVievListener() {
        @Override
        public void OnMyClickListener(UIViewController viewControl) {

        }
        @Override
        public void OnMyItemClickListener(UIViewController parentControl, UIViewController sonControl) {
            View currView = parentControl.getView();
            switch (currView.getId()) {
                case R.id.lv_classfy:
                    //点击后滚动到相应的列表内容
                    int listposition = Integer.valueOf(sonControl.getViewData(R.id.tv_son_id).toString());
                    ListView listview = (ListView)mController.getViewController(R.id.lv_detail).getView();
                    listview.smoothScrollToPosition(listposition);
                    break;
            }
        }

        @Override
        public void OnMyLongClickListener(UIViewController parentControl, UIViewController sonControl) {

        }
    };

    AsynRespListener asynListener = new AsynRespListener() {
        @Override
        public void onAsynResp(SparseArray<Object> respMsg) {
            if(respMsg != null){
                if(respMsg.size() == 0){
                    Toast.makeText(FixDetail.this, "没有符合条件的内容", Toast.LENGTH_SHORT).show();
                }else{
                    // Stored before the controller is built so the call and operate handlers can
                    // read this reply.
                    mDataArray = respMsg;
                    //动态显示结果
                    mController = new UIViewGroupController(FixDetail.this,layoutArray);
                    mController.setViewClickListener(setViewListener);
                    mController.showRootView(rootView,respMsg);
                }
            }else{
                Toast.makeText(FixDetail.this, "没有符合条件的内容", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * 释放内存
     */
    public void clearMemory() {
        /**释放内存**/
        if (mController != null) {
            // Releases the controller and the response data. Later call and operate clicks find
            // mDataArray null and only show a toast.
            mController.freeMemory();
            mController = null;
        }

        // Clearing empties the same SparseArray object the listener received from the message.
        if (mDataArray != null) {
            mDataArray.clear();
            mDataArray = null;
        }
    }
}
