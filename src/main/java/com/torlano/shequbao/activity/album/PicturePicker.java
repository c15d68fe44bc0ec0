/*
 * Runs a form's picture grid over the static Bimp lists. In them, imageItem[i] is the bitmap of
 * the path imageDir[i], and imageItem ends with one extra "add" placeholder. Tapping the
 * placeholder opens SelectPicPopWindow, which leads to ShowPicActivity or the camera; tapping a
 * picture asks whether to remove it from both lists. The host form must forward its onResume,
 * which redraws after the album screen sets Bimp.act_bool, and its onActivityResult, which adds
 * the camera shot saved at pathImage.
 */
package com.torlano.shequbao.activity.album;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.torlano.appview.Adapter.Adapter_GridView_DynAddView;
import com.torlano.listener.MyItemClickListener;
import com.torlano.shequbao.AidApplication;
import com.torlano.shequbao.R;
import com.torlano.shequbao.activity.witlife.SelectPicPopWindow;
import com.torlano.shequbao.utils.BitMapUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * The picture grid of a form (FixAdd, WriteNoteActivity, LinliAddActivity) over Bimp's lists: the last
 * cell adds a picture from the album (ShowPicActivity) or the camera, another cell asks to remove its
 * picture. The form hands on its onResume and onActivityResult.
 */
public class PicturePicker implements AdapterView.OnItemClickListener {
	/**
	 * Counts real pictures only; the placeholder is an extra entry on top of these.
	 */
	private static final int MAX_PIC = 9;
	private static final int REQUEST_CODE_CAPTURE_CAMEIA = 118;

	private final Activity activity;
	private final View anchor;
	private final Adapter_GridView_DynAddView picAdapter;
	/**
	 * Path the camera was told to write to. It is kept from takePhoto until onActivityResult
	 * handles the shot.
	 */
	private String pathImage;

	public PicturePicker(Activity activity, GridView grid, View anchor) {
		this.activity = activity;
		this.anchor = anchor;
		picAdapter = new Adapter_GridView_DynAddView(activity, Bimp.imageItem);
		grid.setAdapter(picAdapter);
		grid.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Every cell except the last is a picture, and its position indexes both Bimp lists.
		if (position != Bimp.imageItem.size() - 1) {
			removePicDialog(position);
		} else if (Bimp.imageItem.size() > MAX_PIC) {
			Toast.makeText(activity, "图片数9张已满", Toast.LENGTH_SHORT).show();
		} else {
			SelectPicPopWindow picPopWindow = new SelectPicPopWindow(activity);
			picPopWindow.setMyItemClickListener(picItemClickListener);
			picPopWindow.showAsDropDown(anchor);
		}
	}

	/** From the form's onResume: pictures added by the album screen show when the form comes back. */
	public void onResume() {
		// The flag is reset before the redraw, so a later resume with no new pictures skips the
		// refresh.
		if (Bimp.act_bool) {
			Bimp.act_bool = false;
			picAdapter.notifyDataSetChanged();
		}
	}

	/** 删除已添加的图片 */
	private void removePicDialog(final int position) {
		new AlertDialog.Builder(activity).setTitle("提示").setMessage("确认移除已添加图片吗？")
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Removing the same index from both lists keeps bitmaps and paths paired.
						// The placeholder stays last, because the last cell never reaches this
						// dialog.
						Bimp.imageItem.remove(position);
						Bimp.imageDir.remove(position);
						picAdapter.notifyDataSetChanged();
					}
				}).setNegativeButton("取消", null).create().show();
	}

	private final MyItemClickListener picItemClickListener = new MyItemClickListener() {
		@Override
		public void onMyItemClickListener(int rid) {
			if (rid == R.id.bt_photo) {
				activity.startActivity(new Intent(activity, ShowPicActivity.class));
			} else if (rid == R.id.bt_camera) {
				takePhoto();
			}
		}
	};

	private void takePhoto() {
		// Without mounted external storage the camera has nowhere to write under
		// SAVED_IMAGE_DIR_PATH.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(activity, "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
			return;
		}
		File dir = new File(AidApplication.SAVED_IMAGE_DIR_PATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The time in milliseconds names the file, so each shot gets a file of its own.
		pathImage = AidApplication.SAVED_IMAGE_DIR_PATH + File.separator + System.currentTimeMillis() + ".jpg";
		try {
			// The authority must match the app's FileProvider declaration. A file outside its
			// configured roots throws IllegalArgumentException, and a missing camera app throws
			// ActivityNotFoundException; both are caught below.
			Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider",
					new File(pathImage));
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			// Lets the camera app write through the content Uri.
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			activity.startActivityForResult(intent, REQUEST_CODE_CAPTURE_CAMEIA);
		} catch (RuntimeException e) {
			Toast.makeText(activity, "无法打开相机", Toast.LENGTH_SHORT).show();
		}
	}

	/** From the form's onActivityResult: the camera's photo joins the grid. */
	public void onActivityResult(int requestCode, int resultCode) {
		// Results of other requests pass through untouched. A cancelled shot leaves pathImage as
		// it is until the next takePhoto overwrites it.
		if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA && resultCode == Activity.RESULT_OK && pathImage != null) {
			// When no bitmap comes back, neither Bimp list changes, so the lists stay paired.
			Bitmap photo = BitMapUtils.compressImageNew(pathImage, 100, new ByteArrayOutputStream());
			if (photo != null) {
				Bimp.imageDir.add(pathImage);
				// Inserted in front of the placeholder, which stays the last cell.
				Bimp.imageItem.add(Bimp.imageItem.size() - 1, photo);
				picAdapter.notifyDataSetChanged();
			}
			// Cleared even when decoding fails, so the same result is never added twice.
			pathImage = null;
		}
	}
}
