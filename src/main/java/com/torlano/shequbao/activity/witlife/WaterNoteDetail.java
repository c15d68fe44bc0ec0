/*
 * Shows one note in detail: the note passed in the "data" intent extra is requested from the
 * server, and the reply fills the picture grid, the approvers grid and the comment list set up in
 * initView. The reply is kept in waterNoteMsg, keyed by view id, and the share, picture-viewer and
 * reply handlers all read from it; the share and send paths return early while it is still null.
 * The buttons start separate requests: approve, collect and comment. Each request reports back
 * through its own AsynRespListener, which updates the matching view. onCreate must run initView
 * before initListener and initData, because both use the view group and popups it creates.
 */
package com.torlano.shequbao.activity.witlife;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.torlano.listener.AsynRespListener;
import com.torlano.listener.ListViewItemClickListener;
import com.torlano.shequbao.AidApplication;
import com.torlano.shequbao.Data.Data;
import com.torlano.shequbao.Data.WitLifeData;
import com.torlano.shequbao.R;
import com.torlano.shequbao.base.BaseListViewAdapter;
import com.torlano.shequbao.base.BaseViewGroup;
import com.torlano.shequbao.base.InterfaceAppActivity;
import com.torlano.shequbao.base.ListResource;
import com.torlano.shequbao.base.ShowBigPictrue;
import com.torlano.shequbao.utils.FileUtil;
import com.torlano.webclient.AbstractMessage;
import com.torlano.webclient.MessageMyProductCollection;
import com.torlano.webclient.MessageResponseNote;
import com.torlano.webclient.MessageWaterNoteDetail;
import com.torlano.webclient.MessageWaterNoteOk;
import com.torlano.webclient.ShareContent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import me.Login;

/**
 * 
 * 动态详情Activity
 *
 */
public class WaterNoteDetail extends FragmentActivity implements InterfaceAppActivity,
		ListViewItemClickListener {
	/**
	 * Holds the inflated views by id and the resources for the three child lists; all reads and
	 * writes of view values go through it.
	 */
	private BaseViewGroup myViewGroup;
	private AbstractMessage myReceiever;
	private RespNotePopWindow notePopWindow;
	/**
	 * True when the reply popup was opened by tapping an existing comment, false when it was
	 * opened from the write button; onListViewItemClick uses it to choose whose user id the reply
	 * targets.
	 */
	private boolean isRespOthers;// 是否是回复别人的哦回复

	/**
	 * The last non-empty detail response, keyed by view id (for example gv_note_pic and
	 * lv_all_note hold lists of per-item SparseArrays); null until that response arrives.
	 */
	private SparseArray<Object> waterNoteMsg;
	/**
	 * The dimming overlay shown while the share popup is open and hidden again by
	 * setBackgroundBlack.
	 */
	private LinearLayout all_choice_layout=null;

	private SharePopWindow sharePopWindow;
	private View rootView;
	/**
	 * Assigned in initData; onClick and onListViewItemClick read its userInfo, so they depend on
	 * initData having run first.
	 */
	protected AidApplication myApp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化ShareSDK
		ShareSDK.initSDK(this);
		rootView = LayoutInflater
				.from(WaterNoteDetail.this)
				.inflate(
						R.layout.adapter_listview_waternote_detail, null);
		// The content view is set before initView so that findViewById can find all_choice_layout
		// in it.
		setContentView(rootView);
		initView(rootView);
		initListener(rootView);
		initData(rootView);
	}
	

	@Override
	public void initView(View view) {
		all_choice_layout=(LinearLayout) findViewById(R.id.all_choice_layout);//选择框的微层布局
		
				
		notePopWindow = new RespNotePopWindow(WaterNoteDetail.this);
		sharePopWindow = new SharePopWindow(WaterNoteDetail.this);

		myViewGroup = new BaseViewGroup(WaterNoteDetail.this);
		// The whole inflated tree is registered, so later calls can address any child by its
		// resource id.
		myViewGroup.addArrayViewGroup((ViewGroup) view);

		// 赞同用户列表对应的资源
		SparseArray<String> listChildGridArray = new SparseArray<String>() {
			{
				// Pairs each item view id with a widget type name given as a string; these are the
				// items of the approvers grid.
				put(R.id.iv_grid_pic, "ImageView");
				put(R.id.tv_ok_member_id, "TextView");
			}
		};
		// 赞同用户列表的资源
		ListResource listChildGrid = new ListResource();
		listChildGrid.setLayoutId(R.layout.adapter_grid_image);
		listChildGrid.setListItemArray(listChildGridArray);
		listChildGrid.setListName("adapter_grid_image:listChildGridArray");
		// 分享图片列表的资源
		SparseArray<String> listChildGridPicArray = new SparseArray<String>() {
			{
				// Items of the note's picture grid carry only an image.
				put(R.id.iv_grid_pic, "ImageView");
			}
		};
		// 动态图片列表的资源
		ListResource listChildPicGrid = new ListResource();
		listChildPicGrid.setLayoutId(R.layout.adapter_grid_sharepic);
		listChildPicGrid.setListItemArray(listChildGridPicArray);
		listChildPicGrid.setListName("adapter_grid_image:listChildGridPicArray");

		// 评论列表的资源
		SparseArray<String> listChildContentArray = new SparseArray<String>() {
			{
				// A comment row has an avatar, a user name and the comment text.
				put(R.id.iv_user_headimage, "ImageView");
				put(R.id.tv_user_name, "TextView");
				put(R.id.tv_note_content, "TextView");
			}
		};
		// 评论列表的资源
		ListResource listChildContent = new ListResource();
		listChildContent.setLayoutId(R.layout.adapter_listview_waternote_note);
		listChildContent.setListItemArray(listChildContentArray);
		listChildContent
				.setListName("adapter_listview_waternote_note:listChildContentArray");

		// These container ids are the same keys the detail response uses for its lists, for
		// example gv_note_pic and lv_all_note, which are read back from waterNoteMsg below.
		myViewGroup.addViewGroup(R.id.gv_note_pic, listChildPicGrid);
		myViewGroup.addViewGroup(R.id.gv_ok_list, listChildGrid);
		myViewGroup.addViewGroup(R.id.lv_all_note, listChildContent);

		myViewGroup.addChildListViewAdapter(R.id.gv_note_pic,
				new BaseListViewAdapter(WaterNoteDetail.this, this));
		myViewGroup.addChildListViewAdapter(R.id.gv_ok_list,
				new BaseListViewAdapter(WaterNoteDetail.this, this));
		myViewGroup.addChildListViewAdapter(R.id.lv_all_note,
				new BaseListViewAdapter(WaterNoteDetail.this, this));

	}

	@Override
	public void initData(View view) {
		// The cast works because the manifest application class is AidApplication; the same object
		// is fetched again under local names further down.
		myApp = (AidApplication) getApplication();
		// 获取聚焦于详情动态的详情
		WitLifeData mWaterNote = (WitLifeData) getIntent().getSerializableExtra("data");
		// 设置动态界面的属性(也可以采用重写Jason的方法进行此操作)
		myViewGroup.setChildValueOnly(R.id.tv_note_id, mWaterNote.getNoteID());
		myViewGroup.setChildValue(R.id.tv_top_title, "详情");
		// Shows the current cart size as text, for example "3" when Data.arrayList_cart holds
		// three entries.
		myViewGroup.setChildValue(R.id.tv_num, Data.arrayList_cart.size()+"");
		// 初始化消息类
		myReceiever = new MessageWaterNoteDetail(WaterNoteDetail.this);
		AidApplication myApp = (AidApplication) getApplication();
		myReceiever.setUserInfo(myApp.userInfo);// 接收用户基本信息
		myReceiever.setAsynRespListener(asynListener);

		// The request runs asynchronously; its result arrives in asynListener.
		myReceiever.sendData(myViewGroup);// 获取当前动态的信息
	}

	@Override
	public void initListener(View view) {

		notePopWindow.setMyItemClickListener(this);
		// 点击别人的评论进行回复
		myViewGroup.setListItemClickEvent(R.id.lv_all_note, contentClickListener);
		// 图片的点击时间 picGridClickListener
		myViewGroup
				.setGridItemClickEvent(R.id.gv_note_pic, picGridClickListener);
		// 动态需要的点击事件
		myViewGroup.setClickEvent(R.id.iv_back, this);
		myViewGroup.setClickEvent(R.id.bt_ok, this);
		myViewGroup.setClickEvent(R.id.bt_write_note, this);
		myViewGroup.setClickEvent(R.id.bt_share, this);
		myViewGroup.setClickEvent(R.id.bt_collection, this);
		// Tapping the overlay only hides it; the share popup itself is dismissed elsewhere.
		myViewGroup.setClickEvent(R.id.all_choice_layout, this);//点击之后关闭分享窗口
					

	}

	/**
	 * Left empty because the adapters are attached in initView.
	 */
	@Override
	public void initAdapter() {
	}

	/** 接受到返回数据时候
	 * 
	 */
	private AsynRespListener asynListener = new AsynRespListener() {
		@Override
		public void onAsynResp(SparseArray<Object> respMsg) {
			// Null or empty responses are ignored, so waterNoteMsg keeps its earlier value or
			// stays null.
			if (respMsg != null && respMsg.size() > 0) {
				waterNoteMsg = respMsg;
				myViewGroup.updateAllView(respMsg);
			}
		}
	};

	// 回复动态
	/**
	 * 清单listView的item被点击的时候调用该方法
	 * 
	 */
	AdapterView.OnItemClickListener contentClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parentview, View currview,
				int position, long arg3) {
			// A new popup is built on every tap so it carries this comment's position and the
			// reply mode.
			isRespOthers = true;
			notePopWindow = new RespNotePopWindow(WaterNoteDetail.this);
			notePopWindow.setMyItemClickListener(WaterNoteDetail.this);
			notePopWindow.setCurrPosition(position);// 设置点击的位置
			notePopWindow.setRespUserName("");
			notePopWindow.showAsDropDown(parentview);
		}
	};

	/**
	 * 图片item被点击的事件
	 * 
	 */
	private AdapterView.OnItemClickListener picGridClickListener = new AdapterView.OnItemClickListener() {
		@Override
		@SuppressLint("NewApi")
        public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Collects every picture URL in grid order and passes the tapped index as the string
			// extra "ID", so the viewer opens at that picture.
			ArrayList<SparseArray<Object>> imageUrlArray = (ArrayList<SparseArray<Object>>) waterNoteMsg
					.get(R.id.gv_note_pic);
			ArrayList<String> imageUrls = new ArrayList<String>();
			SparseArray<Object> oneimage;
			for (Iterator<SparseArray<Object>> image = imageUrlArray.iterator(); image
					.hasNext();) {
				oneimage = image.next();
				String urls = (String) oneimage.get(R.id.iv_grid_pic);
				imageUrls.add(urls);
			}
			Intent intent = new Intent(WaterNoteDetail.this,
					ShowBigPictrue.class);
			intent.putExtra("ID", "" + position);
			intent.putStringArrayListExtra("imageurl", imageUrls);
			startActivity(intent);
		}
	};

	/**
	 * 分享结果的回调
	 */
	private AsynRespListener shareListener = new AsynRespListener() {
		// The share result is not acted on.
		@Override
		public void onAsynResp(SparseArray<Object> respMsg) {

		}
	};

	/**
	 * 点击分享GridView触发的事件
	 * 
	 */
	private AdapterView.OnItemClickListener shareGridClickListener = new AdapterView.OnItemClickListener() {
		@SuppressLint("NewApi")
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Before the detail has loaded there is nothing to share, so the overlay and popup are
			// simply closed.
			if (waterNoteMsg == null) {
				setBackgroundBlack(all_choice_layout, 1);
				sharePopWindow.dissmiss();
				return;
			}
			Platform.ShareParams sp = new Platform.ShareParams();
			setShareContent(sp);
			ShareContent myShare = new ShareContent(WaterNoteDetail.this);
			myShare.setAsynRespListener(shareListener);

			// The position of the tapped platform in the share grid is passed on to ShareContent.
			myShare.shareContent(sp, position);
			setBackgroundBlack(all_choice_layout, 1);//分享完成后关闭弹出图像
			sharePopWindow.dissmiss();
		}
	};

	/**
	 * 设置分享的相关内容
	 * 
	 * @param sp
	 */
	private void setShareContent(Platform.ShareParams sp) {
		Log.w("tag", "sadasdasdasdsadas");
		sp.setTitle(waterNoteMsg.get(R.id.tv_note_topic).toString());

		// The share link is the fixed page URL with the note id appended; it is reused below as
		// the URL and the site URL.
		String titleUrl = "http://www.share-site.example/share/radio_show.php?radio_id="
				+ waterNoteMsg.get(R.id.tv_note_id).toString();
		Log.w("tag", "sadasdasdasdsadas");
		sp.setTitleUrl(titleUrl);
		String noteContent = waterNoteMsg.get(R.id.tv_note_content).toString();
		// The text is cut to at most 130 characters; content of 200 characters keeps the first
		// 130, and content of 50 characters is kept whole.
		sp.setText(noteContent.substring(0, Math.min(130, noteContent.length())));
		sp.setShareType(Platform.SHARE_WEBPAGE);

		ArrayList<SparseArray<Object>> aGVArray = (ArrayList<SparseArray<Object>>) waterNoteMsg
				.get(R.id.gv_note_pic);
		// With no pictures, the bundled default image is used; otherwise the first picture is
		// used.
		if (aGVArray == null || aGVArray.size() == 0) {
			// 判断默认图片是否存在，不存在则将安装asset中默认图片复制进去
			if (!new File(getString(R.string.defaultpng)).exists()) {
				FileUtil fUtil = new FileUtil(WaterNoteDetail.this);
				try {
					fUtil.copyFile(getAssets().open("default.png"), getString(R.string.defaultpng));
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				sp.setImagePath(getString(R.string.defaultpng));
			}
		} else {
			// valueAt(0) takes the value with the smallest key in the first picture entry, since
			// SparseArray orders its entries by key.
			sp.setImageUrl(aGVArray.get(0).valueAt(0).toString());
		}

		sp.setUrl(titleUrl);
		ArrayList<SparseArray<Object>> aContentListArray = (ArrayList<SparseArray<Object>>) waterNoteMsg
				.get(R.id.lv_all_note);
		// The empty-comment branch runs when the list is missing or empty; a non-empty one gives
		// the first comment's tv_user_id.
		if (aContentListArray == null || aContentListArray.size() <= 0) {
			sp.setComment("");
		} else {
			sp.setComment(aContentListArray.get(0).get(R.id.tv_user_id).toString());
		}

		// The app name is reported as the sharing site.
		sp.setSite(getString(R.string.app_name));
		sp.setSiteUrl(titleUrl);
	}

	// 赞同按钮的赞同
	/**
	 * 响应赞同按钮的监听事件
	 */
	private AsynRespListener asynOKClickListener = new AsynRespListener() {
		// 响应数据为该职员的基本信息(id)
		@Override
		public void onAsynResp(SparseArray<Object> respMsg) {
			// Toggles the current user in the approvers grid by editing the list held by its
			// adapter.
			GridView oklist = (GridView) myViewGroup.getView(R.id.gv_ok_list);
			BaseListViewAdapter listOKAdapter = (BaseListViewAdapter) oklist
					.getAdapter();
			ArrayList<SparseArray<Object>> arraylist = listOKAdapter
					.getArrayList();
			SparseArray<Object> rMsg;
			String okMemeberID = (String) respMsg.get(R.id.tv_ok_member_id);
			//如果赞同的人员ID为空
			if (okMemeberID==null||okMemeberID.equals("")) {
				Toast.makeText(WaterNoteDetail.this, "身份验证不成功，请登陆",
						Toast.LENGTH_SHORT).show();
				Intent intent=new Intent(WaterNoteDetail.this,Login.class);
				startActivity(intent);
				finish();
				return;
			}
			if (arraylist.size() > 0) {
				// 查看赞同的人中是否有该用户的赞同
				String exitMemberID;
				int i = 0;
				// A linear search for the user; if it ends with i equal to the size, the user was
				// not found. With approvers [A, B], a response for B stops at i=1 and removes B,
				// while a response for C ends at i=2 and adds C.
				for (i = 0; i < arraylist.size(); i++) {
					exitMemberID = (String) arraylist.get(i).get(
							R.id.tv_ok_member_id);
					if (okMemeberID.equals(exitMemberID)) {
						break;
					}
				}
				// 不存在赞同的该用户，需添加用户
				if (i == arraylist.size()) {
					rMsg = new SparseArray<Object>();
					rMsg.put(R.id.iv_grid_pic, respMsg.get(R.id.iv_grid_pic));
					rMsg.put(R.id.tv_ok_member_id,
							respMsg.get(R.id.tv_ok_member_id));
					arraylist.add(rMsg);
				} else {
					// 存在相同，则删除该用户
					arraylist.remove(i);
				}
			} else {
				// With no approvers yet, the user is added without a search.
				rMsg = new SparseArray<Object>();
				rMsg.put(R.id.iv_grid_pic, respMsg.get(R.id.iv_grid_pic));
				rMsg.put(R.id.tv_ok_member_id,
						respMsg.get(R.id.tv_ok_member_id));
				arraylist.add(rMsg);
			}
			// The grid redraws only after the adapter is notified.
			listOKAdapter.notifyDataSetChanged();
		}
	};

	private AsynRespListener asynNoteListener = new AsynRespListener() {
		@Override
		public void onAsynResp(SparseArray<Object> respMsg) {
			// The new comment was already inserted into the list before sending, so this handler
			// only refreshes the comment list.
			ListView lv = (ListView) rootView.findViewById(R.id.lv_all_note);
			if (lv != null) {
				BaseAdapter listOKAdapter = (BaseAdapter) lv.getAdapter();
				listOKAdapter.notifyDataSetChanged();
			}

		}
	};

	// 收藏按钮的响应
	private AsynRespListener asynCollectionListener = new AsynRespListener() {
		@Override
		public void onAsynResp(SparseArray<Object> respMsg) {
			// 从网络上获取的标记
			if (((String) respMsg.get(R.id.iv_collection)).equals("1")) {
				Button bt = (Button) myViewGroup.getView(R.id.bt_collection);
				Drawable nav_up = getResources().getDrawable(
						R.drawable.collection_set);
				// Bounds must be set by hand because setCompoundDrawables uses a drawable's
				// existing bounds.
				nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
						nav_up.getMinimumHeight());
				bt.setCompoundDrawables(nav_up, null, null, null);
			}
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
		}
		// The ACTION_DOWN branch does nothing, so every event goes to the default handling.
		return super.onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.bt_share:
			// The overlay is shown first; a fresh share popup is then built each time.
			setBackgroundBlack(all_choice_layout, 0);//打开黑色区
			// 弹出分享框
			sharePopWindow = new SharePopWindow(WaterNoteDetail.this);
			sharePopWindow.setOnItemClickListener(shareGridClickListener);
			sharePopWindow.showAsDropDown(v);
			break;
		case R.id.bt_collection:
			// 判断是否登陆，没登陆则跳转登录界面
			if (myApp.userInfo.getLoginMark().equals("")) {
				Intent intent=new Intent(WaterNoteDetail.this,Login.class);
				startActivity(intent);
			} else {
				//获取用户信息
				AidApplication myapp=(AidApplication) getApplication();
				AbstractMessage myReciever = new MessageMyProductCollection(WaterNoteDetail.this);
				myReciever.setUserInfo(myapp.userInfo);//接收用户基本信息
				myReciever.setAsynRespListener(asynCollectionListener);
				myReciever.sendData(myViewGroup);				
			}
			break;
		case R.id.bt_ok:
			// 判断是否登陆，没登陆则跳转登录界面
			AidApplication myapp=(AidApplication) getApplication();
			if (myapp.userInfo.getLoginMark().equals("")) {
				Intent intent=new Intent(WaterNoteDetail.this,Login.class);
				startActivity(intent);
			} else {
				MessageWaterNoteOk myOKResponse = new MessageWaterNoteOk(
						WaterNoteDetail.this);
				myOKResponse.setUserInfo(myapp.userInfo);
				myOKResponse.setAsynRespListener(asynOKClickListener);
				myOKResponse.sendData(myViewGroup);
			}
			break;
		case R.id.bt_write_note:
			// 判断是否登陆，没登陆则跳转登录界面
			if (myApp.userInfo.getLoginMark().equals("")) {
				Intent intent=new Intent(WaterNoteDetail.this,Login.class);
				startActivity(intent);
			} else {
				// False routes the reply to the note's author rather than to a comment's author.
				isRespOthers = false;
				notePopWindow = new RespNotePopWindow(WaterNoteDetail.this);
				notePopWindow.setMyItemClickListener(this);
				notePopWindow.setRespUserName("");
				notePopWindow.showAsDropDown(v);
			}
			break;
			case R.id.all_choice_layout:
				setBackgroundBlack(all_choice_layout, 1);
				break;
		default:
			break;
		}
	}

	/**
	 * 当回复泡沫framelayout中的button被点击时响应
	 */
	@Override
	public void onListViewItemClick(int position, int rid, String strValue) {
		// 判断是否登陆，没登陆则跳转登录界面
		if (myApp.userInfo.getLoginMark().equals("")) {
			Intent intent=new Intent(WaterNoteDetail.this,Login.class);
			startActivity(intent);
		} else {
			SparseArray<Object> rMsg;
			MessageResponseNote myResponse;
			switch (rid) {
			case R.id.tv_send:
				// Before the detail has loaded there is no note id or comment list, so nothing is
				// sent.
				if (waterNoteMsg == null) {
					break;
				}
				// 向服务器发送评论消息,并包含了回复者ID，评论内容和被回复的人ID
				myResponse = new MessageResponseNote(WaterNoteDetail.this);
				myResponse.setUserInfo(myApp.userInfo);
				myResponse.setAsynRespListener(asynNoteListener);
				// 显示对用户的回复
				ArrayList<SparseArray<Object>> aContentListArray = (ArrayList<SparseArray<Object>>) waterNoteMsg
						.get(R.id.lv_all_note);

				// The entry is built with the same keys as a comment row, so it can be shown in
				// the comment list and sent as the request.
				rMsg = new SparseArray<Object>();
				rMsg.put(R.id.tv_user_id, myApp.userInfo.getUserId());
				rMsg.put(R.id.iv_user_headimage,
						myApp.userInfo.getUserHeadPicUrlNet());
				rMsg.put(R.id.tv_user_name, myApp.userInfo.getUserName());
				// The note ID comes from the loaded note data; a send before it arrived stops above.
				rMsg.put(R.id.tv_note_id, waterNoteMsg.get(R.id.tv_note_id));
				String answer_user_id=null;
				// Replying to a comment targets that comment's author at the tapped position;
				// otherwise it targets the note's author.
				if (isRespOthers) {
					answer_user_id = aContentListArray.get(position)
							.get(R.id.tv_user_id).toString();
				} else {
					answer_user_id = waterNoteMsg.get(R.id.tv_user_id)
							.toString();
				}
				
				// When the target is not the note author, the text is prefixed with the replied
				// comment author's name from tv_user_name, for example "回复@name " followed by the
				// typed text.
				if (!waterNoteMsg.get(R.id.tv_user_id).toString()
						.equals(answer_user_id)) {
					strValue = "回复@"
							+ aContentListArray.get(position).get(R.id.tv_user_name).toString()
							+ " " + strValue;
				}					
						
				// The stored text includes any reply prefix added above.
				rMsg.put(R.id.tv_note_content, strValue);				
				rMsg.put(R.id.tv_answer_user_id, answer_user_id);
				
				// The comment is placed at the top of the list before the server answers, and
				// asynNoteListener then refreshes the view.
				aContentListArray.add(0, rMsg);
				myResponse.sendData(rMsg);

				break;
			default:
				break;
			}

		}
	}

	/**
	 * 设置背景是否变黑
	 * @param view 需要设置的布局
	 * @param what 0 为显示，1为影藏波
	 */
	public void setBackgroundBlack(View view,int what){
		// 0 shows the view, 1 hides it with GONE, and any other value leaves it unchanged.
		switch (what) {
		case 0:view.setVisibility(View.VISIBLE);
			break;
		case 1:view.setVisibility(View.GONE);
			break;
		}
	}
}
