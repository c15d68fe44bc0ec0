/*
 * Runs the product search screen: it sends a hot-key request tagged with the user's city and
 * xiaoqu ids. When the reply arrives, it merges the saved search history into the reply under the
 * history list id, and a UIViewGroupController draws both lists from that one array. There are
 * three ways to start a search: typing a keyword, tapping a returned keyword or tapping a history
 * entry. All three end the same way: the keyword is added to history if absent, history is saved,
 * ShoppingClassfySearch starts with it as "keyword", and this activity frees its controller and
 * data and finishes.
 */
package com.torlano.shequbao.activity.shoppingmall;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.torlano.listener.AsynRespListener;
import com.torlano.shequbao.AidApplication;
import com.torlano.shequbao.R;
import com.torlano.shequbao.base.InterfaceAppActivity;
import com.torlano.shequbao.base.SearchHisWord;
import com.torlano.shequbao.base.SearchWord;
import com.torlano.shequbao.controller.ListViewController;
import com.torlano.shequbao.controller.UIViewController;
import com.torlano.shequbao.controller.UIViewGroupController;
import com.torlano.webclient.AbstractMessage;
import com.torlano.webclient.MessageProductSearchHotKey;

import custom.auto_layout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;

public class ShoppingSearch extends AutoLayoutActivity implements InterfaceAppActivity {

	private AidApplication myapp;

	private AbstractMessage myReciever; //消息获取通道
	
	private SearchHisWord searchHisWord; //搜索历史类
	
	private UIViewGroupController mController; //总的视图容器
	
	private ImageView xianshi_yincang1;
	
	private EditText ed_search;
	
	private View rootView;
	
	/**
	 * Holds the reply array after the history has been merged into it; it stays null until a
	 * non-empty reply arrives and is cleared again by clearMemory.
	 */
	private SparseArray<Object> mDataArray; //数据容器

	/**
	 * Maps each list view id to the string the controller uses for that list; only these two ids
	 * are mapped, so only these two lists get built.
	 */
	private SparseArray<String> layoutArray; //布局容器
	
	/**
	 * Shared by the button path and the item-click path; whichever one runs last decides which
	 * keyword is sent.
	 */
	private String search_key;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.shopping_search,null);
		int tag = getIntent().getIntExtra("flag", 0);
		setContentView(rootView);
		
		// Order matters: initListener uses ed_search and xianshi_yincang1 found in initView, and
		// initData reads myapp, which is also set in initView.
		initView(rootView);
		initListener(rootView);
		initData(rootView);
	}

	@Override
	public void initView(View view) {
		myapp = (AidApplication) getApplication();
		
		layoutArray=new SparseArray<String>(){{
			put(R.id.gv_search_classfy, "2130903320");
			put(R.id.lv_search_history, "2130903319");
		}};
		
		
		ed_search=(EditText) findViewById(R.id.ed_search); //获取搜索控件
		xianshi_yincang1=(ImageView) findViewById(R.id.xianshi_yincang1); //获得隐藏图标
	}

	@Override
	public void initListener(View view) {
		rootView.findViewById(R.id.iv_back).setOnClickListener(this); //返回
		rootView.findViewById(R.id.iv_search).setOnClickListener(this); //搜索
		rootView.findViewById(R.id.tv_publish).setOnClickListener(this); //搜索
		rootView.findViewById(R.id.ll_clear).setOnClickListener(this); //清空历史记录
		
		ed_search.addTextChangedListener(new TextWatcher() { //搜索框添加文字改变监听器
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit, so the icon is shown only while the box holds at least
				// one character; for example, deleting the last character hides it again.
				if (s.length()==0) {
					xianshi_yincang1.setVisibility(View.GONE); //文字为空的话将图标隐藏
				}else {
					xianshi_yincang1.setVisibility(View.VISIBLE); //文字不为空的话将图标显示给用户
				}
				
			}
		});

	}

	@Override
	public void initData(View view) {
		
		searchHisWord= new SearchHisWord(this);
		
		myReciever = new MessageProductSearchHotKey(this);
		myReciever.setUserInfo(myapp.userInfo); //发送消息必须带上用户信息
		myReciever.setAsynRespListener(asynListener); //消息接收通道监听
		
		RequestParams params = new RequestParams();
		
		// Both ids come from the user info held by the application, so the request follows the
		// user's current city and xiaoqu.
		params.put("city_id", myapp.userInfo.getCurrCityID());
		params.put("xiaoqu_id", myapp.userInfo.getCurrXiaoID());
		
		myReciever.sendData(params); //发送消息
		
		
	}

	@Override
	public void initAdapter() {

	}

	@Override
	public void onClick(View V) {
		switch (V.getId()) {
		case R.id.iv_back: //返回
			clearMemory(); //回收内存
			finish();
			break;
		case R.id.ll_clear: //清空历史
			//调用总控制器获取分控制器
			if (mController != null) {
				ListViewController currControlV = (ListViewController) mController.getViewController(R.id.lv_search_history);
				currControlV.freeMemory(); //回收内存
				currControlV.updateView(); //刷新视图
			}
			
			//删除本地历史和清空SP中的历史记录
			searchHisWord.clearHisWord();
			break;
		case R.id.iv_search: //搜索按钮开始搜索
		case R.id.tv_publish: 
			search_key=ed_search.getText().toString(); //获得搜索框的内容
			// An empty box shows a toast and leaves the switch, so no history is written and the
			// activity stays open.
			if (search_key.length()==0) {
				Toast.makeText(getApplicationContext(), "您什么都没输入哦", Toast.LENGTH_SHORT).show();
				break;
			}
			// isHaveWord returns -1 for a keyword not yet stored, so repeating a search does not
			// add a duplicate entry.
			if (searchHisWord.isHaveWord(search_key)==-1) { //判断搜索历史中是否已经包含
				searchHisWord.addNewHisWord(search_key);//将该关键字添加到搜索历史
			}
			Intent intent=new Intent(this, ShoppingClassfySearch.class);
			intent.putExtra("keyword", search_key); //将关键字传递给搜索结果页
			searchHisWord.saveSearchHis(); //保存搜索历史到SP
			startActivity(intent);		
			// Frees the controller and data array before finish, so nothing drawn from the reply
			// is kept after leaving.
			clearMemory(); //清空内存
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Only item clicks act; plain clicks and long clicks are empty handlers.
	 */
	UIViewController.ISetVievListener setViewListener = new UIViewController.ISetVievListener() {
		@Override
		public void OnMyClickListener(UIViewController viewControl) {
		}

		@Override
		public void OnMyItemClickListener(UIViewController parentControl,
				UIViewController sonControl) {
			View currV = parentControl.getView();
			
			//获得关键字
			switch (currV.getId()) {
			case R.id.gv_search_classfy: //筛选按钮
				// Both branches read the same tv_keyword field of the tapped row; if the parent
				// view id matches neither case, search_key keeps whatever value it already had.
				search_key=sonControl.getViewData(R.id.tv_keyword).toString(); //获得分类筛选的关键字
				break;
			case R.id.lv_search_history: //历史按钮
				search_key=sonControl.getViewData(R.id.tv_keyword).toString(); //获得历史关键字
				break;
			}
			
			if (searchHisWord.isHaveWord(search_key)==-1) { //判断搜索历史中是否已经包含
				searchHisWord.addNewHisWord(search_key);//将该关键字添加到搜索历史
			}
			searchHisWord.saveSearchHis(); //保存搜索历史到SP
			
			Intent intent=new Intent(ShoppingSearch.this, ShoppingClassfySearch.class);
			intent.putExtra("keyword", search_key); //将关键字传递给搜索结果页
			searchHisWord.saveSearchHis(); //保存搜索历史到SP
			startActivity(intent);
			clearMemory(); //清空内存
			finish();
		}
		@Override
		public void OnMyLongClickListener(UIViewController parentControl,
				UIViewController sonControl) {
		}
	};
	
	// 消息数据接收接口
	AsynRespListener asynListener = new AsynRespListener() {	
		@Override
		public void onAsynResp(SparseArray<Object> respMsg) {
			if (respMsg != null) {
				// A null reply and an empty one both end in the same toast, and no controller is
				// created, so neither list is drawn.
				if (respMsg.size() == 0) { // 如果请求成功，但是返回的数据为空
					Toast.makeText(ShoppingSearch.this, "没有符合条件的内容", Toast.LENGTH_SHORT).show();
				} else {
//					将历史数据封装到数据容器
					List<SearchWord> searchHis = searchHisWord.getSearchHis();
					// With no saved words, no history key is added and the history list gets no
					// data; with two saved words, a list of two arrays is added, each holding one
					// keyword under tv_keyword.
					if (searchHis.size()>0) {
						ArrayList<SparseArray<Object>> reviewMsg=new ArrayList<SparseArray<Object>>();
						for (int i = 0; i < searchHis.size(); i++) {
							SearchWord searchWord=searchHis.get(i);
							SparseArray<Object> wordMsg=new SparseArray<Object>();
							wordMsg.put(R.id.tv_keyword, searchWord.getKeyWord());
							reviewMsg.add(wordMsg);
						}
						respMsg.put(R.id.lv_search_history, reviewMsg);
					}
				
					mDataArray=respMsg; //将所有数据保存到数据容器
				
					// A new controller is built for each non-empty reply, using the layout map set
					// up in initView.
					mController = new UIViewGroupController(ShoppingSearch.this, layoutArray);//创建视图控制容器
					mController.setViewClickListener(setViewListener); //设置全局视图监听器
					mController.showRootView(rootView, respMsg); // 根据数据容器显示视图
				}
			} else { // 如果请求失败
				Toast.makeText(ShoppingSearch.this, "没有符合条件的内容", Toast.LENGTH_SHORT).show();
			}
		}
	};

	
	/**
	 * Sets both fields to null after freeing them, so a second call does nothing and the
	 * clear-history branch then skips the controller.
	 */
	public void clearMemory() { // 清空内存
		if (mController != null) {
			mController.freeMemory();
			mController = null;
		}
		if (mDataArray != null) {
			mDataArray.clear();
			mDataArray = null;
		}
	}
}
