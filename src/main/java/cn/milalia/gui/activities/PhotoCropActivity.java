/*
 * Starts the camera or the image picker, decodes the chosen image on a background thread, lets the
 * user fit it into a crop frame with the target aspect ratio, and saves the crop scaled to the
 * target size as a JPEG. Work moves between threads through UIHandler messages to handleMessage.
 * 242 shows the decoded bitmap, 241 ends with a saved image, and 240 ends with a failure or
 * cancel. Callers set the target size and the callback, then call startCapture or startPick.
 * onFinish always reports the result code and imagePath to the callback.
 */
package cn.milalia.gui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;

import cn.milalia.core.gui.BaseActivity;
import cn.milalia.core.gui.DialogFactory;
import cn.milalia.gui.layouts.port.SrecTabPhotoCrop;
import cn.milalia.recorder.ErrorLogger;

import com.mob.tools.utils.R;
import com.mob.tools.utils.UIHandler;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/** 拍照或选择图片后进行裁剪的页面 */
public class PhotoCropActivity extends BaseActivity implements Handler.Callback, View.OnClickListener, Runnable {
	/**
	 * Size of the saved image and the aspect ratio of the crop frame; set through setTargetSize
	 * before the page is shown.
	 */
	private int targetWidth;
	private int targetHeight;
	/**
	 * 1 makes onCreate launch the camera and 2 the picker; any other value launches neither.
	 */
	private int sourceType;
	/**
	 * 0 for cancel or failure, 1 only after message 241; sent as arg1 by onFinish.
	 */
	private int resultCode;
	/**
	 * File decoded by run; openCropper sets it just before starting the decode thread.
	 */
	private String sourcePath;
	/**
	 * Output file in the cache images folder, named in onCreate; the camera writes its photo here
	 * too.
	 */
	private String imagePath;
	/**
	 * Written by the decode thread and shown by handleMessage when 242 arrives.
	 */
	private Bitmap bitmap;
	/**
	 * Crop frame bounds in the container's coordinates, computed by layoutCropView and read when
	 * saving.
	 */
	private Rect cropRect;
	private Dialog progressDialog;
	private Handler.Callback callback;
	private SrecTabPhotoCrop cropView;
	
	/**
	 * Camera result: uses the file the camera wrote to imagePath if it exists; otherwise turns the
	 * returned data URI into a path and sends 240 when that gives null. With neither a file nor
	 * data, no message is sent.
	 */
	private void handleIntent(Intent resultIntent) {
		if (imagePath != null && new File(imagePath).exists()) {
			openCropper(imagePath);
		} else if (resultIntent != null && resultIntent.getData() != null) {
			String path = R.contentUriToPath(activity, resultIntent.getData());
			if (path != null) {
				openCropper(path);
			} else {
				UIHandler.sendEmptyMessage(240, this);
			}
		}
	}

	/**
	 * Installs the crop layout, wires its three buttons and replaces any showing progress dialog
	 * with a new one. It then decodes filePath on a background thread; run answers with 242 or
	 * 240, and handleMessage dismisses the dialog.
	 */
	private void openCropper(String filePath) {
		cropView = new SrecTabPhotoCrop(activity);
		activity.setContentView(cropView);
		cropView.btnOk.setOnClickListener(this);
		cropView.btnCancel.setOnClickListener(this);
		cropView.btnRotate.setOnClickListener(this);
		
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = DialogFactory.createProgressDialog(activity);
		progressDialog.show();
		sourcePath = filePath;
		new Thread(this).start();
	}
	
	/**
	 * Picker result: a null intent, a null or empty path, or a file that does not exist all end
	 * the page through 240; any other path is opened for cropping.
	 */
	private void handlePickedIntent(Intent resultIntent) {
		if (resultIntent == null) {
			UIHandler.sendEmptyMessage(240, this);
		} else {
			String path = R.contentUriToPath(activity, resultIntent.getData());
			if (path == null || path.length() <= 0 || !new File(path).exists()) {
				UIHandler.sendEmptyMessage(240, this);
			} else {
				openCropper(path);
			}
		}
	}
	
	private void layoutCropView() {
		// 计算容器的可用尺寸
		View parent = (View) cropView.cropImage.getParent();
		parent.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		// The parent's right and bottom edges, after measuring, are taken as the available width
		// and height.
		int[] avaSize = new int[] {
				parent.getRight(),
				parent.getBottom(),
		};
		
		// 内边距为20像素，尺寸都减去内边距的部分
		int padding = 20;
		avaSize[0] -= padding * 2;
		avaSize[1] -= padding * 2;
		
		// 计算裁剪窗的大小，使得其比例符合要求，且能适应在可用尺寸内
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cropView.cropFrame.getLayoutParams();
		// If both target sides are still 0, the comparison below is false and the else branch
		// divides by zero, so setTargetSize must run first.
		int w = targetWidth;
		int h = targetHeight;
		int x = avaSize[0];
		int y = avaSize[1];
		// Compares h/w with y/x without dividing: true when the target is taller in proportion
		// than the space, so the height is fixed to y. Example: space 680x960 and target 300x400
		// give 400*680=272000, which is not above 300*960=288000. The else branch therefore gives
		// width 680 and height 400*680/300=906.
		if (h * x > w * y) {
			// 裁剪区域比例较高，以可用高度为准，收缩宽度
			lp.width = w * y / h;
			lp.height = y;
		} else {
			// 裁剪区域比例较宽，以可用宽度为准，收缩高度
			lp.width = x;
			lp.height = h * x / w;
		}
		cropView.cropFrame.setLayoutParams(lp);
		
		// 重新计算的裁剪区域的尺寸加上外边距
		int left = (avaSize[0] - lp.width) / 2 + padding;
		int top = (avaSize[1] - lp.height) / 2 + padding;
		int right = lp.width + left;
		int bottom = lp.height + top;
		cropRect = new Rect(left, top, right, bottom);
	}
	
	/**
	 * Runs on CropSaveThread: cuts cropRect out of the view, scales it to exactly targetWidth x
	 * targetHeight, and writes it over imagePath as a JPEG at quality 60. Any Throwable, such as
	 * an I/O or memory error, is logged and returned as false.
	 */
	final boolean saveCroppedImage() {
		try {
			Bitmap cbmp = cropView.cropImage.getCropedBitmap(cropRect);
			Bitmap tbmp = Bitmap.createScaledBitmap(cbmp, targetWidth, targetHeight, true);
			// The unscaled crop is freed once the scaled copy exists, so only one large bitmap
			// stays in memory.
			cbmp.recycle();
		
			File f = new File(imagePath);
			File dir = f.getParentFile();
			if (!dir.exists()) {
				dir.mkdirs();
			}
				
			// An older file at the path is deleted and a new empty one is created before writing.
			if (f.exists()) {
				f.delete();
			}
			f.createNewFile();
				
			BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(f));
			tbmp.compress(Bitmap.CompressFormat.JPEG, 60, os);
			os.flush();
			os.close();
				
			tbmp.recycle();
		} catch (Throwable t) {
			ErrorLogger.getInstance().w(t);
			return false;
		}
		
		return true;
	}
	
	///////////////////////////////////////////////////
	//- 操作区方法 Begin ----------------------------//
	
	/**
	 * 设置目标尺寸，裁剪、生成的图片都是这个尺寸的
	 * @param width 目标图片的宽度
	 * @param height 目标图片的高度
	 */
	public void setTargetSize(int width, int height) {
		this.targetWidth = width;
		this.targetHeight = height;
	}
	
	/**
	 * 拍照
	 * @param activity 启动的Activity
	 */
	public void startCapture(Context activity) {
		// sourceType must be set before show, because onCreate reads it to choose the camera
		// intent.
		sourceType = 1;
		show(activity, null);
	}
	
	/**
	 * 设置接收结果的回调，消息的arg1为结果码，obj为图片路径
	 * @param callback Handler.Callback实例
	 */
	public void setCallback(Handler.Callback callback) {
		this.callback = callback;
	}
	
	/**
	 * 选择图片
	 * @param activity 启动的Activity
	 */
	public void startPick(Context activity) {
		sourceType = 2;
		show(activity, null);
	}
	
	//- 操作区方法 End ------------------------------//
	///////////////////////////////////////////////////
	
	@Override
	public boolean handleMessage(Message msg) {
		// Every message first dismisses the progress dialog that openCropper or the OK button
		// showed.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		
		switch (msg.what) {
			// 240 and 241 both end the page, with result 0 or 1; onFinish then sends it to the
			// callback.
			case 240: {
				resultCode = 0;
				finish();
			} break;
			case 241: {
				resultCode = 1;
				finish();
			} break;
			case 242: {
				// 布局容器中的图片裁剪控件
				layoutCropView();
				
				// 显示图片裁剪控件
				cropView.cropImage.setBitmap(bitmap);
			} break;
		}
		
		return false;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
		// Request code 1 is the camera and 2 the picker, both started in onCreate; any other code
		// or result ends the page with 240.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			handleIntent(resultIntent);
		} else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			handlePickedIntent(resultIntent);
		} else {
			UIHandler.sendEmptyMessage(240, this);
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.equals(cropView.btnOk)) {
			// 保存裁剪
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			progressDialog = DialogFactory.createProgressDialog(activity);
			progressDialog.show();
						
			// Saving runs off the UI thread; its 241 or 240 message closes the page through
			// handleMessage.
			new CropSaveThread(this).start();
		} else if (v.equals(cropView.btnCancel)) {
			// 取消裁剪
			resultCode = 0;
			finish();
		} else if (v.equals(cropView.btnRotate)) {
			// 旋转
			cropView.cropImage.rotateRight();
		}
	}
	
	@Override
	public void onCreate() {
		super.onCreate();

		// A new name from the current time in milliseconds is chosen each time the page is
		// created, so each capture gets its own file.
		imagePath = R.getCachePath(activity, "images") + System.currentTimeMillis() +   ".jpg";
		if (sourceType == 1) {
			Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera is told to write its photo straight to imagePath, which handleIntent then
			// checks.
			Uri u = Uri.fromFile(new File(imagePath));
			i.putExtra(MediaStore.EXTRA_OUTPUT, u);
			i.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			startActivityForResult(i, 1);
		} else if (sourceType == 2) {
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			i.setType("image/*");
			startActivityForResult(i, 2);
		}
	}
	
	@Override
	public boolean onFinish() {
		// Sent on every finish, success or not: arg1 is 0 or 1, obj is imagePath even when nothing
		// was saved there, and what is left at 0.
		Message msg = new Message();
		msg.arg1 = resultCode;
		msg.obj = imagePath;
		UIHandler.sendMessage(msg, callback);
		return super.onFinish();
	}
	
	@Override
	public void run() {
		// Runs on the thread started by openCropper; a missing source file ends the page with 240.
		if (!new File(sourcePath).exists()) {
			Message msg = new Message();
			msg.what = 240;
			UIHandler.sendMessage(msg, this);
		} else {
			try {
				BitmapFactory.Options o = new BitmapFactory.Options();
				// The first pass reads only the dimensions, to choose a sample size before any
				// pixels are loaded.
				o.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(sourcePath, o);
				final double MAX = 1280;
				// Example: 4000x3000 gives scale 4000/1280=3.125, so inSampleSize=(int)3.625=3.
				// Any image whose longer side is at most 1280 is decoded at full size.
				double scale = Math.max(o.outWidth, o.outHeight) / MAX;
				if (scale > 1) {
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inSampleSize = (int) (scale+0.5);
					bitmap = BitmapFactory.decodeFile(sourcePath, opts);
				} else {
					bitmap = BitmapFactory.decodeFile(sourcePath);
				}
					
				Message msg = new Message();
				// A null or recycled bitmap counts as a failure (240); 242 makes the UI thread lay
				// out the frame and show the bitmap.
				if (bitmap == null || bitmap.isRecycled()) {
					msg.what = 240;
				} else {
					msg.what = 242;
				}
				UIHandler.sendMessage(msg, this);
			} catch (Throwable t) {
				ErrorLogger.getInstance().w(t);
				Message msg = new Message();
				msg.what = 240;
				UIHandler.sendMessage(msg, this);
			}
		}
	}
	
}
