/*
 * Shows a two-level product category browser: a side list of top-level categories and a detail
 * panel of sub-categories, both filled from a server reply keyed by view id. initData reads the
 * cart count and the starting category, wires a MessageShoppingClassfyIndex receiver to
 * asynListener, and sends the first request. The first non-empty reply builds a
 * UIViewGroupController over layoutArray and renders every list; later replies refresh only the
 * detail panel. Tapping a side category changes productClass and requests again, while tapping a
 * sub-category opens ShopingClassfy and closes this screen. Each path that finishes the screen
 * calls clearMemory first.
 */
package com.torlano.shequbao.activity.shoppingmall;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.shop.ShopCart.ShowShopCartActivity;
import com.torlano.listener.AsynRespListener;
import com.torlano.shequbao.AidApplication;
import com.torlano.shequbao.Data.Data;
import com.torlano.shequbao.R;
import com.torlano.shequbao.base.InterfaceAppActivity;
import com.torlano.shequbao.controller.ListViewController;
import com.torlano.shequbao.controller.UIViewController;
import com.torlano.shequbao.controller.UIViewGroupController;
import com.torlano.webclient.AbstractMessage;
import com.torlano.webclient.MessageShoppingClassfyIndex;

import custom.auto_layout.AutoLayoutActivity;

import java.util.List;

public class ShoppingClassfyIndex extends AutoLayoutActivity implements InterfaceAppActivity{
	private View rootView;
	private AidApplication myapp;
	/**
	 * Maps the view ids of the three list containers to the layout resource used for their items,
	 * stored as strings, for UIViewGroupController to read.
	 */
	private SparseArray<String> layoutArray;	
	/**
	 * Current top-level category id sent as class_id; replaced from the intent in initData and
	 * whenever a side-list row is tapped.
	 */
	private String productClass="1";	
	private UIViewGroupController mController;
	/**
	 * Reply data kept from the first response, keyed by view id; later replies overwrite only its
	 * detail entry.
	 */
	private SparseArray<Object> mDataArray;
	private AbstractMessage myReciever;
	/**
	 * True until the first non-empty reply has built mController; after that, replies take the
	 * refresh branch instead.
	 */
	private boolean isFirst=true;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		rootView= LayoutInflater.from(this).inflate(R.layout.shopping_classfy_index, null);	
		setContentView(rootView);
		initView(rootView);	
		initListener(rootView);
		initData(rootView);
		
	}
	
	UIViewController.ISetVievListener setViewListener=new UIViewController.ISetVievListener(){
        @Override
        public void OnMyClickListener(UIViewController viewControl){
            // The row data lives in the clicked view's parent controller, so the name and class id
            // are read from it rather than from the clicked view.
            UIViewController controller=viewControl.getParentController();
            String title=controller.getViewData(R.id.tv_adapter_name).toString();
            Intent itt=new Intent(ShoppingClassfyIndex.this,ShopingClassfy.class);
            itt.putExtra("issonclass", true);
            // Passes the currently selected top-level category along with the chosen sub-category
            // id.
            itt.putExtra("parentclass", productClass);
            itt.putExtra("title",title);
            itt.putExtra("classtitle", title);
            itt.putExtra("productclass", controller.getViewData(R.id.tv_class_id).toString());
            startActivity(itt);
            clearMemory();
            finish();
        }

        @Override
        public void OnMyItemClickListener(UIViewController parentControl,UIViewController sonControl){
            View currView=parentControl.getView();

            // The parent view id tells which list the tap came from.
            switch (currView.getId()) {
                // A sub-category grid item opens its product list; unlike OnMyClickListener, no
                // parentclass extra is sent here.
                case R.id.gv_son_classfy:
                    String title=sonControl.getViewData(R.id.tv_adapter_name).toString();
                    Intent itt=new Intent(ShoppingClassfyIndex.this,ShopingClassfy.class);
                    itt.putExtra("issonclass", true);
                    itt.putExtra("title",title);
                    itt.putExtra("classtitle", title);
                    itt.putExtra("productclass", sonControl.getViewData(R.id.tv_class_id).toString());
                    startActivity(itt);
                    clearMemory();
                    finish();
                    break;
                case R.id.lv_classfy:
                    ListViewController lc=(ListViewController)parentControl;
                    List<UIViewController> listController=lc.getListController();
                    // highlight the selected category, gray out the rest
                    for(int i=0;i<listController.size();i++){
                        UIViewController viewcontroller=listController.get(i);
                        View view=viewcontroller.getView(R.id.tv_service_name);
                        // sonControl.position is the tapped row's index, so tapping the third row
                        // whitens index 2 and grays every other row.
                        if(i==sonControl.position){
                            view.setBackgroundResource(R.color.bg_White);

                        }else{
                            view.setBackgroundResource(R.color.bg_Gray);
                        }
                    }
                    productClass=sonControl.getViewData(R.id.tv_service_id).toString();
                    // The old detail data and its controller are freed before the request, so the
                    // refresh branch in asynListener stores the new detail entry.
                    mDataArray.remove(R.id.lv_detail);
                    UIViewController control=mController.getViewController(R.id.lv_detail);
                    if(control!=null){
                        control.freeMemory();
                    }
                    getServerData();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void OnMyLongClickListener(UIViewController parentControl,
                                          UIViewController sonControl){

        }
	};

	/**
	 * Receives the parsed reply keyed by view id; a null or empty reply only shows a toast and
	 * leaves the screen unchanged.
	 */
	AsynRespListener asynListener=new AsynRespListener(){
		@Override
		public void onAsynResp(SparseArray<Object> respMsg){
			if(respMsg!=null){
				if(respMsg.size()==0){
					Toast.makeText(ShoppingClassfyIndex.this, "没有符合条件的内容", Toast.LENGTH_SHORT).show();
				}else{
					if(isFirst){
						mDataArray=respMsg;
						// Built only once; it needs layoutArray from initView and the rootView
						// inflated in onCreate.
						mController=new UIViewGroupController(ShoppingClassfyIndex.this,layoutArray);
						mController.setViewClickListener(setViewListener);
						mController.showRootView(rootView,respMsg);
						isFirst=false;
					}else if(mController!=null&&mDataArray!=null){
						// only the detail list is refreshed, the category list stays
						mDataArray.put(R.id.lv_detail, respMsg.get(R.id.lv_detail));
						// Removing the side-list entry keeps showRootView from receiving category
						// data again on a refresh.
						respMsg.remove(R.id.lv_classfy);
						mController.showRootView(rootView, respMsg);
					}
					
				}				
			}else{
				Toast.makeText(ShoppingClassfyIndex.this, "没有符合条件的内容", Toast.LENGTH_SHORT).show();
			}			
		}
	};

	@Override
	public void initView(View rootView) {
		myapp=(AidApplication) getApplication();	
		// Double-brace initialization creates an anonymous SparseArray subclass holding the three
		// id-to-layout pairs.
		layoutArray=new SparseArray<String>(){
			{
		        put(R.id.lv_classfy, String.valueOf(R.layout.shopping_side_menu));
		        put(R.id.lv_detail, String.valueOf(R.layout.shopping_classfy_brands));
		        put(R.id.gv_son_classfy,String.valueOf(R.layout.shopping_classfy_son));
		    }	
		};
	}
	
	@Override
	public void initListener(View rootView) {
		// The activity itself handles clicks on the cart, back button, search bar and search box;
		// onClick routes them by view id.
		rootView.findViewById(R.id.ll_cart_num_bg).setOnClickListener(this);
		rootView.findViewById(R.id.iv_back).setOnClickListener(this);
        rootView.findViewById(R.id.ll_search).setOnClickListener(this);
        rootView.findViewById(R.id.ed_search).setOnClickListener(this);

	}
	
	@Override
	public void initAdapter() {
	}
	
	@Override
	public void initData(View rootView) {	
		TextView tv_num=(TextView)rootView.findViewById(R.id.tv_num);
		// The cart badge shows the size of the shared Data.arrayList_cart when the screen is
		// created.
		tv_num.setText(""+Data.arrayList_cart.size());
        productClass=getIntent().getStringExtra("productclass");
        // A missing or empty extra falls back to category "1".
        if(productClass==null||productClass.equals("")){
            productClass="1";
        }
		// The receiver gets its user info and listener before getServerData runs, since every
		// reply is delivered to asynListener.
		myReciever=new MessageShoppingClassfyIndex(this);
		myReciever.setUserInfo(myapp.userInfo);
		myReciever.setAsynRespListener(asynListener);
		getServerData();
	}
	
	/**
	 * Builds the request from the user's page index, city and xiaoqu ids and the current
	 * productClass; the reply arrives later through asynListener.
	 */
	private void getServerData(){
		RequestParams params=new RequestParams();
		params.put("num_page",myapp.userInfo.getPageIndex());
		params.put("city_id",myapp.userInfo.getCurrCityID());
		params.put("xiaoqu_id",myapp.userInfo.getCurrXiaoID());
		params.put("class_id",productClass);
		myReciever.sendData(params);
	}
	
	@Override
	public void onClick(View v) {
        Intent intent;
		switch (v.getId()) {
            case R.id.iv_back:
                clearMemory();
                finish();
                break;

            case R.id.ll_search:
            case R.id.ed_search:
                intent = new Intent(this, ShoppingSearch.class);
                startActivity(intent);
                clearMemory();
                finish();
                break;
            case R.id.ll_cart_num_bg:
                intent = new Intent(this, ShowShopCartActivity.class);
                startActivity(intent);
                clearMemory();
                finish();
                break;

            default:
                break;
        }
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes this screen after freeing its controller.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			clearMemory();
			finish();
		}
		// super is still called after finish, so the default back-key handling runs as well.
		return super.onKeyDown(keyCode, event); 
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Frees the controller and the cached data and nulls both, which makes asynListener skip its
	 * refresh branch afterwards; a second call does nothing because of the null checks.
	 */
	public void clearMemory(){
		if(mController!=null){
			mController.freeMemory();
			mController=null;
		}
		if(mDataArray!=null){
			mDataArray.clear();
			mDataArray=null;
		}
		
	}
	
}
