/*
 * Starts a photo capture or a gallery pick depending on which picker button was clicked. Each goes
 * through a fresh PhotoCropActivity set to a 180 by 180 target and the caller's callback. The
 * picker is hidden after every click, including clicks from a view that matches neither button.
 */
package cn.milalia.gui.layouts.land;

import android.os.Handler;
import android.view.View;

import cn.milalia.gui.activities.PhotoCropActivity;

/** 拍照/选取图片的点击监听 */
class PhotoPickClickListener implements View.OnClickListener {
	
	SrecProfileConfigInfoLand profile;
	SrecPhotoPickerLand picker;
	Handler.Callback callback;
	
	PhotoPickClickListener(SrecProfileConfigInfoLand profile, 
			SrecPhotoPickerLand picker, Handler.Callback callback) {
		this.profile = profile;
		this.picker = picker;
		this.callback = callback;
	}
	
	@Override
	public void onClick(View v) {
		if (v.equals(picker.captureButton)) {
	        PhotoCropActivity cropActivity = new PhotoCropActivity();
	        cropActivity.setTargetSize(180, 180);
	        cropActivity.setCallback(callback);
	        cropActivity.startCapture(v.getContext());
		} else if (v.equals(picker.pickButton)) {
			PhotoCropActivity cropActivity = new PhotoCropActivity();
			cropActivity.setTargetSize(180, 180);
	        cropActivity.setCallback(callback);
	        cropActivity.startPick(v.getContext());
		}
		picker.setVisibility(View.GONE);
	}
	
}
