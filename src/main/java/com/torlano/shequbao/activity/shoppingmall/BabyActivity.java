/*
 * Shows a shop product's detail screen. On creation it wraps the inflated layout in a
 * BaseViewGroup, stores the product id from the intent's "data" extra, and sends a product detail
 * request. The asynchronous reply fills the image pager, name, prices, collection icon and
 * image-text list. Clicks on back, the cart badge, the collection icon and put-in-cart are routed
 * through the view group to onClick. Put-in-cart opens a BabyPopWindow over an overlay, and the
 * popup reports its buttons back through myListener, which either opens the cart or hides the
 * overlay and refreshes the cart count.
 */
package com.torlano.shequbao.activity.shoppingmall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.torlano.MyView.BabyPopWindow;
import com.torlano.appview.Adapter.Adapter_ListView_ImageView;
import com.torlano.appview.Adapter.MyPageAdapter;
import com.torlano.listener.AsynRespListener;
import com.torlano.listener.ListViewItemClickListener;
import com.torlano.listener.MyItemClickListener;
import com.torlano.shequbao.AidApplication;
import com.torlano.shequbao.Data.Data;
import com.torlano.shequbao.Data.ShoppingProduct;
import com.torlano.shequbao.R;
import com.torlano.shequbao.base.BaseViewGroup;
import com.torlano.webclient.AbstractMessage;
import com.torlano.webclient.CU_VolleyTool;
import com.torlano.webclient.MessageMyProductCollection;
import com.torlano.webclient.MessageMyProductDetail;

import java.util.ArrayList;
import java.util.List;

public class BabyActivity extends Activity implements View.OnClickListener, ListViewItemClickListener
{
	/**
	 * Made visible while the cart popup is open and hidden again when the popup is confirmed, via
	 * setBackgroundBlack.
	 */
	private LinearLayout all_choice_layout = null;										// 全部透明控件
	private LinearLayout ll_image_layout = null;										// ViewPager容器
	/**
	 * When true, confirming in the popup finishes this screen; when false, it refreshes the cart
	 * badge and shows a toast.
	 */
	boolean isClickBuy = false;
	private BabyPopWindow popWindow; // 自定义的弹出框类
	private ViewPager pager;
	/**
	 * Holds the pager image URLs during a detail reply, then is reassigned in the same reply to
	 * the image-text detail URLs.
	 */
	private List<String> imageUrls;
	/**
	 * One ImageView per pager URL, rebuilt by initListViews and handed to MyPageAdapter.
	 */
	private ArrayList<View> allListView;
	private ArrayList<View> imageListView;
	/**
	 * Measured once in initView and used both for the pager container height and as the target
	 * size when loading images.
	 */
	private int screenWidth;															// 获取屏幕的宽高
	private int screenHeigh;
	AidApplication myapp;																// 全局对象
	private ScrollView sv;
	private BaseViewGroup myViewGroup;
	
	/**
	 * Receives the id of the button pressed inside BabyPopWindow.
	 */
	MyItemClickListener myListener = new MyItemClickListener()
	{
		@Override
		public void onMyItemClickListener(int rid)
		{
			switch (rid)
			{
				case R.id.tv_list_cart:
					Intent intent = new Intent(BabyActivity.this, ShowMyCart.class);
					startActivity(intent);
					BabyActivity.this.finish();
					break;
				case R.id.tv_ok:
					// The overlay is hidden on both branches before deciding whether to close the
					// screen.
					setBackgroundBlack(all_choice_layout, 1);
					if(isClickBuy){
						BabyActivity.this.finish();
					}else{
						// The cart size is read at the moment of confirming, so the badge shows
						// the count after the popup has changed it.
						myViewGroup.setChildValue(R.id.tv_num, "" + Data.arrayList_cart.size());// 购物车条
						Toast.makeText(BabyActivity.this, "添加到购物车成功", Toast.LENGTH_SHORT).show();
					}
					break;
				default:
					break;
			}
		}
	};
	
	/**
	 * The reply is keyed by view ids: the pager and tv_content keys hold lists of image URLs, the
	 * name and price keys hold strings, and iv_collection holds "1" when the product is already
	 * collected.
	 */
	private AsynRespListener asynListener = new AsynRespListener()
	{
		@Override
		public void onAsynResp(SparseArray<Object> respMsg)
		{
			if (respMsg!=null && respMsg.size() > 0)
			{
				imageUrls = (List<String>) respMsg.get(R.id.viewPager_goods_detail);
				// initListViews reads imageUrls, so the pager URLs must be assigned just before
				// this call.
				initListViews();
				pager = (ViewPager) myViewGroup.getView(R.id.viewPager_goods_detail);
				// 商品的第一张图，加入购物车时 BabyPopWindow 从这里取图片
				myViewGroup.setChildValueOnly(R.id.viewPager_goods_detail, imageUrls.isEmpty() ? "" : imageUrls.get(0));
				pager.setOnPageChangeListener(mPagerListener);
				MyPageAdapter mAdapter = new MyPageAdapter(allListView);
				pager.setAdapter(mAdapter);
				pager.setCurrentItem(0);
				myViewGroup.setChildValue(R.id.tv_product_name, (String)respMsg.get(R.id.tv_product_name));
				myViewGroup.setChildValue(R.id.tv_hotprice, (String)respMsg.get(R.id.tv_hotprice));
				myViewGroup.setChildValue(R.id.tv_marketprice, (String)respMsg.get(R.id.tv_marketprice));
				// Only the value "1" switches the icon; any other value leaves the layout's
				// default image.
				if (((String) respMsg.get(R.id.iv_collection)).equals("1"))
				{
					myViewGroup.setViewImage(R.id.iv_collection, R.drawable.collection_set);
				}
				// Reusing the field means imageUrls no longer holds the pager URLs after this
				// line.
				imageUrls = (List<String>) respMsg.get(R.id.tv_content);	// 图文详情
				Adapter_ListView_ImageView listViewAdapter = new Adapter_ListView_ImageView(BabyActivity.this, imageUrls, imageListView);
				myViewGroup.setListViewAdapter(R.id.tv_content, listViewAdapter);
			}else{
				Toast.makeText(BabyActivity.this, "符合条件的记录", Toast.LENGTH_SHORT).show();
			}
			// Runs on both branches, so the screen starts scrolled to the top once the reply
			// arrives.
			sv.smoothScrollTo(0, 0); // 滑动到顶部
		}
	};
	
	private AsynRespListener asynCollectionListener = new AsynRespListener()
	{
		@Override
		public void onAsynResp(SparseArray<Object> respMsg)
		{
			// A "1" sets the collected icon; any other value shows a prompt to log in.
			if (((String) respMsg.get(R.id.iv_collection)).equals("1"))
			{
				myViewGroup.setViewImage(R.id.iv_collection, R.drawable.collection_set);
			}else{
				Toast.makeText(BabyActivity.this, "身份验证不成功，请点击右下角\"我的\",点\"登陆/注册\"", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(this).inflate(R.layout.babydetail_a, null);
		view.findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
		setContentView(view);
		myapp = (AidApplication) getApplication();
		// initView must run first because it creates myViewGroup, which initListener and initData
		// both use.
		initView(view);
		initListener();
		initData();
	}
	
	@SuppressLint("NewApi") 
	private void initView(View view)
	{
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeigh = dm.heightPixels;
		
		all_choice_layout = (LinearLayout) findViewById(R.id.all_choice_layout);
		
		ll_image_layout = (LinearLayout) findViewById(R.id.ll_cart_pager);
		sv = (ScrollView)view.findViewById(R.id.sv_product);
		
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_image_layout.getLayoutParams();
		// Multiplying before dividing keeps the integer result exact; for example, a
		// 1920-pixel-tall screen gives 1920 * 3 / 5 = 1152 pixels.
		lp.height = screenHeigh * 3/5;
		ll_image_layout.setLayoutParams(lp);
		
		myViewGroup = new BaseViewGroup(this);
		// Registers the inflated root so the id-based calls that follow can reach its children.
		myViewGroup.addArrayViewGroup((ViewGroup)view);
	}
	
	private void initListener() {
		// Each listed id is routed to this activity's onClick.
		myViewGroup.setClickEvent(new int[]{R.id.iv_back,R.id.ll_cart_num_bg,R.id.tv_put_in_cart,R.id.iv_collection},this);
	}
	
	private void initData() {
		// The calling screen passes the product under the key "data".
		ShoppingProduct mShoppingProduct = (ShoppingProduct) getIntent().getSerializableExtra("data");
		// The product id is stored in the view group before sendData receives that group.
		myViewGroup.setChildValueOnly(R.id.tv_product_id, mShoppingProduct.getProductID());
		myViewGroup.setChildValue(R.id.tv_top_title, "商品名称");
		myViewGroup.setChildValue(R.id.tv_num, "" + Data.arrayList_cart.size());// 购物车条
		AbstractMessage myReciever = new MessageMyProductDetail(this);
		myReciever.setAsynRespListener(asynListener);
		myReciever.sendData(myViewGroup);
	}

	private void initListViews()
	{
		if (imageListView != null)
		{
			imageListView.clear();
			imageListView = null;
		}
		// Both lists are replaced on every call, so a repeated reply builds fresh views instead of
		// appending to the old ones.
		imageListView = new ArrayList<View>();

		if (allListView != null)
		{
			allListView.clear();
			allListView = null;
		}
		allListView = new ArrayList<View>();

		CU_VolleyTool volleyTool = ((AidApplication) getApplication()).getmVolleyTool();
		for (int i = 0; i < imageUrls.size(); i++)
		{
			ImageView img = new ImageView(this);
			img.setBackgroundColor(getResources().getColor(R.color.bg_White));
			img.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, // 设置图片的宽为铺满全屏
					ViewGroup.LayoutParams.FILL_PARENT)); // 设置图片的高为铺满全屏
			img.setScaleType(ImageView.ScaleType.FIT_CENTER); // 保持原来的比例不变，宽适应，将图片居中显示
			img.setAdjustViewBounds(true);
			img.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
				}
			});
			// The screen size is passed as the target size, for example 1080 by 1920 pixels on
			// such a display.
			volleyTool.displayImageView(imageUrls.get(i), img, screenWidth, screenHeigh);
			allListView.add(img);
		}
	}
	
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.iv_back:
			// Drops the view lists before finishing, as onDestroy also does.
			if (imageListView != null)
			{
				imageListView.clear();
				imageListView = null;
			}
			if (allListView != null)
			{
				allListView.clear();
				allListView = null;
			}
			finish();
			break;
		case R.id.ll_cart_num_bg:
			Intent intent = new Intent(this, ShowMyCart.class);
			startActivity(intent);
			this.finish();
			break;
		case R.id.iv_collection:
			// A new message is built on each tap and carries the application's current user info.
			AbstractMessage myReciever = new MessageMyProductCollection(this);
			myReciever.setUserInfo(myapp.userInfo);
			myReciever.setAsynRespListener(asynCollectionListener);
			myReciever.sendData(myViewGroup);
			break;
		case R.id.tv_put_in_cart:
			// Resetting the flag makes a later confirm in the popup refresh the badge rather than
			// close the screen.
			isClickBuy = false;
			setBackgroundBlack(all_choice_layout, 0);
			// A new popup is created on each tap and given the view group, so it sees the values
			// the detail reply stored there.
			popWindow = new BabyPopWindow(this);
			popWindow.setOnItemClickListener(myListener);
			popWindow.setDataGroup(myViewGroup);
			// The popup is anchored below the tapped put-in-cart view.
			popWindow.showAsDropDown(view);
			break;
		default:
			break;
		}
	}

	/**
	 * A value of 0 shows the view and 1 hides it; any other value leaves it unchanged.
	 */
	public void setBackgroundBlack(View view, int what)
	{
		switch (what)
		{
			case 0:
				view.setVisibility(View.VISIBLE);
				break;
			case 1:
				view.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onListViewItemClick(int position, int rid, String strValue) {
		
	}
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
		{
			Intent intent = new Intent(BabyActivity.this, BabyActivity.class);
			startActivity(intent);
			BabyActivity.this.finish();
		}
	};
	
	// 需要监听ViewPager的那个
	private ViewPager.OnPageChangeListener mPagerListener = new ViewPager.OnPageChangeListener()
	{
		@Override
		public void onPageScrollStateChanged(int arg0)
		{
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2)
		{
		}
		
		@Override
		public void onPageSelected(int index)
		{
		}
	};
	
	@Override
	protected void onDestroy()
	{
		// The same release of the view lists as the back button, done before the superclass call.
		if (imageListView != null)
		{
			imageListView.clear();
			imageListView = null;
		}
		if (allListView != null)
		{
			allListView.clear();
			allListView = null;
		}
		super.onDestroy();
	}
}
