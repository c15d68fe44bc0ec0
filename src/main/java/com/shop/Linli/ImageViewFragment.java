/*
 * A fragment page that shows one image full-size with a position label such as "2/5", taking the
 * URL, the index and the group size from its arguments. Tapping the image finishes the hosting
 * activity.
 */
package com.shop.Linli;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torlano.shequbao.R;

/**
 * 用于图片查看
 */
public class ImageViewFragment extends Fragment {
	private View view;
	//图片的URL
	private String imgUrl;
	//当前点击图片的序号
	private int flag;
	//屏幕宽/高
	private int screenWidth;
	private int screenHight;
	//该组照片的数量
	private int imgesize;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		view = inflater.inflate(R.layout.fragment_image_view, container, false);
		// Arguments must be set before the view is created; missing int keys read as 0 and a
		// missing "ImgUrl" gives null.
		imgUrl = getArguments().getString("ImgUrl");
		flag = getArguments().getInt("flag");
		imgesize = getArguments().getInt("imgesize");
		initID(view);
		return view;
	}

	/**
	 * 初始化数据控件
	 *
	 * @param view
	 */
	private void initID(View view) {

		SimpleDraweeView mSimpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.linli_imgview_iv);

		TextView linli_num_tv = (TextView) view.findViewById(R.id.linli_num_tv);
		// For example, flag 3 and imgesize 8 show "3/8"; no range check is done, so unset values
		// show "0/0".
		linli_num_tv.setText(flag + "/" + imgesize);

		mSimpleDraweeView.setImageURI(imgUrl);
		mSimpleDraweeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the whole activity, not only this fragment, so every page in it goes
				// away.
				getActivity().finish();
			}
		});
	}
}
