/*
 * Supplies banner images to a SrecGallery from a list of maps, each read by its "img", "url" and
 * "bannerid" keys. getView tags every image view with its item map. The gallery's click and shown
 * callbacks read that tag back to open the banner link and to report the event to MilaLiaApi.
 */
package cn.milalia.gui.activities.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.milalia.biz.MilaLiaApi;
import cn.milalia.gui.activities.StatusActivity;
import cn.milalia.gui.layouts.SrecGallery;
import cn.milalia.recorder.ErrorLogger;

import com.mob.tools.gui.AsyncImageView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 横幅图片列表适配器
 * */
class BannerAdapter extends SrecGallery.GalleryAdapter {
	final SlidesHandler owner;
	/**
	 * Backing data: each position maps to the element at the same index, and getCount is its size.
	 */
	ArrayList<HashMap<String, Object>> list;
	/**
	 * One params instance is applied to every newly created image view.
	 */
	LinearLayout.LayoutParams params;
	
	BannerAdapter(SlidesHandler owner, SrecGallery gallery, LinearLayout.LayoutParams params,
			ArrayList<HashMap<String, Object>> list) {
		super(gallery);
		this.owner = owner;
		this.params = params;
		this.list = list;
	}

	public HashMap<String, Object> getItemMap(int position) {
		return list.get(position);
	}

	@Override
	public void onItemClick(View v) {
		try {
			// The tag set in getView carries the item map. A missing "url", or no app able to view
			// it, throws here and is only logged; the click report below is then skipped because
			// it comes after the launch.
			HashMap<?, ?> item = (HashMap<?, ?>) v.getTag();
			Intent launcher = new Intent(Intent.ACTION_VIEW);
			Uri uri = Uri.parse((String) item.get("url"));
			launcher.setData(uri);
			v.getContext().startActivity(launcher);
			MilaLiaApi.onSlideClicked((String) item.get("bannerid"), null);
		} catch(Throwable t) {
			ErrorLogger.getInstance().w(t);
		}
		
	}

	@Override
	public void onItemShown(View v) {
		try {
			HashMap<?, ?> item = (HashMap<?, ?>) v.getTag();
			MilaLiaApi.onSlideShown((String) item.get("bannerid"), null);
		} catch(Throwable t) {
			ErrorLogger.getInstance().w(t);
		}
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return getItemMap(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		if (convertView == null) {
			// Only new views are built here. Recycled views keep their earlier scale type and
			// params and only get a new tag and image.
			v = new AsyncImageView(((StatusActivity) owner.presenter.activity).getContext());
			AsyncImageView iv = (AsyncImageView) v;
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setLayoutParams(params);
		} else {
			v = convertView;
		}

		HashMap<String, Object> item = getItemMap(position);
		AsyncImageView iv = (AsyncImageView) v;
		iv.setTag(item);
		iv.execute((String) item.get("img"), 0);
		return v;
	}
}
