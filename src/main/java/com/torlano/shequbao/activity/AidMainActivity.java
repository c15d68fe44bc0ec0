/*
 * Hosts the app's main screen: a five-tab bottom bar that swaps fragments inside show_layout, a
 * once-a-day update check and a press-twice exit. onCreate inflates the layout, then initdata
 * copies saved preferences into the application's userInfo, initView wires the tabs and picks the
 * starting fragment, and initVersion may ask the server for a newer build. Each tab switch adds a
 * fragment on first use and then calls showFragment, which hides every created fragment and shows
 * the chosen one. The five menu arrays are parallel, so slot i pairs an icon id, a label id and
 * its on and off images.
 */
package com.torlano.shequbao.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import business.ShouYe_Fragment;

import com.shop.Linli.LinliFragment;
import com.torlano.listener.AsynRespListener;
import com.torlano.shequbao.AidApplication;
import com.torlano.shequbao.R;
import com.torlano.shequbao.activity.shoppingmall.ShoppingMallFour;
import com.torlano.shequbao.base.BaseViewGroup;
import com.torlano.shequbao.base.OnFragmentListener;
import com.torlano.shequbao.base.UpdateService;
import com.torlano.shequbao.base.VersionManager;
import com.torlano.webclient.AbstractMessage;
import com.torlano.webclient.MessageGetVersion;

import custom.auto_layout.AutoLayoutActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import person_center.Person_Center;

import sql.SharedPreUtils;

import utils.Clear_ShareUtils;

@SuppressWarnings("deprecation")
public class AidMainActivity extends AutoLayoutActivity implements View.OnClickListener, OnFragmentListener {
	private ViewGroup rootView;
	private AidHomeF home_F;			//首页
	private ShouYe_Fragment tao_F;// 淘
	private LinliFragment linliFragment;
	private ShoppingMallFour shopping_F;// 线上商城
	private Person_Center user_F;// 我的
	/**
	 * Slots do not follow the id suffixes: slot 0 holds iv_menu_3 (shopping mall), slot 1
	 * iv_menu_0 (home), slot 2 iv_menu_2, slot 3 iv_menu_1 and slot 4 iv_menu_4 (person center).
	 * The other menu arrays use the same slots.
	 */
	private ImageView bt_menu[]=new ImageView[5];
	private int bt_menu_id[]={
			R.id.iv_menu_3,
			R.id.iv_menu_0,
			R.id.iv_menu_2,
			R.id.iv_menu_1,
			R.id.iv_menu_4
	};
	private TextView tv_menu[]=new TextView[5];
	private int tv_menu_id[]={
			R.id.tv_menu_3,
			R.id.tv_menu_0,
			R.id.tv_menu_2,
			R.id.tv_menu_1,
			R.id.tv_menu_4
	};
	private int select_on[]={
			R.drawable.temai_set_2,
			R.drawable.zhuye_set_2,
			R.drawable.linli_set_2,
			R.drawable.shangjia_set_2,
			R.drawable.wode_set_2
	};
	private int select_off[]={
			R.drawable.bt_menu_3_select,
			R.drawable.bt_menu_0_select,
			R.drawable.bt_menu_2_select,
			R.drawable.bt_menu_1_select,
			R.drawable.bt_menu_4_select
	};
	private String currDate;
	/**
	 * The first back or home press in onKeyDown sets this, and mHandler clears it 6000 ms later. A
	 * second press while it is true exits the app.
	 */
	private static boolean isExit=false;
	/**
	 * Any message this handler receives clears isExit. onKeyDown posts an empty message to it with
	 * a delay.
	 */
	static Handler mHandler=new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit=false;
		}
		
	};
	AidApplication myApp;
	/**
	 * Intent extra read in onCreate, or 0 when it is absent. When it is 1, initView also opens the
	 * home tab and uses this value as the slot to highlight.
	 */
	private int flag;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View layoutView = LayoutInflater.from(this).inflate(R.layout.main_fa, null);
		flag = this.getIntent().getIntExtra("flag", 0);
		rootView = (ViewGroup) layoutView;
		setContentView(layoutView);
		// initdata sets myApp and currDate, which initVersion reads, and initView creates
		// myViewGroup, which getServerVerInfo uses. Because of this, the order of these three
		// calls matters.
		initdata();
		initView();
		initVersion();
	}

	private void initView() {
		
		myViewGroup = new BaseViewGroup(this);
		myViewGroup.addArrayViewGroup(rootView);
		for (int i = 0; i < bt_menu.length; i++) {
			bt_menu[i] = (ImageView) findViewById(bt_menu_id[i]);
			bt_menu[i].setOnClickListener(this);
			tv_menu[i] = (TextView) findViewById(tv_menu_id[i]);
			tv_menu[i].setOnClickListener(this);
		}
		Clear_ShareUtils utils1 = new Clear_ShareUtils();
		// A saved "flag_flag" of "3" opens the person center at start and is then cleared through
		// clear_info_1. Any other value opens the shopping mall and lights slot 0.
		String flag_flag = SharedPreUtils.getString(this, "flag_flag", "");
		if(flag_flag.equals("3")){
		MeFragment(flag_flag);
		utils1.clear_info_1(this);
		bt_menu[4].setImageResource(select_on[4]);
		tv_menu[4].setTextColor(getResources().getColor(R.color.bg_Green));
		}else {
			if (shopping_F == null) {
				shopping_F = new ShoppingMallFour();
				addFragment(shopping_F);
				showFragment(shopping_F);

			} else {
				showFragment(shopping_F);
			}
			bt_menu[0].setImageResource(select_on[0]);
			tv_menu[0].setTextColor(getResources().getColor(R.color.bg_Green));
		}
		// This runs after the branch above, so with flag 1 home is shown over the starting
		// fragment. Slot 0 is switched off, and slot 1 (home) is switched on.
		if(flag==1){
			Log.w("tag", flag+"sdsadasdasdsa");
			if (home_F == null) {
				home_F = new AidHomeF();
				addFragment(home_F);
				showFragment(home_F);
			} else if (home_F.isHidden()) {
				showFragment(home_F);
			}
			bt_menu[0].setImageResource(select_off[0]);
			tv_menu[0].setTextColor(getResources().getColor(R.color.tv_blick_1));
			bt_menu[flag].setImageResource(select_on[flag]);
			tv_menu[flag].setTextColor(getResources().getColor(R.color.bg_Green));
		}

	}

	/**
	 * Shows the person center for codes "1", "2" or "3", creating and adding it the first time.
	 * Any other code does nothing.
	 */
	public void MeFragment(String flagcode) {
		if(flagcode.equals("1") || flagcode.equals("2")||flagcode.equals("3")){
			if(user_F==null){
				user_F = new Person_Center();
				addFragment(user_F);
				showFragment(user_F);
			}else {
				showFragment(user_F);
			}
		}
	}

	/**
	 * 获取SharedPreferences文件内所保存的用户数据及初始数据
	 */

	@SuppressLint("SimpleDateFormat")
	private void initdata() {
		// currDate holds only the day, so initVersion's comparison can change at most once per
		// calendar day.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		currDate = sdf.format(new Date());// 获取系统日期
		myApp = (AidApplication) getApplication();
		// A default of "-1" marks a value that was never saved, and the community name falls back
		// to a fixed label.
		SharedPreferences preferences = getSharedPreferences("shequ",Context.MODE_PRIVATE);
		myApp.userInfo.setCurrXiaoID(preferences.getString("xiaoqu_id", "-1"));
		myApp.userInfo.setCurrXiaoName(preferences.getString("xiaoqu_name","漂亮阳光广场"));
		myApp.userInfo.setCurrCityID(preferences.getString("city_id", "-1"));
		myApp.userInfo.setxLongTude(preferences.getString("xiaoqu_lng", "-1"));
		myApp.userInfo.setyLatTude(preferences.getString("xiaoqu_lat", "-1"));
		myApp.userInfo.setDefaultAddr(preferences.getString("default_addr", "-1"));
		myApp.userInfo.setDefaultAddrIndex(preferences.getInt("default_addr_index", 0));
		// 定位: the last known position is where "nearby" looks (first_lat / first_lng)
		try {
			android.location.Location loc = ((android.location.LocationManager) getSystemService(LOCATION_SERVICE))
					.getLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER);
			if (loc != null) {
				preferences.edit().putString("first_lat", "" + loc.getLatitude()).putString("first_lng", "" + loc.getLongitude()).commit();
			}
		} catch (SecurityException e) {
			Log.w("AidMainActivity", "no location permission");
		}
	}

	private void initVersion() {
		// Limits the server check to one per day: once versionDate equals today, later launches
		// skip it. The date is saved to Login_save before the request, so a failed request is not
		// retried that day.
		if (!(myApp.userInfo.getVersionDate().equals(currDate))) {
			myApp.userInfo.setVersionDate(currDate);
			SharedPreferences sp = getSharedPreferences("Login_save",Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("version_date", currDate);
			editor.commit();
			apkManager = new VersionManager(this);
			packInfo = apkManager.getCurVerInfo();
			getServerVerInfo();// 异步设置
		}
	}

	private VersionManager apkManager;
	private PackageInfo packInfo;
	private Dialog noticeDialog;

	/**
	 * Both buttons close the dialog. The confirm button starts UpdateService after asynListener
	 * has stored the download URL through AidApplication.setApkUrl.
	 */
	public void updateVersion() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("检查到新版本");
		builder.setMessage("是否更新");
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
				noticeDialog.dismiss();
			}
		});
		builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
				noticeDialog.dismiss();
				Intent it = new Intent(AidMainActivity.this,UpdateService.class);
				startService(it);
			}
		});
		noticeDialog = builder.create();
		noticeDialog.show();
	}

	private AbstractMessage myReceiever;
	private BaseViewGroup myViewGroup;
	private String appUrl = "";

	/**
	 * Puts the installed versionName into the tv_version slot of myViewGroup, which sendData
	 * sends. The reply comes back to asynListener.
	 */
	private void getServerVerInfo() {
		myReceiever = new MessageGetVersion(this);// 请求服务器管理版本信息
		myViewGroup.setChildValue(R.id.tv_version, packInfo.versionName);
		myReceiever.setAsynRespListener(asynListener);
		myReceiever.sendData(myViewGroup);
	}

	private AsynRespListener asynListener = new AsynRespListener() {
		@Override
		public void onAsynResp(SparseArray<Object> respMsg) {
			// An empty or null reply is ignored. A non-empty tv_version_file entry is taken as the
			// new APK URL and brings up the update prompt.
			if (respMsg != null && respMsg.size()>0) {
				appUrl = respMsg.get(R.id.tv_version_file).toString();
				if (appUrl != null && !appUrl.equals("")) {
					AidApplication.setApkUrl(appUrl);
					updateVersion();
				}
			}
		}
	};

	@Override
	public void onClick(View v) {

		// The icon and the label of a tab share one case, so tapping either one opens that tab.
		switch (v.getId()) {

		case R.id.iv_menu_3:
		case R.id.tv_menu_3:
			Log.w("tag", "ssssssssssssssssssssssssssss");
		if (shopping_F == null) {
				
				shopping_F = new ShoppingMallFour();
				addFragment(shopping_F);
				showFragment(shopping_F);

			} else { 
				if (shopping_F.isHidden()) {
					showFragment(shopping_F);
				}
			} 
			break;
		case R.id.iv_menu_0://home
		case R.id.tv_menu_0:
			if (home_F == null) {
				home_F = new AidHomeF();
				addFragment(home_F);
				showFragment(home_F);
			} else {
				if (home_F.isHidden()) {
					showFragment(home_F);
				}
			}
			break;
		case R.id.iv_menu_2:// 邻里
		case R.id.tv_menu_2:
			if (linliFragment == null) {
				linliFragment = new LinliFragment();
				addFragment(linliFragment);
				showFragment(linliFragment);
			} else {
				if (linliFragment.isHidden()) {
					showFragment(linliFragment);
				}
			}
			break;
		case R.id.iv_menu_1: // 淘
		case R.id.tv_menu_1:
			if (tao_F == null) {
				tao_F = new ShouYe_Fragment();
				// A newly built fragment is not hidden, so this check passes and the fragment is
				// added and shown.
				if (!tao_F.isHidden()) {
					addFragment(tao_F);
					showFragment(tao_F);
				}

			} else {
				if (tao_F.isHidden()) {
					showFragment(tao_F);
				}
			}
			break;
		case R.id.iv_menu_4:
		case R.id.tv_menu_4:
			if (user_F == null) {
				user_F = new Person_Center();
				if (!user_F.isHidden()) {
					addFragment(user_F);
					showFragment(user_F);
				}

			} else {
				if (user_F.isHidden()) {
					showFragment(user_F);
				}
			}
			break;
		}
		// Resets every slot to its off look, then lights the slot whose icon or label id matches
		// the clicked view. For example, tapping tv_menu_2 lights slot 2.
		for (int i = 0; i < bt_menu.length; i++) {
			bt_menu[i].setImageResource(select_off[i]);
			tv_menu[i].setTextColor(getResources().getColor(R.color.tv_blick_1));
			if (v.getId()==bt_menu_id[i]||v.getId()==tv_menu_id[i]) {
				bt_menu[i].setImageResource(select_on[i]);
				tv_menu[i].setTextColor(getResources().getColor(R.color.bg_Green));
			}
		}

	}

	/**
	 * 添加新的Fragment
	 * 
	 */
	public void addFragment(Fragment fragment) {
		// Adds the fragment to show_layout without hiding the others, so callers follow this call
		// with showFragment.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.show_layout, fragment);
		ft.commit();
	}

	/**
	 * 删除Fragment
	 * 
	 */
	public void removeFragment(Fragment fragment) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.remove(fragment);
		ft.commit();
	}

	/**
	 * 显示Fragment
	 * 
	 */
	public void showFragment(Fragment fragment) {
		// Hides each of the five fragments that exists and shows the target in one transaction,
		// which leaves only one fragment visible. commitAllowingStateLoss lets this commit run
		// even after the activity state has been saved.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.cu_push_right_in,R.anim.cu_push_left_out);
		if (home_F!=null) {
			ft.hide(home_F);
		}
		if (tao_F != null) {
			ft.hide(tao_F);
		}
		if (linliFragment != null) {
			ft.hide(linliFragment);
		}
		if (shopping_F!=null) {
			ft.hide(shopping_F);
		}
		if (user_F != null) {
			ft.hide(user_F);
		}
		ft.show(fragment);
		ft.commitAllowingStateLoss();

	}
	@Override
	public void onBackPressed() {
		Toast.makeText(this, "点击返回按钮",Toast.LENGTH_SHORT).show();
		super.onBackPressed();
	}
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
	}

	@Override
	public void OnFragmentCall(String txcode, Object txvalue) {
		// Code "1" returns to home. txvalue must be a numeric string naming the slot to switch
		// off, and slot 1 (home) is switched on. The labels are not recoloured.
		if (txcode.equals("1")) {
			if (home_F == null) {
				home_F = new AidHomeF();
				addFragment(home_F);
				showFragment(home_F);
			} else {
					showFragment(home_F);
			}
			int offValue =Integer.valueOf((String) txvalue);
			bt_menu[offValue].setImageResource(select_off[offValue]);
			bt_menu[1].setImageResource(select_on[1]);
		} else if (txcode.equals("2")) {
			// index is always 2 here, the neighbourhood slot, because txcode equals "2".
			int index=Integer.valueOf(txcode.toString());
			
			// The neighbourhood fragment is removed and built again, so it starts from the pager
			// item saved in userInfo just below.
			if (linliFragment != null) {
				removeFragment(linliFragment);
				linliFragment = null;
			}
			AidApplication myApp=(AidApplication) getApplication();
			myApp.userInfo.setPagerItem(txvalue.toString());
			
			linliFragment = new LinliFragment();
			addFragment(linliFragment);
			showFragment(linliFragment);
			for (int i = 0; i < bt_menu.length; i++) {
				bt_menu[i].setImageResource(select_off[i]);
				tv_menu[i].setTextColor(getResources().getColor(R.color.tv_blick_1));
				if (index==i) {
					bt_menu[i].setImageResource(select_on[i]);
					tv_menu[i].setTextColor(getResources().getColor(R.color.bg_Green));
				}
			}
		} else if (txcode.equals("3")) {
			// Slot 0 is the shopping mall tab, which is lit after its fragment is rebuilt with the
			// new pager item.
			int index=0;
			if (shopping_F != null) {
				removeFragment(shopping_F);
				shopping_F = null;
			}
			AidApplication myApp=(AidApplication) getApplication();
			myApp.userInfo.setPagerItem(txvalue.toString());
			
			shopping_F = new ShoppingMallFour();
			addFragment(shopping_F);
			showFragment(shopping_F);
			Integer.valueOf(txcode.toString());
			for (int i = 0; i < bt_menu.length; i++) {
				bt_menu[i].setImageResource(select_off[i]);
				tv_menu[i].setTextColor(getResources().getColor(R.color.tv_blick_1));
				if (index==i) {
					bt_menu[i].setImageResource(select_on[i]);
					tv_menu[i].setTextColor(getResources().getColor(R.color.bg_Green));
				}
			}
		}

	}
	// 非主框架系统按钮，退出系统
	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		boolean bool=false;
		// This method handles back and home itself. The first press shows the exit toast and sets
		// isExit for 6000 ms. A second press within that time finishes the activity, calls AppExit
		// and ends the process.
		if (keycode==KeyEvent.KEYCODE_BACK||keycode==KeyEvent.KEYCODE_HOME) {
			if (!isExit) {
				isExit=true;
				Toast.makeText(this, this.getResources().getString(R.string.exit), Toast.LENGTH_SHORT).show();
				mHandler.sendEmptyMessageDelayed(0, 6000);
			}else {
				finish();
				AidApplication.getApplication().AppExit(this);
				System.exit(0);
			}
		}else {
			bool=super.onKeyDown(keycode, event);
		}
		return bool;
	}
}
