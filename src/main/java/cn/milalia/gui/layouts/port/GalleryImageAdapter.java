/*
 * Supplies a gallery with image views built from a list of maps. Each map's "image" value is cut
 * to end at its image extension and loaded asynchronously. The map is kept as the view's tag, so a
 * click can open its "url" value with an ACTION_VIEW intent. Every view the adapter creates uses
 * the single LayoutParams instance passed in.
 */
package cn.milalia.gui.layouts.port;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.milalia.gui.layouts.SrecGallery;

import com.mob.tools.gui.AsyncImageView;

import java.util.ArrayList;
import java.util.HashMap;

class GalleryImageAdapter extends SrecGallery.GalleryAdapter {
	
	final SrecVideoDetailsPortBodyListItem5 item;
	
	/**
	 * Raw list whose elements must be HashMap<String, Object>. getItemMap casts without checking.
	 */
	final ArrayList items;
	
	final FrameLayout.LayoutParams params;
	
	GalleryImageAdapter(SrecVideoDetailsPortBodyListItem5 item, SrecGallery gallery, ArrayList items, FrameLayout.LayoutParams params) {
		super(gallery);
		this.item = item;
		this.items = items;
		this.params = params;
	}
	
	public HashMap<String, Object> getItemMap(int position) {
		return (HashMap<String, Object>) items.get(position);
	}
	
	@Override
	public void onItemClick(View view) {
		try {
			// quado o icon é um link
			HashMap<String, Object> item = (HashMap<String, Object>) view.getTag();
			Intent it = new Intent("android.intent.action.VIEW");
			it.setData(Uri.parse((String) item.get("url")));
			view.getContext().startActivity(it);
		} catch (Throwable t) {
			cn.milalia.recorder.ErrorLogger.getInstance().w(t);
		}
	}
	
	public int getCount() {
		return items.size();
	}
	
	public Object getItem(int position) {
		return getItemMap(position);
	}
	
	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View covertView, ViewGroup parent) {
		// Only newly created views get the scale type and the shared params. Recycled views keep
		// theirs.
		if (covertView == null) {
			AsyncImageView image = new AsyncImageView(item.getContext());
			covertView = image;
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setLayoutParams(params);
		}
		
		HashMap<String, Object> item = (HashMap<String, Object>) getItemMap(position);
		AsyncImageView image = (AsyncImageView) covertView;
		image.setTag(item);
		String urlImage = (String) item.get("image");
		// Cuts the URL after the last known extension, trying jpg, jpeg, png and gif in that
		// order. "a/b.jpg?w=1" becomes "a/b.jpg", and "a.jpg.png" becomes "a.jpg" because jpg is
		// tried first. An extension that is missing, or found only at index 0, gives null. An
		// empty or absent value passes through unchanged.
		if (!TextUtils.isEmpty(urlImage)) {
			int index = urlImage.lastIndexOf(".jpg");
			if (index > 0) {
				urlImage = urlImage.substring(0, index) + ".jpg";
			} else {
				index = urlImage.lastIndexOf(".jpeg");
				if (index > 0) {
					urlImage = urlImage.substring(0, index) + ".jpeg";
				} else {
					index = urlImage.lastIndexOf(".png");
					if (index > 0) {
						urlImage = urlImage.substring(0, index) + ".png";
					} else {
						index = urlImage.lastIndexOf(".gif");
						if (index > 0) {
							urlImage = urlImage.substring(0, index) + ".gif";
						} else {
							urlImage = null;
						}
					}
				}
			}
		}
		image.execute(urlImage, 0);
		return covertView;
	}
}
