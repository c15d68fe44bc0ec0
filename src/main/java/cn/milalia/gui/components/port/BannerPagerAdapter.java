/*
 * Feeds slide maps to the gallery as image views and reports slide events. getView loads each
 * map's "img" into a reused AsyncImageView and tags the view with its map. The click and shown
 * callbacks read that tag back to get the "url" and "bannerid".
 */
package cn.milalia.gui.components.port;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.milalia.biz.MilaLiaApi;
import cn.milalia.gui.layouts.SrecGallery;
import cn.milalia.recorder.ErrorLogger;

import com.mob.tools.gui.AsyncImageView;

import java.util.ArrayList;
import java.util.HashMap;

class BannerPagerAdapter extends SrecGallery.GalleryAdapter {

	final BannerLoadCallback owner;
	final LinearLayout.LayoutParams layoutParams;
	final ArrayList banners;

	BannerPagerAdapter(BannerLoadCallback callback, SrecGallery gallery, LinearLayout.LayoutParams layoutParams, ArrayList banners) {
		super(gallery);
		owner = callback;
		this.layoutParams = layoutParams;
		this.banners = banners;
	}

	public HashMap<String, Object> getBanner(int position) {
		return (HashMap<String, Object>)banners.get(position);
	}

	@Override
	public void onItemClick(View v) {
		try {
			// The link opens before the click is reported, so if startActivity throws (for example
			// when no app handles the URL), the catch logs it and the click is not reported.
			HashMap<String, Object> banner = (HashMap<String, Object>)v.getTag();

			// 第一步：打开链接页面
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse((String) banner.get("url")));
			v.getContext().startActivity(intent);

			// 第二步：标记点击
			MilaLiaApi.onSlideClicked((String) banner.get("bannerid"), null);
		} catch (Throwable t) {
			ErrorLogger.getInstance().w(t);
		}
	}

	@Override
	public void onItemShown(View v) {
		try {
			HashMap<String, Object> banner = (HashMap<String, Object>)v.getTag();
			MilaLiaApi.onSlideShown ((String) banner.get("bannerid"), null);
		} catch (Throwable t) {
			ErrorLogger.getInstance().w(t);
		}
	}

	@Override
	public int getCount() {
		return banners.size();
	}

	@Override
	public Object getItem(int position) {
		return getBanner(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// A view is created only when the gallery has none to reuse; all views share the one
			// layout params object built by BannerLoadCallback, and FIT_XY stretches the image to
			// that size.
			AsyncImageView imageView = new AsyncImageView(owner.owner.getContext());
			view = imageView;
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(layoutParams);
		}

		HashMap<String, Object> banner = getBanner(position);
		AsyncImageView imageView = (AsyncImageView)view;
		// The tag is set on every bind because a reused view would otherwise still carry the
		// previous slide's map.
		imageView.setTag(banner);
		imageView.execute((String)banner.get("img"), 0);
		return view;
	}

}
