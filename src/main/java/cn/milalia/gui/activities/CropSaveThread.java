/*
 * Runs PhotoCropActivity.saveCroppedImage off the UI thread, then posts 241 on success or 240 on
 * failure to that owner's handleMessage.
 */
package cn.milalia.gui.activities;

import com.mob.tools.utils.UIHandler;

class CropSaveThread extends Thread {
	final PhotoCropActivity owner;
	
	CropSaveThread(PhotoCropActivity owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.saveCroppedImage()) {
			UIHandler.sendEmptyMessage(241, owner);
		} else {
			UIHandler.sendEmptyMessage(240, owner);
		}
	}
	
}
