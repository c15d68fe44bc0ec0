/*
 * Shows a shop's reviews in two tabs, each a CustomListFragment in a ViewPager whose swiping is
 * blocked, so only the two radio buttons switch pages. The shop id from the launching intent is
 * kept in a static field that the fragments read when they post requests. Each fragment loads
 * lazily: once its view exists and it is visible, it waits two seconds behind a progress dialog
 * and then requests page 1 with a you_images flag chosen from its index. Replies parsed by
 * ParseJSon either create the list adapter or are appended to it. Pull-to-refresh starts again
 * from page 1, and load-more moves forward page by page until totalPage.
 */
package business;

import adapters.Show_PjAdapter;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.torlano.shequbao.R;
import com.torlano.shequbao.activity.album.Bimp;

import custom.auto_layout.AutoLayoutActivity;

import entities.ShowPj_Entity_1;
import entities.ShowPj_Entity_2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

import utils.LoadingUtils;
import utils.ParseJSon;

import view.XListView;

@SuppressLint({ "ValidFragment", "SimpleDateFormat" })
public class Show_PjActivity extends AutoLayoutActivity implements
		View.OnClickListener {
	private RadioButton mFstBtn;
	private RadioButton mThdBtn;

	private ViewPager mViewPager;
	private ListFragmentPagerAdapter mPagerAdapter;
	private List<Fragment> mFragments = new ArrayList<>();
	private final int FIRST_FRAGMENT = 0;
	private final int SECOND_FRAGMENT = 1;
	private final int THIRD_FRAGMENT = 2;
	

	// Static, so every fragment reads it through Show_PjActivity.shop_id, and the most recently
	// created activity's value is the one used.
	private static String shop_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_pjactivity);
		shop_id = getIntent().getStringExtra("shop_id");
		initButton();
		initViewPager();

		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears the shared Bimp image lists, but only when this back button is used.
				Bimp.imageItem.clear();
				Bimp.imageDir.clear();
				finish();
			}
		});
	}

	private void initButton() {
		mFstBtn = (RadioButton) findViewById(R.id.id_rb_fst);
		mFstBtn.setOnClickListener(this);
		mThdBtn = (RadioButton) findViewById(R.id.id_rb_thd);
		mThdBtn.setOnClickListener(this);
	}

	private void initViewPager() {
		mViewPager = (ViewPager) findViewById(R.id.id_vp_viewpager);
		// 设置mViewPager中的page数量
		mViewPager.setOffscreenPageLimit(SECOND_FRAGMENT);

		// 初始化
		mFragments.add(CustomListFragment.newInstance(FIRST_FRAGMENT));
		// The second page uses index 2, so setView sends you_images 1 for it.
		mFragments.add(CustomListFragment.newInstance(THIRD_FRAGMENT));
		// 使用ListFragmentPagerAdapter处理
		mPagerAdapter = new ListFragmentPagerAdapter(getSupportFragmentManager(),
				mFragments);

		mViewPager.setAdapter(mPagerAdapter);
		// 拦截触摸事件, 禁止滑动切换页面
		mViewPager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Consumes every touch, so the pager never swipes and pages change only through
				// setCurrentItem.
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_rb_fst:
			// The selected tab gets white text and the other gets green.
			mFstBtn.setTextColor(getResources().getColor(R.color.tv_White));
			mThdBtn.setTextColor(getResources().getColor(R.color.bg_Green));
			mViewPager.setCurrentItem(FIRST_FRAGMENT);
			break;

		case R.id.id_rb_thd:
			mFstBtn.setTextColor(getResources().getColor(R.color.bg_Green));
			mThdBtn.setTextColor(getResources().getColor(R.color.tv_White));
			mViewPager.setCurrentItem(THIRD_FRAGMENT);
			break;

		default:
			break;
		}
	}
	
	public static class CustomListFragment extends BaseFragment implements XListView.IXListViewListener {
		private static final String PATH = "http://api.example/shop/all_review.php";
		/**
		 * Key under which newInstance stores the index in the arguments bundle for onCreateView to
		 * read.
		 */
		private static final String FRAGMENT_INDEX = "fragment_index";
		private final int FIRST_FRAGMENT = 0;
		private final int THIRD_FRAGMENT = 2;
		
		private XListView mFragmentView;
		/**
		 * Gates for lazyLoad: the view must exist and no load must have finished yet, so loading
		 * starts once per fragment.
		 */
		private boolean isPrepared;
		private boolean mHasLoadedOnce;
		private int mCurIndex = -1;
		private Handler mHandler;
		private int you_images;
		private  String cur_page;
		List<ShowPj_Entity_2> entity_2s;
		/**
		 * Page count as a string from the server; onLoadMore turns it into a number with
		 * Integer.parseInt.
		 */
		private String totalPage;
		public static SimpleDateFormat mDateFormat = new SimpleDateFormat(
				"MM-dd HH:mm");
		private Show_PjAdapter adapter;
		/**
		 * Pages start at 1.
		 */
		int page_num=1;
		public static CustomListFragment newInstance(int index) {

			Bundle bundle = new Bundle();

			bundle.putInt(FRAGMENT_INDEX, index);

			CustomListFragment fragment = new CustomListFragment();

			fragment.setArguments(bundle);

			return fragment;
		}
		
		public static String getCurrentTime(long cuTime) {
			// A time of 0 gives an empty string; other times look like "03-15 14:30".
			return (0L == cuTime ? "" : mDateFormat.format(new Date(cuTime)));
		}
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {			
			// The list view is inflated once and reused, so the setup below runs only the first
			// time.
			if (mFragmentView == null) {
				mFragmentView = (XListView) inflater.inflate(R.layout.fragment, container,
						false);

				Bundle bundle = getArguments();
				if (bundle != null) {
					mCurIndex = bundle.getInt(FRAGMENT_INDEX);
				}
				
				// Must be set before lazyLoad, whose first check needs it; isVisible comes from
				// BaseFragment.
				isPrepared = true;

				lazyLoad();
				mHandler = new Handler();
				mFragmentView.setPullLoadEnable(true);
				mFragmentView.setXListViewListener(this);
			}

			// 因为共用一个Fragment视图，所以当前这个视图已被加载到Activity中，必须先清除后再加入Activity 
			ViewGroup parent = (ViewGroup) mFragmentView.getParent();
			// A reused view may still belong to its previous container, and adding a view that
			// already has a parent throws IllegalStateException.
			if (parent != null) {
				parent.removeView(mFragmentView);
			}

			return mFragmentView;
		}

		@Override
		protected void lazyLoad() {
			if (!isPrepared || !isVisible || mHasLoadedOnce) {
				return;
			}

			new AsyncTask<Void, Void, Boolean>() {
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					LoadingUtils.startProgressDialog(getActivity());
				}

				@Override
				protected Boolean doInBackground(Void... params) {
					try {
						Thread.sleep(2000);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return true;
				}

				@Override
				protected void onPostExecute(Boolean isSuccess) {
					if (isSuccess) {
						setView();
						// Set after setView, so later calls to lazyLoad return early.
						mHasLoadedOnce = true;
					}
					LoadingUtils.stopProgressDialog();
				}
			}.execute();
		}

		private void setView() {
			// Index 0 asks with you_images 0 and index 2 with you_images 1; any other index loads
			// nothing.
			switch (mCurIndex) {
			case FIRST_FRAGMENT:
				you_images=0;
				Loading();
				break;
			case THIRD_FRAGMENT:
				you_images=1;
				Loading();
				break;
			default:
				break;
			}
		}
		/**
		 * Ends both the refresh and the load-more indicators and stamps the current time as the
		 * refresh time.
		 */
		private void onLoad() {
			mFragmentView.stopRefresh();
			mFragmentView.stopLoadMore();
			mFragmentView.setRefreshTime(getCurrentTime(System.currentTimeMillis()));
		}

		@Override
		public void onRefresh() {
			mHandler.postDelayed(new Runnable() {
			
				@Override
				public void run() {
					// 下拉刷新：从第一页重新加载，回复到达后换上新的列表
					page_num = 1;
					// With no adapter, the next successful reply builds a new one and replaces the
					// list instead of appending to it.
					adapter = null;
					Loading();
				}
			}, 2000);
		}
		
		@Override
		public void onLoadMore() {
			
			 mHandler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						// For example, with totalPage "3" and page_num going from 3 to 4, 3 < 4,
						// so a toast shows and no request is sent.
						page_num++;
						// No page count has arrived yet, so loading starts again from page 1 with
						// a new list.
						if (totalPage == null) {
							page_num = 1;
							adapter = null;
							Loading();
						} else if (Integer.parseInt(totalPage)<page_num) {
							Toast.makeText(getActivity(), "已经到底了",
									Toast.LENGTH_SHORT).show();
							onLoad();
						} else {
							Loading();

						}
						}}, 2000);
			
			}

		
		private void Loading() {
			// A new client is made for every call, with the shop, page and you_images values sent
			// as POST form parameters.
			AsyncHttpClient client=new AsyncHttpClient();
			RequestParams params=new RequestParams();
			params.put("shop_id", Show_PjActivity.shop_id);
			params.put("page_num", page_num);
			params.put("you_images", you_images);
			client.post(PATH, params, new AsyncHttpResponseHandler() {
				
				@Override
				public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
					String jsonString = new String(arg2);
					ShowPj_Entity_1 entity_1 = ParseJSon.parseShowPj_Entity_1(jsonString);
					entity_2s = entity_1.getPj_Entity_2s();
					totalPage = entity_1.getTotalPage();
					cur_page = entity_1.getCur_page();
					if (entity_2s != null) {
						// The first page creates the adapter and attaches it to the list; later
						// pages are appended to the existing adapter.
						if (adapter==null) {
							adapter = new Show_PjAdapter(entity_2s,
									getActivity());
							mFragmentView.setAdapter(adapter);
							onLoad();
							
						}else {
							adapter.addAll(entity_2s);

							onLoad();

						}

					}
					
					}
				@Override
				public void onFailure(int arg0, Header[] arg1, byte[] arg2,
						Throwable arg3) {
					Toast.makeText(getActivity(), "网络出问题了,请检查", Toast.LENGTH_SHORT).show();
					// Takes back the increment from onLoadMore so a retry asks for the same page;
					// page 1 never goes below 1.
					if (page_num > 1) {
						page_num--;
					}
					onLoad();
				}
			});
		}

	}

}
