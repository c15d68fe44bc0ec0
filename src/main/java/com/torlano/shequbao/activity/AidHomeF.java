/*
 * Drives the home screen: on view creation and on every resume it posts the stored member and
 * neighbourhood data to the index endpoint, then fills a four-image auto-rotating banner, a
 * sign-in badge, a full-width ad image and three scrolling headlines from the parsed reply. A
 * second pager switches between two child fragments and swaps two indicator icons. A single-thread
 * scheduler started in onStart advances the banner index and posts to mHandler, which moves the
 * pager on the main thread. Taps open other activities or ask the host activity, through
 * OnFragmentListener, to switch sections; the sign-in tile runs a background request whose result
 * comes back through handler.
 */
package com.torlano.shequbao.activity;

import adapters.Shou_Fragment_Pager_Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import business.Business_ShiLiu_ComeIn;
import business.Business_ba_DetailsActivity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.torlano.shequbao.R;
import com.torlano.shequbao.activity.home.HomeIndex;
import com.torlano.shequbao.activity.shoppingmall.ShoppingClassfySearch;
import com.torlano.shequbao.base.ActivityJumpRule;
import com.torlano.shequbao.base.OnFragmentListener;
import com.torlano.webclient.CU_VolleyTool;

import entities.QianDao_Entity;
import entities.Shou_01_Entity;
import entities.Shou_02_Entity;
import entities.Shou_03_Entity;
import entities.Shou_04_Entity;

import homepage.ChaXun_Activity;
import homepage.ChouJiang_Activity;
import homepage.Home_Fragment_vp01;
import homepage.Home_Fragment_vp02;
import homepage.ObservableScrollView;
import homepage.ObservableScrollView.ScrollViewListener;
import homepage.ScrollTextViewLayout;
import homepage.WebActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import me.Login;

import org.apache.http.Header;

import shouye.ContactProperty;
import shouye.JuWeiHuiActivity;
import shouye.Sqtt_Activity;

import sql.SharedPreUtil;
import sql.SharedPreUtils;

import utils.HttpUtils_2;
import utils.LoadingUtils;
import utils.ParseJSon;
import utils.ToastUtil;

/**
 * 首页fragment
 */
@SuppressLint({ "NewApi", "ShowToast" })
public class AidHomeF extends Fragment implements OnClickListener,
		ScrollViewListener {
	// Shows title_01 to title_03 from the index reply as scrolling text.
	ScrollTextViewLayout mutiScrollText;
	
	// Read from preferences in onCreateView; the index request sends the xiaoqu_lng and xiaoqu_lat
	// fields instead.
	private String lng;
	private String lat;
	private String city_id;
	
	// Banner pager (viewPager_menu) fed by ViewPagerAdapter and advanced by the scheduler;
	// separate from home_viewpager.
	private ViewPager viewPager;

	// Set in onAttach from the host activity; receives pairs of string codes asking the host to
	// change section.
	private OnFragmentListener fragmentCallActivity;

	private LinearLayout shou_linear_01,shou_linear_02,shou_linear_03,shou_linear_04;

	private View view;
	private TextView text2;
	
	private TextView tv_qiandao;
	private ImageView shou_im_01,shou_im_02,shou_im_03,shou_im_04,shou_im_05,shou_im_06,shou_im_08,shou_im_09;
	
	// Read in onViewCreated and again in each onResume; an empty string means no stored login for
	// the sign-in tile.
	private String member_id;
	private String login_mark;
	private String xiaoqu_lng;
	private String xiaoqu_lat;
	private String xiaoqu_id;
	// Sign-in flag from the index reply: "0" shows the unsigned badge, any other value shows it as
	// signed.
	private String qiandao;
	
	// Banner slot data: reply entry i fills slot i+1, so slot fields keep earlier or null values
	// when the reply has fewer than four entries.
	private String main_index_1,url_cat_1,ref_id_1,standby_1,image_url_1;
	private String main_index_2,url_cat_2,ref_id_2,standby_2,image_url_2;
	private String main_index_3,url_cat_3,ref_id_3,standby_3,image_url_3;
	private String main_index_4,url_cat_4,ref_id_4,standby_4,image_url_4;
	
	// Slot 5 is the ad image from the first Shou_03 entry; main_index_5 stays null until a load
	// succeeds, which onClick checks.
	private String main_index_5,url_cat_5,ref_id_5,standby_5,image_url_5;
	private String title_01,title_02,title_03;
	private ImageView shou_image_05;
	
	private CU_VolleyTool cu_VolleyTool;
	private ImageView imageView1,imageView2;
	private ViewPager home_viewpager;
	
	// Built at construction, while the image_url fields are still null; only its length, 4, is
	// used, as the rotation modulus.
	String[] resId = { image_url_1, image_url_2,
			image_url_3, image_url_4 };
	// Overwritten just before each menu-icon launch of Business_ShiLiu_ComeIn.
	protected int class_id=0;
	
	private ImageView im_qiandao;
	private boolean flag = false;
	Toast toast;

	// What codes sent by QingQiu to handler; handler acts only on OK.
	private static final int OK = 1;
	private static final int ERROR = 2;
	// Editor on the "Login_save" file; handler uses it to drop stored credentials when the server
	// rejects the session.
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	ActivityJumpRule jumuRule;
	// Receives the sign-in result from QingQiu's worker thread. login_sucess_mark "0" means the
	// session was rejected: show the message, remove member_id and login_mark, open Login.
	// Otherwise sucess_id 1 or 2 both mark the badge as signed and show the message; any other id
	// changes nothing.
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case OK:
				QianDao_Entity entity = (QianDao_Entity) msg.obj;
				String login_sucess_mark =  entity.getLogin_sucess_mark();
				if(login_sucess_mark.equals("0")){
					ToastUtil.showToast(getActivity(), entity.getSucess_message());
					editor.remove("member_id");
					editor.remove("login_mark");
					editor.commit();
					Intent intent = new Intent(getActivity(),Login.class);
					startActivity(intent);
				}else{
					if(entity.getSucess_id()==1){
						toast =Toast.makeText(getActivity(), entity.getSucess_message(),Toast.LENGTH_SHORT);
						toastshow();
						tv_qiandao.setText("已签到");
						im_qiandao.setImageResource(R.drawable.qian);
					}else if (entity.getSucess_id()==2) {
						toast =Toast.makeText(getActivity(), entity.getSucess_message(),Toast.LENGTH_SHORT);
						toastshow();
						tv_qiandao.setText("已签到");
						im_qiandao.setImageResource(R.drawable.qian);
					}
				}
				break;

			default:
				break;
			}
		}
	};
	
	
	// Expects toast to be assigned just before the call; centres it on screen.
	private void toastshow() {
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Viewpager
	 */
	private ArrayList<View> allListView;
	private int height = 220;
	// Banner image views rebuilt by initViewPager; the adapter's page count and pages come
	// straight from this list.
	private List<ImageView> images = new ArrayList<ImageView>();
	// Four indicator dots added in onCreateView in order, so dot index equals banner page index.
	private List<View> dots = new ArrayList<View>();// 小点
	// Written by ViewPageTask on the scheduler thread and by onPageSelected on the main thread.
	private int currentItem;// 滚动图片的页面
	private int oldPosition = 0;// 记录上一次点的位置
	boolean stopThread = false;
	private ScheduledExecutorService scheduledExecutorService;
	private ViewPagerAdapter adapter;
	
	// Runs on the main thread for any message: refreshes the adapter, then moves the banner to the
	// index ViewPageTask just computed.
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			adapter.notifyDataSetChanged();
			viewPager.setCurrentItem(currentItem);
		};

	};

	protected static final String PATH1 = "http://www.neighborhood.example/home/sign_in.php?";
	private static final String PATH2 = "http://www.neighborhood.example/index/app_index.php";

	// Host activity must implement OnFragmentListener, otherwise the cast throws
	// ClassCastException.
	@Override
	public void onAttach(Activity activity) {
		this.fragmentCallActivity = (OnFragmentListener) activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = LayoutInflater.from(getActivity()).inflate((R.layout.home_f_new),
				null);
		lng = SharedPreUtil.getString(getActivity(), "xiaoqu_lng", "");
		lat = SharedPreUtil.getString(getActivity(), "xiaoqu_lat", "");
		city_id = SharedPreUtil.getString(getActivity(), "city_id", "");
		imageView1 = (ImageView) view.findViewById(R.id.imageview1);
		imageView2 = (ImageView) view.findViewById(R.id.imageview2);
		home_viewpager = (ViewPager) view.findViewById(R.id.viewpager);
		mutiScrollText = (ScrollTextViewLayout) view.findViewById(R.id.mutil_text_layout);
		text2 = (TextView) view.findViewById(R.id.text2);
		im_qiandao = (ImageView) view.findViewById(R.id.im_qiandao);
		initView(view);
		// editor must exist before any sign-in reply reaches handler.
		sharedPreferences = getActivity().getSharedPreferences("Login_save",Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		jumuRule = new ActivityJumpRule(getActivity() ,fragmentCallActivity );
		dots.add(view.findViewById(R.id.dot_0));
		dots.add(view.findViewById(R.id.dot_1));
		dots.add(view.findViewById(R.id.dot_2));
		dots.add(view.findViewById(R.id.dot_3));
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Children go through getChildFragmentManager so they are nested inside this fragment.
		List<Fragment> list = new ArrayList<Fragment>();
		list.add(new Home_Fragment_vp01());
		list.add(new Home_Fragment_vp02());
		Shou_Fragment_Pager_Adapter adapter = new Shou_Fragment_Pager_Adapter(getChildFragmentManager(),list);
		home_viewpager.setAdapter(adapter);
		home_viewpager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				// Page 0 gives imageView1 the shou_icon_02 background; any other page swaps the
				// two icons.
				if(arg0==0){
					imageView1.setBackgroundResource(R.drawable.shou_icon_02);
					imageView2.setBackgroundResource(R.drawable.shou_icon_01);
				}else{
					imageView1.setBackgroundResource(R.drawable.shou_icon_01);
					imageView2.setBackgroundResource(R.drawable.shou_icon_02);
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		// Creates adapter, which initViewPager later needs when the index reply arrives.
		initViewpagers();
		  view.findViewById(R.id.im_sqtt).setOnClickListener(  new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), Sqtt_Activity.class);
				startActivity(intent);
			}
		}); 
		view.findViewById(R.id.iv_shoppingmall).setOnClickListener(  new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Asks the host to switch with codes "3","3"; their meaning lies in the host.
				fragmentCallActivity.OnFragmentCall("3", "3");
			}
		}); 
		xiaoqu_lng = SharedPreUtil.getString(getActivity(), "xiaoqu_lng", "");
		xiaoqu_lat = SharedPreUtil.getString(getActivity(), "xiaoqu_lat", "");
		xiaoqu_id = SharedPreUtil.getString(getActivity(), "xiaoqu_id", "");
		SharedPreUtil.getString(getActivity(), "city_id", "");
		member_id = SharedPreUtils.getString(getActivity(), "member_id", "");
		login_mark = SharedPreUtils.getString(getActivity(), "login_mark", "");
		// Must be set before shou_Loading, since its success callback loads images through it.
		cu_VolleyTool = CU_VolleyTool.getInstance();
		// Closed in either callback of shou_Loading.
		LoadingUtils.startProgressDialog(getActivity());
		// onResume also calls shou_Loading right after this, so a first display sends two index
		// requests.
		shou_Loading();
		shou_linear_01.setOnClickListener(this);
		shou_linear_02.setOnClickListener(this);
		shou_linear_03.setOnClickListener(this);
		shou_linear_04.setOnClickListener(this);
		shou_image_05.setOnClickListener(this);
		shou_im_01.setOnClickListener(this);
		shou_im_02.setOnClickListener(this);
		shou_im_03.setOnClickListener(this);
		shou_im_04.setOnClickListener(this);
		shou_im_05.setOnClickListener(this);
		shou_im_06.setOnClickListener(this);
		shou_im_08.setOnClickListener(this);
		shou_im_09.setOnClickListener(this);
	}
	/**
	 *  首页viewPager
	 */
	private void initViewpagers() {
		adapter = new ViewPagerAdapter();
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				Log.i("TAGTAGTAG", arg0 + "==xxxxxx");
				// Positions above 3 map to dot 0, e.g. 5 becomes 0; with four images the count
				// keeps positions in 0..3.
				if (arg0 > 3) {
					arg0 = 0;
				}
				// oldPosition starts at 0, so the first selection resets dot 0 unless page 0 is
				// selected again.
				dots.get(arg0).setBackgroundResource(R.drawable.dot_focused);
				dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
				oldPosition = arg0;
				// Syncing currentItem lets auto-rotation continue from a manual swipe.
				currentItem = arg0;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}
	
	/**
	 * 加载首页数据
	 */
	private void shou_Loading(){
		// A new client per call; the parameter keys are sent exactly as written.
		AsyncHttpClient client;
		RequestParams params;
		client = new AsyncHttpClient();
		params = new RequestParams();
		params.put("member_id", member_id);
		params.put("login_mark",login_mark);
		params.put("xiqoqu_id", xiaoqu_id);
		params.put("lng", xiaoqu_lng);
		params.put("lat", xiaoqu_lat);
		client.post(PATH2,params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// Decoded with the platform default charset.
				String	reuslt = new String(responseBody);
				// Stopped before the detach check so the dialog is closed even when the fragment
				// has left its activity.
				LoadingUtils.stopProgressDialog();
				// The reply can arrive after the fragment is detached; getActivity() is then null
				// and the UI work below would throw.
				if (getActivity() == null) {
					return;
				}
				Shou_01_Entity shou_01_Entity = ParseJSon.parseShou_01_Entity(reuslt);
				qiandao = shou_01_Entity.getQiandao();
				if(qiandao.equals("0")){
					tv_qiandao.setText("签到");
					im_qiandao.setImageResource(R.drawable.qiandao);
				}else{
					tv_qiandao.setText("已签到");
					im_qiandao.setImageResource(R.drawable.qian);
				}
				List<Shou_02_Entity> list = shou_01_Entity.getShou_02_Entities();
				// Only the first four entries are used; extra entries are ignored.
				for (int i = 0; i < list.size(); i++) {
					Shou_02_Entity shou_02_Entity = list.get(i);
					if(i==0){
						image_url_1 = shou_02_Entity.getImage_url();
						main_index_1 = shou_02_Entity.getMain_index();
						ref_id_1 = shou_02_Entity.getRef_id();
						standby_1 = shou_02_Entity.getStandby();
						url_cat_1 = shou_02_Entity.getUrl_cat();
					}else if (i==1) {
						image_url_2 = shou_02_Entity.getImage_url();
						main_index_2 = shou_02_Entity.getMain_index();
						ref_id_2 = shou_02_Entity.getRef_id();
						url_cat_2 = shou_02_Entity.getUrl_cat();
						standby_2 = shou_02_Entity.getStandby();
					}else if (i==2) {
						image_url_3 = shou_02_Entity.getImage_url();
						main_index_3 = shou_02_Entity.getMain_index();
						ref_id_3 = shou_02_Entity.getRef_id();
						standby_3 = shou_02_Entity.getStandby();
						url_cat_3 = shou_02_Entity.getUrl_cat();
					}else if (i==3) {
						image_url_4 = shou_02_Entity.getImage_url();
						main_index_4 = shou_02_Entity.getMain_index();
						ref_id_4 = shou_02_Entity.getRef_id();
						standby_4 = shou_02_Entity.getStandby();
						url_cat_4 = shou_02_Entity.getUrl_cat();
					}
				}

				// Runs after the slot URLs are assigned so the rebuilt pages load the new images.
				initViewPager();
				List<Shou_03_Entity> list_03 = shou_01_Entity.getShou_03_Entities();
				// Needs at least one entry; an empty list throws IndexOutOfBoundsException here.
				Shou_03_Entity shou_03_Entity = list_03.get(0);
				image_url_5 = shou_03_Entity.getImage_url();
				main_index_5 = shou_03_Entity.getMain_index();
				ref_id_5 = shou_03_Entity.getRef_id();
				url_cat_5 = shou_03_Entity.getUrl_cat();
				standby_5 = shou_03_Entity.getStandby();
				
				// Full width, one sixth of display height: a 1080x1920 display gives 1080x320.
				int newWid = getActivity().getWindowManager().getDefaultDisplay().getWidth();
				int newHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight() / 6;
				android.widget.LinearLayout.LayoutParams paramss = new android.widget.LinearLayout.LayoutParams(newWid, newHeight);
				shou_image_05.setLayoutParams(paramss);
				cu_VolleyTool.displayImageView(image_url_5, shou_image_05 ,newWid ,newHeight);
				List<Shou_04_Entity> list_04 = shou_01_Entity.getShou_04_Entities();
				// Keeps the first three titles; missing ones stay null or hold the previous load's
				// values.
				for (int i = 0; i < list_04.size(); i++) {
					Shou_04_Entity shou_04_Entity = list_04.get(i);
					if(i==0){
						title_01 = shou_04_Entity.getTitle();
					}
					if(i==1){
						title_02 = shou_04_Entity.getTitle();
					}
					if(i==2){
						title_03 = shou_04_Entity.getTitle();
					}
				}
				// Always three elements, null ones included.
				String[] mutiString = {title_01, title_02, title_03};
				mutiScrollText.setTextArray(mutiString);
				text2.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),
								Sqtt_Activity.class);
						startActivity(intent);
					}
				});
				}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				LoadingUtils.stopProgressDialog();
				if (getActivity() == null) {
					return;
				}
				toast = Toast.makeText(getActivity(), "数据加载失败,网络错误", Toast.LENGTH_SHORT);
				toastshow();
			}
		});
	}

	/**
	 * 生命周期
	 */
	@Override
	public void onResume() {
		// Re-reads credentials so a login made in another screen is sent, then reloads the page
		// data.
		stopThread = false;
		member_id = SharedPreUtils.getString(getActivity(), "member_id", "");
		login_mark = SharedPreUtils.getString(getActivity(), "login_mark", "");
		shou_Loading();
		super.onResume();
	}

	// Binds the banner pager and menu views; runs in onCreateView, before onViewCreated attaches
	// listeners.
	private void initView(View view) {
		viewPager = (ViewPager) view.findViewById(R.id.viewPager_menu);
		// 菜单
		 shou_linear_01 = (LinearLayout) view.findViewById(R.id.shou_linear_01);
		 shou_linear_02 = (LinearLayout) view.findViewById(R.id.shou_linear_02);
		 shou_linear_03 = (LinearLayout) view.findViewById(R.id.shou_linear_03);
		 shou_linear_04 = (LinearLayout) view.findViewById(R.id.shou_linear_04);
		 
		 
		 shou_im_01 = (ImageView) view.findViewById(R.id.shou_im_01);
		 shou_im_02 = (ImageView) view.findViewById(R.id.shou_im_02);
		 shou_im_03 = (ImageView) view.findViewById(R.id.shou_im_03);
		 shou_im_04 = (ImageView) view.findViewById(R.id.shou_im_04);
		 shou_im_05 = (ImageView) view.findViewById(R.id.shou_im_05);
		 shou_im_06 = (ImageView) view.findViewById(R.id.shou_im_06);
		 shou_im_08 = (ImageView) view.findViewById(R.id.shou_im_08);
		 shou_im_09 = (ImageView) view.findViewById(R.id.shou_im_09);
		 tv_qiandao = (TextView) view.findViewById(R.id.tv_qiandao);
		 
		 
		 shou_image_05 = (ImageView) view.findViewById(R.id.shou_image_05);
		
			
	}

	/**
	 *轮转图
	 */
	private void initViewPager() {
		// Drops the previous page list before building a fresh one.
		if (allListView != null) {
			allListView.clear();
			allListView = null;
		}
		allListView = new ArrayList<View>();
		images.clear(); // every reply (create and each resume) rebuilds the 4 pages
		for (int i = 0; i < 4; i++) {
			LayoutInflater.from(getActivity()).inflate(R.layout.pic_item,null);
			int newWid = getActivity().getWindowManager().getDefaultDisplay().getWidth();
			// Banner height is two sevenths of display height: 1920*2/7 = 548 with integer
			// division.
			int newHeight = (getActivity().getWindowManager().getDefaultDisplay().getHeight()*2) /7;
			ImageView imageView = new ImageView(getActivity());
			imageView.setScaleType(ScaleType.CENTER_CROP);
			android.widget.LinearLayout.LayoutParams paramss = new android.widget.LinearLayout.LayoutParams(newWid, newHeight);
			imageView.setLayoutParams(paramss);
			// Loop index i maps to slot i+1; the else branch serves i == 3.
			if (i == 0) {
				cu_VolleyTool.displayImageView(image_url_1, imageView ,newWid ,newHeight);
			} else if (i == 1) {
				cu_VolleyTool.displayImageView(image_url_2, imageView,newWid ,newHeight);
			} else if (i == 2) {
				cu_VolleyTool.displayImageView(image_url_3, imageView ,newWid ,newHeight);
			} else {
				cu_VolleyTool.displayImageView(image_url_4, imageView ,newWid ,newHeight);
			}  
			images.add(imageView);
			// Notified after each add, so the adapter count grows from 1 to 4 during the loop.
			adapter.notifyDataSetChanged();
		}
	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shou_linear_01:
			// Sign-in needs both member_id and login_mark non-empty; otherwise Login opens.
			if(member_id.length()==0||login_mark.length()==0){
				Intent intent = new Intent(getActivity(),Login.class);
				startActivity(intent);
			}else{
				QingQiu();
			}
			break;
		case R.id.shou_linear_02:
			Intent intent2 = new Intent(getActivity(),ShoppingClassfySearch.class);
			// Search screen receives its keyword under "keyword".
			intent2.putExtra("keyword", "预售");
			startActivity(intent2);
			break;
		case R.id.shou_linear_03:
			Intent intent5 = new Intent(getActivity(),ShoppingClassfySearch.class);
			intent5.putExtra("keyword", "拼团");
			startActivity(intent5);
			break;
		case R.id.shou_linear_04:
			Intent intent_04 = new Intent(getActivity(),ChaXun_Activity.class);
			startActivity(intent_04);
			break;
		case R.id.shou_im_01:
			// Asks the host to switch with codes "2","0".
			fragmentCallActivity.OnFragmentCall("2","0");
			break;
		case R.id.shou_im_02:
			Intent intent3 = new Intent(getActivity(),HomeIndex.class);
		    startActivity(intent3);
			break;
		case R.id.shou_im_03:
			Intent intent6 = new Intent(getActivity(),Business_ShiLiu_ComeIn.class);
			Bundle bundle = new Bundle();
			// The number and label go to Business_ShiLiu_ComeIn under "class_id" and "yule".
			class_id = 13;
			bundle.putInt("class_id", class_id);
			bundle.putString("yule", "家教培训");
			intent6.putExtras(bundle);
			startActivity(intent6);
			break;
		case R.id.shou_im_04:
			Intent intent8 = new Intent(getActivity(),Business_ShiLiu_ComeIn.class);
			Bundle bundle1 = new Bundle();
			class_id = 306;
			bundle1.putInt("class_id", class_id);
			bundle1.putString("yule", "快递");
			intent8.putExtras(bundle1);
			startActivity(intent8);
			break;
		case R.id.shou_im_05:
			Intent intent_05 = new Intent(getActivity(),Business_ShiLiu_ComeIn.class);
			Bundle bundle2 = new Bundle();
			class_id = 126;
			bundle2.putInt("class_id", class_id);
			bundle2.putString("yule", "送水");
			intent_05.putExtras(bundle2);
			startActivity(intent_05);
			break;
		case R.id.shou_im_06:
			// Locals shadow the fields and are read fresh from preferences; the draw opens when
			// either value is non-empty.
			String	login_mark = SharedPreUtils.getString(getActivity(), "login_mark", "");
		    String member_id = SharedPreUtils.getString(getActivity(), "member_id", "");
			if(member_id.length()!=0 || login_mark.length()!=0){
				Intent intent4 = new Intent(getActivity(),ChouJiang_Activity.class);
				startActivity(intent4);
			}else{
				ToastUtil.showToast(getActivity(), "登陆后才可抽奖");
				Intent intent10 = new Intent(getActivity(),Login.class);
				startActivity(intent10);
			}
			break;
		case R.id.shou_im_08:
			Intent intent9 = new Intent(getActivity(),ContactProperty.class);
			startActivity(intent9);
			break;
		case R.id.shou_im_09:
			Intent intent_07 = new Intent(getActivity(),JuWeiHuiActivity.class);
			startActivity(intent_07);
			break;
		case R.id.shou_image_05:
			// Ignores taps before the first successful load.
			if (main_index_5 == null) {
				break;
			}
			// Same routing as Jump_0 for main_index "2"; there is no "5" branch here, so other
			// values go to jumuRule.
			if (main_index_5.equals("2")) {
				if (url_cat_5.equals("1")) {
					Intent intent = new Intent(getActivity(),
							Business_ba_DetailsActivity.class);
					Bundle bundle_03 = new Bundle();
					bundle_03.putString("shop_id", ref_id_5);
					intent.putExtras(bundle_03);
					startActivity(intent);

				} else if (url_cat_5.equals("2")) {
					Intent intent = new Intent(getActivity(),
							Business_ShiLiu_ComeIn.class);
					Bundle bundle_03 = new Bundle();
					// Throws NumberFormatException if ref_id_5 is not an integer string.
					bundle_03.putInt("class_id", Integer.parseInt(ref_id_5));
					if (!TextUtils.isEmpty(standby_5)) {
						bundle_03.putString("yule", standby_5);
					}
					intent.putExtras(bundle_03);
					startActivity(intent);
				}
			} else {
				jumuRule.GoNext(main_index_5 ,url_cat_5 ,ref_id_5);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 签到
	 */
	private void QingQiu() {
		// HttpUtils_2.getHttpResult returns the bytes directly, so the request runs on a new
		// thread and reports through handler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (HttpUtils_2.isNetWorkConn(getActivity())) {
					// Query string built by concatenation; the values are not URL-encoded here.
					String _LoginPath = PATH1 + "member_id=" + member_id+"&login_mark=" + login_mark ;
					byte[] buff = HttpUtils_2.getHttpResult(_LoginPath);
					// An empty or missing reply sends no message, so the badge stays as it was.
					if ((buff == null) || (buff.length == 0)) {
						return;
					}
					String reuslt = new String(buff, 0, buff.length);
					QianDao_Entity list = ParseJSon.parseQianDao(reuslt);
					Message msg = Message.obtain();
					msg.obj = list;
					msg.what = OK;
					handler.sendMessage(msg);
				} else {
					// No connection sends ERROR, which handler ignores.
					Message msg = Message.obtain();
					msg.what = ERROR;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	// ScrolledListener
	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy) {

	}

	/**
	 * 轮转方法
	 */
	@Override
	public void onStart() {
		super.onStart();
		// A fresh executor each time, because onStop shuts the previous one down and a shut-down
		// executor cannot schedule again.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// 首次延迟2秒，之后每4秒切换一次图片显示
		scheduledExecutorService.scheduleWithFixedDelay(new ViewPageTask(), 2,4, TimeUnit.SECONDS);
	}

	@Override
	public void onDestroy() {
		// After onStop has already shut it down, this second shutdown has no effect.
		scheduledExecutorService.shutdown();
		super.onDestroy();
	}

	@Override
	public void onStop() {
		scheduledExecutorService.shutdown();
		super.onStop();
	}

	/**
	 * 翻页任务
	 */
	private class ViewPageTask implements Runnable {
		@Override
		public void run() {
			// Wraps at 4: from 3, (3+1)%4 gives 0. Runs on the scheduler thread, so the pager is
			// moved through mHandler.
			currentItem = (currentItem + 1) % (resId.length);
			mHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * 适配器
	 */
	private class ViewPagerAdapter extends PagerAdapter {

		// 要显示的视图数量
		@Override
		public int getCount() {
			// Zero until the first index reply builds the images.
			return images.size();
		}

		// 判断是否由对象生成界面
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// 是否是同一个View
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object arg2) {
			// Removes the view stored for that position, not the passed object.
			container.removeView(images.get(position));
		}

		// 显示视图需要做的事情
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(images.get(position));
           // The loop matches only i == position, so the click listener goes on
           // images.get(position).
           for (int i = 0; i < 4; i++) {
				  if(position==i){
					  ImageView imageView = images.get(position);
					  imageView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							// The captured position picks which slot's fields are used at tap
							// time, so a later reload's values apply.
							if(position==0){
								Jump_0(main_index_1,url_cat_1,standby_1,ref_id_1);
							}else if (position==1) {
								Jump_0(main_index_2,url_cat_2, standby_2,ref_id_2);
							}else if (position==2) {
								Jump_0(main_index_3,url_cat_3,standby_3,ref_id_3);
							}else if (position==3) {
								Jump_0(main_index_4,url_cat_4,standby_4,ref_id_4);
							}
						}
					});
				  }
			}
			return images.get(position);
		}

	}
	
	
   // Routes a tap: "2" with url_cat "1" opens shop details with shop_id, "2" with "2" opens a
   // category with class_id, "5" opens WebActivity, anything else goes to jumuRule. main_index
   // must be non-null.
   private void Jump_0(String main_index,String url_cat,String standby,String ref_id){
	   
	   if(main_index.equals("2")){
			if(url_cat.equals("1")){
				Intent intent = new Intent(getActivity(),Business_ba_DetailsActivity.class);
				Bundle bundle=new Bundle();
				bundle.putString("shop_id", ref_id);
				intent.putExtras(bundle);
				startActivity(intent);
			}else if (url_cat.equals("2")) {
				Intent intent = new Intent(getActivity(),Business_ShiLiu_ComeIn.class);
				Bundle bundle=new Bundle();
			 	// Throws NumberFormatException if ref_id is not an integer string.
			 	bundle.putInt("class_id", Integer.parseInt(ref_id));
			 	if (!TextUtils.isEmpty(standby)) {
			 		bundle.putString("yule", standby);
				}
			 	intent.putExtras(bundle);
				startActivity(intent);
			}
		}else if (main_index.equals("5")) {
			Intent intent = new Intent(getActivity(),WebActivity.class);
			Bundle bundle=new Bundle();
			bundle.putString("ref_id", ref_id);
			bundle.putString("standby", standby);
		 	intent.putExtras(bundle);
			startActivity(intent);
		} else {
			jumuRule.GoNext(main_index ,url_cat ,ref_id);
		}
   }
}
