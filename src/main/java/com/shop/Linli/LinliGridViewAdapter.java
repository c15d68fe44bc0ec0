/*
 * Shows one thumbnail per post image in a post's picture grid, loading each item's small image URL
 * into a SimpleDraweeView. A new item view is inflated on every call.
 */
package com.shop.Linli;

import adapters.SheBaseAdpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torlano.shequbao.R;

import java.util.List;

public class LinliGridViewAdapter extends  SheBaseAdpter<LinliDate.BbsImagesBean>{
	public LinliGridViewAdapter(List<LinliDate.BbsImagesBean> mData, Context mContext) {
		super(mData, mContext);
	}

	@Override
	public View getItemView(final int position, View convertView, ViewGroup parent, final List<LinliDate.BbsImagesBean> data, LayoutInflater inflater, final Context mContext) {
		convertView = inflater.inflate(R.layout.linli_gridview_adapter_item, null);
		SimpleDraweeView draweeView= (SimpleDraweeView) convertView.findViewById(R.id.linli_girdview_iv);
		// Uses the small URL; the full-size radio_image_url is loaded only by
		// LinliImageChangActivity.
		draweeView.setImageURI(data.get(position).getRadio_small_image_url());
		return convertView;
	}
}
