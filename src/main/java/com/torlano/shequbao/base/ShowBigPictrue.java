/*
 * Shows a list of pictures, one per page of a ViewPager, with a "current/total" counter. initData
 * reads the URL list and the start index. initAdapter builds one full-size ImageView per URL,
 * loads it through CU_VolleyTool and moves the pager to the start page. The page-change listener
 * keeps the counter in step, and every image uses the activity as its click listener.
 */
package com.torlano.shequbao.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlano.appview.Adapter.MyPageAdapter;
import com.torlano.shequbao.R;
import com.torlano.webclient.CU_VolleyTool;

import custom.auto_layout.AutoLayoutActivity;

import java.util.ArrayList;

/**
 * Full-screen picture viewer. Extras: "imageurl" (ArrayList of picture URLs) and "ID" (the
 * index, as a String, of the picture to show first). Pages swipe; a tap closes the screen.
 * Without pictures there is nothing to show and the screen closes at once.
 */
public class ShowBigPictrue extends AutoLayoutActivity implements InterfaceAppActivity {

	private View rootView;
	private ViewPager viewPager;
	private TextView tvIndex;
	private ArrayList<String> imageUrls;
	/**
	 * Stays 0 when the ID extra is absent.
	 */
	private int startIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.show_big_picture, null);
		setContentView(rootView);
		initView(rootView);
		initData(rootView);
		initListener(rootView);
		initAdapter();
	}

	@Override
	public void initView(View view) {
		viewPager = (ViewPager) view.findViewById(R.id.vp_big_picture);
		tvIndex = (TextView) view.findViewById(R.id.tv_big_picture_index);
	}

	@Override
	public void initData(View view) {
		Intent intent = getIntent();
		imageUrls = intent.getStringArrayListExtra("imageurl");
		String strId = intent.getStringExtra("ID");
		if (strId != null) {
			try {
				// A blank or non-numeric ID falls back to the first picture.
				startIndex = Integer.valueOf(strId.trim());
			} catch (NumberFormatException e) {
				startIndex = 0;
			}
		}
	}

	@Override
	public void initListener(View view) {
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
	}

	@Override
	public void initAdapter() {
		// finish() only schedules closing. The return keeps the pager from getting an adapter and
		// keeps showIndex from reading the null list.
		if (imageUrls == null || imageUrls.size() == 0) {
			finish();
			return;
		}
		ArrayList<View> pages = new ArrayList<View>();
		CU_VolleyTool volleyTool = CU_VolleyTool.getInstance();
		for (String url : imageUrls) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setOnClickListener(this);
			volleyTool.displayImageView(url, imageView, 0, 0);
			pages.add(imageView);
		}
		viewPager.setAdapter(new MyPageAdapter(pages));
		// An index out of range, such as 5 with three pictures, is reset to 0 rather than to the
		// last page.
		if (startIndex < 0 || startIndex >= pages.size()) {
			startIndex = 0;
		}
		viewPager.setCurrentItem(startIndex);
		showIndex(startIndex);
	}

	private void showIndex(int position) {
		// Positions start at zero, so page 0 of 3 reads "1/3".
		tvIndex.setText((position + 1) + "/" + imageUrls.size());
	}

	@Override
	public void onClick(View v) {
		// 点击图片关闭
		finish();
	}
}
