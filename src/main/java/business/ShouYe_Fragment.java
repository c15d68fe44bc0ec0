/*
 * Builds the business home screen: a scrolling page with a two-page ViewPager, five advertisement
 * images and a list of recommended shops, each of which opens another screen when tapped. After
 * the view is created, stored location preferences feed two independent requests. A background
 * thread fetches the shop list and hands it to the main-thread handler, while an async HTTP post
 * fetches the advertisement data and stores its routing values in one field group per image. Click
 * listeners are registered before either response arrives and read those fields at click time, so
 * a tap before the data has loaded is ignored. The list item handler also records name and phone
 * fields that later banner taps forward.
 */
package business;

import adapters.Business_TuiJianAdapter;
import adapters.Fragment_pager_Adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.torlano.MyView.FitImageView;
import com.torlano.shequbao.R;
import com.torlano.shequbao.base.ActivityJumpRule;
import com.torlano.shequbao.base.OnFragmentListener;
import com.torlano.webclient.CU_VolleyTool;

import entities.Business_Entity;
import entities.Shop_Entity;
import entities.Shop_Entity_1;

import homepage.WebActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

import person_center.Person_Center;

import shouye.ListViewForScrollView;

import sql.SharedPreUtil;

import utils.HttpUtils_2;
import utils.LoadingUtils;
import utils.ParseJSon;

/**
 * 首页  Fragment
 */
public class ShouYe_Fragment extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * Built anew each time the shop list arrives; onItemClick reads items through it, so it stays
	 * null until the first successful load.
	 */
	private Business_TuiJianAdapter adapter;
	private ViewPager business_viewPager;
	private ListViewForScrollView listView;
	/**
	 * Message codes between the loader thread and the handler: OK carries the parsed shop list in
	 * msg.obj, and ERROR signals that no network connection was found.
	 */
	private static final int OK = 1;
	private static final int ERROR = 2;
	/**
	 * Read from shared preferences in onViewCreated, defaulting to an empty string, and sent with
	 * both the shop list and advertisement requests as well as to the search screen.
	 */
	private String xiaoqu_id, lng, lat,city_id;
	/**
	 * Base address for the shop list GET; it ends with '?' so onViewCreated appends the query
	 * parameters directly.
	 */
	private String path = "http://www.neighborhood-app.example/shop/shop_index.php?";
	
	
	private View view;
	private ImageView person_center, imageView1, imageView2;
	private EditText ed_search;
	
	private FitImageView iv_product;
	private ImageView iv_2,iv_3,iv_4,iv_5;
	private LinearLayout linear_01,linear_02;
	
	/**
	 * Filled from the last tapped list item in onItemClick and forwarded by the banner clicks that
	 * open shop details; null until a list item has been tapped.
	 */
	String callPhone;
	String name;
	
	/**
	 * Routing values of the large banner iv_product, filled by advertisement: main_index and
	 * url_cat select the branch taken in its click handler, ref_id becomes the shop_id, class_id
	 * or ref_id extra, and standby becomes an extra value.
	 */
	private String main_index,ref_id,url_cat,standby;
	/**
	 * Same four values for the small images iv_2 to iv_5; suffix n holds the list entry at index
	 * n-1, except suffix 4, which takes every index from 3 on.
	 */
	private String main_index_1,ref_id_1,url_cat_1,standby_1;
	private String main_index_2,ref_id_2,url_cat_2,standby_2;
	private String main_index_3,ref_id_3,url_cat_3,standby_3;
	private String main_index_4,ref_id_4,url_cat_4,standby_4;
	
	private OnFragmentListener fragmentCallActivity;  
	ActivityJumpRule jumuRule;
	
	  /**
     * Fragment主要用于进行回调的方法,必须在onAttach中接入Activity
     */  
    @Override  
    public void onAttach(Activity activity) {  
        // The host must implement OnFragmentListener or this cast throws ClassCastException; the
        // reference is stored before super so it is ready when onCreateView builds the
        // ActivityJumpRule.
        fragmentCallActivity = (OnFragmentListener) activity;  
        super.onAttach(activity);  
    }  

    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        
      
    }
	
	
	/**
	 * Replaced by the list the handler receives; onItemClick indexes it with the same position it
	 * uses on the adapter, which is built from this list.
	 */
	private List<Business_Entity> list = new ArrayList<Business_Entity>();
	/**
	 * Created with the no-argument constructor, so it delivers messages on the thread that
	 * constructs the fragment, where the views can be touched.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case OK:
				 list = (List<Business_Entity>) msg.obj;
				LoadingUtils.stopProgressDialog();
				// A null list still dismisses the dialog but leaves any earlier adapter in place.
				if (list != null) {
					adapter = new Business_TuiJianAdapter(list, getActivity());
					listView.setAdapter(adapter);
					
					// Posted rather than run now, so the scroll to the top happens after the list
					// has been laid out with its new items.
					handler.post(runnable);
				}
				break;
			case ERROR:
				LoadingUtils.stopProgressDialog();
				break;
			}
		}
	};
	/**
	 * 在listView中使用scrollerView，会出现布局位置被占用的现象，需要使用scrollerView的一个方法将布局位置归零
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// sv is assigned in onCreateView; this runs only after a shop list has arrived, which
			// is after the view exists.
			sv.fullScroll(View.FOCUS_UP);
		}
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		view=inflater.inflate(R.layout.shouye_fragment, container, false);
		listView = (ListViewForScrollView) view.findViewById(R.id.shouye_Fragment_listView);
		business_viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		sv = (ScrollViewExtend) view.findViewById(R.id.shouye_scrollView);
		person_center = (ImageView) view.findViewById(R.id.person_center);
		imageView1 = (ImageView) view.findViewById(R.id.imageview1);
		imageView2 = (ImageView) view.findViewById(R.id.imageview2);
		ed_search = (EditText) view.findViewById(R.id.ed_search);
		
		iv_product=(FitImageView) view.findViewById(R.id.iv_product);
		iv_2=(ImageView) view.findViewById(R.id.iv_2);
		iv_3=(ImageView) view.findViewById(R.id.iv_3);
		iv_4=(ImageView) view.findViewById(R.id.iv_4);
		iv_5=(ImageView) view.findViewById(R.id.iv_5);
		linear_01=(LinearLayout) view.findViewById(R.id.linear_01);
		linear_02=(LinearLayout) view.findViewById(R.id.linear_02);
		
		 // Needs fragmentCallActivity, so it relies on onAttach running before onCreateView, which
		 // the fragment lifecycle ensures.
		 jumuRule=new ActivityJumpRule(getActivity(),fragmentCallActivity);
		return view;
	}
	
	private ScrollViewExtend sv;
	
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Preferences are read before the thread and advertisement start, because both build their
		// requests from these fields.
		xiaoqu_id=SharedPreUtil.getString(getActivity(), "xiaoqu_id", "");
		lng=SharedPreUtil.getString(getActivity(), "xiaoqu_lng", "");
		lat=SharedPreUtil.getString(getActivity(), "xiaoqu_lat", "");
		city_id=SharedPreUtil.getString(getActivity(), "city_id", "");
		
		LoadingUtils.startProgressDialog(getActivity());
		new Thread() {
			public void run() {
				if (HttpUtils_2.isNetWorkConn(getActivity())) {
					// Values are joined without encoding; with xiaoqu_id 12 and the other three
					// unset, the query becomes xiaoqu_id=12&lng=&lat=&city_id=.
					byte[] buff = HttpUtils_2.getHttpResult(path+"xiaoqu_id="+xiaoqu_id+"&lng="+lng+"&lat="+lat+"&city_id="+city_id);
					// A null or empty response sends no message, so neither handler branch runs
					// for this request.
					if (buff != null && buff.length != 0) {
						// Decoded with the platform default charset.
						String jsonStr = new String(buff, 0, buff.length);
						// A local list with the same name as the field; the field is replaced only
						// when the handler receives this list.
						List<Business_Entity> list = ParseJSon
								.parsebusinessJSonString(jsonStr);
						Message msg = Message.obtain();
						msg.obj = list;
						msg.what = OK;
						handler.sendMessage(msg);
					}
				} else {
					Message msg = Message.obtain();
					msg.what = ERROR;
					handler.sendMessage(msg);
				}
			};
		}.start();
		listView.setOnItemClickListener(this);
		List<Fragment> list = new ArrayList<>();
		list.add(new Fragment_ViewPager_01());
		list.add(new Fragment_ViewPager_02());
		// Uses getChildFragmentManager because the two pages are nested inside this fragment.
		Fragment_pager_Adapter adapter = new Fragment_pager_Adapter(
				getChildFragmentManager(), list);
		business_viewPager.setAdapter(adapter);

		person_center.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Person_Center is the host's "me" tab (a Fragment), not an Activity.
				getActivity().findViewById(R.id.iv_menu_4).performClick();
			}
		});

		business_viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// One indicator image per page: the selected page's image gets icon_11 and the
				// other gets icon_00; any index other than 0 counts as the second page.
				if (arg0 == 0) {
					imageView1.setBackgroundResource(R.drawable.icon_11);
					imageView2.setBackgroundResource(R.drawable.icon_00);
				} else {
					imageView1.setBackgroundResource(R.drawable.icon_00);
					imageView2.setBackgroundResource(R.drawable.icon_11);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		ed_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The search screen receives the same city and coordinates that the home requests
				// used.
				Intent intent = new Intent(getActivity(), Business_Search.class);
				Bundle bundle=new Bundle();
				bundle.putString("city_id", city_id);
				bundle.putString("lng", lng);
				bundle.putString("lat", lat);
				intent.putExtras(bundle);
				startActivity(intent);
				
			}
		});
		
		// advertisement fills the banner fields asynchronously, and adverClick only registers
		// listeners that read them at click time, so the order of these two calls does not matter.
		advertisement();
		adverClick();
	}
	
	private static final String PATH1="http://www.neighborhood-app.example/shop/shop_index_2.php";
	
	/**
	 * Shared image loader used to put every advertisement image into its view.
	 */
	CU_VolleyTool cu_VolleyTool=CU_VolleyTool.getInstance();
	//广告图片
	private void advertisement() {
		// Starts a progress dialog while the shop list request may still be running; each callback
		// below stops it.
		LoadingUtils.startProgressDialog(getActivity());
		AsyncHttpClient client=new AsyncHttpClient();
		RequestParams params=new RequestParams();
		params.put("xiaoqu_id", xiaoqu_id);
		params.put("city_id", city_id);
		params.put("lng", lng);
		params.put("lat", lat);
		// Sent as a form POST, so RequestParams encodes the values, unlike the shop list URL.
		client.post(PATH1, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String json=new String(arg2);
				Log.i("TAG", json);
				LoadingUtils.stopProgressDialog();
				// The top-level fields of the parsed entity route the large banner, and its list
				// routes the small images.
				Shop_Entity entity=ParseJSon.parseEntity(json);
				main_index=entity.getMain_index();
				ref_id=entity.getRef_id();
				url_cat=entity.getUrl_cat();
				standby=entity.getStandby();
				
				
				Log.i("TAGGGG", main_index+"-----"+ref_id+"----"+url_cat+"----"+standby);
				
				// An empty image url leaves iv_product showing its layout image, but the routing
				// fields are already stored, so the banner stays clickable.
				if(!TextUtils.isEmpty(entity.getImage_url())){
					cu_VolleyTool.displayImageView(entity.getImage_url(), iv_product, 0, 0);
				}
				
				
				List<Shop_Entity_1> list=entity.getList();
				
				//根据屏幕的大小设置布局的大小
				if(getActivity()==null){
					return;
				}
				WindowManager wm1=getActivity().getWindowManager();
				int screenWidth=wm1.getDefaultDisplay().getWidth();
				int screenHeight=wm1.getDefaultDisplay().getHeight();
				
				// Both rows take the full screen width and one eighth of its height, so on a
				// 1080x1920 screen they become 1080x240; one params object is shared by both.
				int newWid=screenWidth;
				int newHeight=screenHeight/8;
				LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(newWid, newHeight);
				linear_01.setLayoutParams(params);
				linear_02.setLayoutParams(params);
				
				// Position decides the slot: index 0 goes to iv_2, 1 to iv_3, 2 to iv_4 and every
				// later index to iv_5, so iv_5 keeps the last such entry that has an image. An
				// entry with an empty image url is skipped entirely, leaving that slot's fields
				// null so its click is ignored.
				for (int i = 0; i < list.size(); i++) {
					Shop_Entity_1 entity_1=list.get(i);
					//分类广告图片
					String image_url=entity_1.getImage_url();
					if(!TextUtils.isEmpty(image_url)){
						if(i==0){
							main_index_1=entity_1.getMain_index();
							ref_id_1=entity_1.getRef_id();
							url_cat_1=entity_1.getUrl_cat();
							standby_1=entity_1.getStandby();
							Log.i("11111", main_index_1+"-----"+ref_id_1+"----"+url_cat_1+"----"+standby_1);
							
							cu_VolleyTool.displayImageView(image_url, iv_2, 0, 0);
						}else if(i==1){
							main_index_2=entity_1.getMain_index();
							ref_id_2=entity_1.getRef_id();
							url_cat_2=entity_1.getUrl_cat();
							standby_2=entity_1.getStandby();
							Log.i("22222", main_index_2+"-----"+ref_id_2+"----"+url_cat_2+"----"+standby_2);
							cu_VolleyTool.displayImageView(image_url, iv_3, 0, 0);
						}else if(i==2){
							main_index_3=entity_1.getMain_index();
							ref_id_3=entity_1.getRef_id();
							url_cat_3=entity_1.getUrl_cat();
							standby_3=entity_1.getStandby();
							Log.i("33333", main_index_3+"-----"+ref_id_3+"----"+url_cat_3+"----"+standby_3);
							
							cu_VolleyTool.displayImageView(image_url, iv_4, 0, 0);
						}else{
							main_index_4=entity_1.getMain_index();
							ref_id_4=entity_1.getRef_id();
							url_cat_4=entity_1.getUrl_cat();
							standby_4=entity_1.getStandby();
							Log.i("44444", main_index_4+"-----"+ref_id_4+"----"+url_cat_4+"----"+standby_4);
							
							cu_VolleyTool.displayImageView(image_url, iv_5, 0, 0);
						}
						
					}
					
				}
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				LoadingUtils.stopProgressDialog();
				// A duration of 0 equals Toast.LENGTH_SHORT.
				Toast.makeText(getActivity(), "网络错误,请检查", 0).show();
			}
			
		});

	}
	
	/**
	 * Shared by all banner click handlers; each assigns it before starting an activity.
	 */
	Intent intent;
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Business_Entity entity = (Business_Entity) adapter.getItem(arg2);
		String shop_id = entity.getShop_id();
		// Stored for the banner handlers, which forward them to the shop details screen.
		callPhone = entity.getShop_phone();
		name=entity.getName();
		// A pro_show of "1" opens Hot_sale_Activity and any other value opens the shop details
		// screen; both receive only shop_id.
		if (list.get(arg2).getPro_show().equals("1")) {
			Intent intent1 = new Intent(getActivity(), Hot_sale_Activity.class);
			Bundle bundle = new Bundle();
			bundle.putString("shop_id", shop_id);
			intent1.putExtras(bundle);
			startActivity(intent1);

		} else {
			Intent intent2 = new Intent(getActivity(),
					Business_ba_DetailsActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("shop_id", shop_id);
			intent2.putExtras(bundle);
			startActivity(intent2);
		}
	}
	

	private void adverClick() {

		iv_product.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Null until advertisement has succeeded, so taps before then do nothing.
				if(main_index==null){
					return;
				}
				if(main_index.equals("2")){//商家主页
					// Shop details also receive name from the last tapped list item, which is null
					// if none was tapped.
					if(url_cat.equals("1")){//商户
						intent = new Intent(getActivity(),Business_ba_DetailsActivity.class);
						Bundle bundle=new Bundle();
						 bundle.putString("name", name);
						bundle.putString("shop_id", ref_id);
						intent.putExtras(bundle);
						startActivity(intent);
					}else if(url_cat.equals("2")){//其他
						intent = new Intent(getActivity(),Business_ShiLiu_ComeIn.class);
						Bundle bundle=new Bundle();
						// ref_id must hold a decimal integer here, or parseInt throws
						// NumberFormatException.
						bundle.putInt("class_id", Integer.parseInt(ref_id));
						// The yule extra is added only when standby is non-empty, so the target
						// sees it absent rather than empty.
						if (!TextUtils.isEmpty(standby)) {
							bundle.putString("yule", standby);
						}
						intent.putExtras(bundle);
						startActivity(intent);
						
					}else if(url_cat.equals("3")){//专题广告页
						// For this banner, url_cat 3 only shows a toast and url_cat 4 does
						// nothing.
						Toast.makeText(getActivity(), "准备跳转到专题广告页", 0).show();
					}else if(url_cat.equals("4")){//网页
					}
				}else if(main_index.equals("3")){//头条
					// Values 3 and 4 both hand the three routing values to
					// ActivityJumpRule.GoNext, which picks the target screen.
					jumuRule.GoNext(main_index, url_cat, ref_id);
				}else if(main_index.equals("4")){//活动
					jumuRule.GoNext(main_index, url_cat, ref_id);
				}else if(main_index.equals("5")){//精彩活动---
					// WebActivity receives ref_id and standby as strings, either of which may be
					// null.
					intent = new Intent(getActivity(), WebActivity.class);
					Bundle bundle=new Bundle();
					bundle.putString("ref_id", ref_id);
					bundle.putString("standby", standby);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				
			}
		});
		
		// Same routing as iv_product, using the index-0 entry; url_cat 3 and 4 both only show a
		// toast.
		iv_2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (main_index_1==null) {
					return;
				}
				if (main_index_1.equals("2")) {
					if (url_cat_1.equals("1")) {
						intent = new Intent(getActivity(), Business_ba_DetailsActivity.class);
						Bundle bundle=new Bundle();
						 bundle.putString("name", name);
						bundle.putString("shop_id", ref_id_1);
						intent.putExtras(bundle);
						startActivity(intent);
					}else if(url_cat_1.equals("2")){
						intent = new Intent(getActivity(),Business_ShiLiu_ComeIn.class);
						Bundle bundle=new Bundle();
						bundle.putInt("class_id", Integer.parseInt(ref_id_1));
						if (!TextUtils.isEmpty(standby_1)) {
							bundle.putString("yule", standby_1);
						}
						intent.putExtras(bundle);
						startActivity(intent);
					}else if(url_cat_1.equals("3")){
						Toast.makeText(getActivity(), "准备跳转到专题广告页", 0).show();
					}else if(url_cat_1.equals("4")){
						Toast.makeText(getActivity(), "准备跳转到网页", 0).show();
					}
				}else if(main_index_1.equals("3")){
					jumuRule.GoNext(main_index_1, url_cat_1, ref_id_1);
				}else if(main_index_1.equals("4")){
					jumuRule.GoNext(main_index_1, url_cat_1, ref_id_1);
				}else if(main_index_1.equals("5")){//精彩活动---
					intent = new Intent(getActivity(), WebActivity.class);
					Bundle bundle=new Bundle();
					bundle.putString("ref_id", ref_id_1);
					bundle.putString("standby", standby_1);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				
				
				
			}
		});
		
		// Same routing, using the index-1 entry; the shop details screen also receives the phone
		// of the last tapped list item.
		iv_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(main_index_2==null){
					return;
				}
				if(main_index_2.equals("2")){
					if(url_cat_2.equals("1")){
						intent = new Intent(getActivity(), Business_ba_DetailsActivity.class);
						Bundle bundle=new Bundle();
						bundle.putString("name", name);
						bundle.putString("shop_id", ref_id_2);
						bundle.putString("callPhone", callPhone);
						intent.putExtras(bundle);
						startActivity(intent);
						
					}else if(url_cat_2.equals("2")){
						intent = new Intent(getActivity(), Business_ShiLiu_ComeIn.class);
						Bundle bundle=new Bundle();
						bundle.putInt("class_id", Integer.parseInt(ref_id_2));
						if (!TextUtils.isEmpty(standby_2)) {
							bundle.putString("yule", standby_2);
						}
						intent.putExtras(bundle);
						startActivity(intent);
					}else if(url_cat_2.equals("3")){
						Toast.makeText(getActivity(), "准备跳转到专题广告页", 0).show();
					}else if(url_cat_2.equals("4")){
						Toast.makeText(getActivity(), "准备跳转到网页", 0).show();
					}
					
				}else if (main_index_2.equals("3")) {
					jumuRule.GoNext(main_index_2, url_cat_2, ref_id_2);
				}else if(main_index_2.equals("4")){
					jumuRule.GoNext(main_index_2, url_cat_2, ref_id_2);
				}else if(main_index_2.equals("5")){//精彩活动---
					intent = new Intent(getActivity(), WebActivity.class);
					Bundle bundle=new Bundle();
					bundle.putString("ref_id", ref_id_2);
					bundle.putString("standby", standby_2);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
		
		// Same routing as iv_3, using the index-2 entry.
		iv_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(main_index_3==null){
					return;
				}
				if(main_index_3.equals("2")){
					if(url_cat_3.equals("1")){
						intent = new Intent(getActivity(), Business_ba_DetailsActivity.class);
						Bundle bundle=new Bundle();
						 bundle.putString("name", name);
						bundle.putString("shop_id", ref_id_3);
						bundle.putString("callPhone", callPhone);
						intent.putExtras(bundle);
						startActivity(intent);
					}else if(url_cat_3.equals("2")){
						intent = new Intent(getActivity(), Business_ShiLiu_ComeIn.class);
						Bundle bundle=new Bundle();
						bundle.putInt("class_id", Integer.parseInt(ref_id_3));
						if (!TextUtils.isEmpty(standby_3)) {
							bundle.putString("yule", standby_3);
						}
						intent.putExtras(bundle);
						startActivity(intent);
					}else if(url_cat_3.equals("3")){
						Toast.makeText(getActivity(), "准备跳转到专题广告页", 0).show();
					}else if(url_cat_3.equals("4")){
						Toast.makeText(getActivity(), "准备跳转到网页", 0).show();
					}
					
				}else if (main_index_3.equals("3")) {
					jumuRule.GoNext(main_index_3, url_cat_3, ref_id_3);
				}else if(main_index_3.equals("4")){
					jumuRule.GoNext(main_index_3, url_cat_3, ref_id_3);
				}else if(main_index_3.equals("5")){//精彩活动---
					intent = new Intent(getActivity(), WebActivity.class);
					Bundle bundle=new Bundle();
					bundle.putString("ref_id", ref_id_3);
					bundle.putString("standby", standby_3);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				
			}
		});
		
		// Routing for the last slot; like iv_3 it forwards callPhone, but url_cat 3 and 4 do
		// nothing here.
		iv_5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(main_index_4==null){
					return;
				}
				if(main_index_4.equals("2")){
					if(url_cat_4.equals("1")){
						intent = new Intent(getActivity(), Business_ba_DetailsActivity.class);
						Bundle bundle=new Bundle();
						 bundle.putString("name", name);
						bundle.putString("shop_id", ref_id_4);
						bundle.putString("callPhone", callPhone);
						intent.putExtras(bundle);
						startActivity(intent);
					}else if(url_cat_4.equals("2")){
						intent = new Intent(getActivity(), Business_ShiLiu_ComeIn.class);
						Bundle bundle=new Bundle();
						bundle.putInt("class_id", Integer.parseInt(ref_id_4));
						if (!TextUtils.isEmpty(standby_4)) {
							bundle.putString("yule", standby_4);
						}
						intent.putExtras(bundle);
						startActivity(intent);
					}else if(url_cat_4.equals("3")){
					}else if(url_cat_4.equals("4")){
					}
					
				}else if (main_index_4.equals("3")) {
					jumuRule.GoNext(main_index_4, url_cat_4, ref_id_4);
				}else if(main_index_4.equals("4")){
					jumuRule.GoNext(main_index_4, url_cat_4, ref_id_4);
				}else if(main_index_4.equals("5")){//精彩活动---
					intent = new Intent(getActivity(), WebActivity.class);
					Bundle bundle=new Bundle();
					bundle.putString("ref_id", ref_id_4);
					bundle.putString("standby", standby_4);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
		
	}
 

	
	@Override
	public void onResume() {
		// Returns the scroll view to the top each time the fragment resumes, such as when coming
		// back from a screen opened here.
		sv.smoothScrollTo(0, 0);
		super.onResume();
	}
	
}
