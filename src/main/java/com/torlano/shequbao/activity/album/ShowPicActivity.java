/*
 * Album picker. Once READ_EXTERNAL_STORAGE is granted, it queries MediaStore for images, newest
 * first, groups them by bucket in first-seen order, and flattens the buckets into imageList, which
 * AlbumAdapter shows with a tick box. Taps toggle ImageItem.isSelected, while selectCount stays
 * within canSelect, the room left in the form. The done button decodes each ticked file and adds
 * it to Bimp in front of the last imageItem entry. It then sets Bimp.act_bool for
 * PicturePicker.onResume and closes.
 */
package com.torlano.shequbao.activity.album;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torlano.shequbao.R;
import com.torlano.shequbao.base.InterfaceAppActivity;
import com.torlano.shequbao.utils.BitMapUtils;

import custom.auto_layout.AutoLayoutActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 相册选图: shows the pictures on the device, album by album, and lets the user tick as many as
 * still fit (9 in all, counting those already picked). "完成" adds each ticked file to
 * Bimp.imageDir and its bitmap to Bimp.imageItem in front of the form's trailing "add"
 * placeholder, sets Bimp.act_bool and closes.
 */
public class ShowPicActivity extends AutoLayoutActivity implements InterfaceAppActivity {

	/** 最多可以选择的图片数 */
	public static final int MAX_PIC = 9;
	/**
	 * Request code matched again in onRequestPermissionsResult.
	 */
	private static final int REQUEST_CODE_READ_STORAGE = 120;

	private View rootView;
	private GridView gridView;
	private TextView tvDone;
	/**
	 * Albums in the order their newest picture was met.
	 */
	private List<ImageBucket> bucketList = new ArrayList<ImageBucket>();
	/**
	 * All buckets concatenated; the grid and the click handler index this list by position.
	 */
	private List<ImageItem> imageList = new ArrayList<ImageItem>();
	private AlbumAdapter adapter;
	/**
	 * Ticks so far. It never passes canSelect, because a new tick is refused at the limit.
	 */
	private int selectCount = 0;
	private int canSelect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.show_pic_album, null);
		setContentView(rootView);
		initView(rootView);
		initListener(rootView);
		// The adapter must exist before initData, since loadImages ends with
		// adapter.notifyDataSetChanged.
		initAdapter();
		initData(rootView);
	}

	@Override
	public void initView(View view) {
		((TextView) view.findViewById(R.id.tv_top_title)).setText("相册");
		gridView = (GridView) view.findViewById(R.id.gv_album_pic);
		tvDone = (TextView) view.findViewById(R.id.tv_publish);
		// The form keeps a placeholder as the last bitmap once it holds anything.
		int picked = Bimp.imageItem.size() == 0 ? 0 : Bimp.imageItem.size() - 1;
		// Example: a form with 3 pictures has imageItem size 4, so picked is 3 and canSelect is 6.
		// An empty list counts as 0 picked, so 9 are allowed.
		canSelect = MAX_PIC - picked;
		showCount();
	}

	@Override
	public void initListener(View view) {
		view.findViewById(R.id.iv_back).setOnClickListener(this);
		tvDone.setOnClickListener(this);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImageItem item = imageList.get(position);
				// Unticking is always allowed, even at the limit.
				if (item.isSelected) {
					item.isSelected = false;
					selectCount--;
				} else if (selectCount >= canSelect) {
					Toast.makeText(ShowPicActivity.this, "最多选择" + MAX_PIC + "张图片",
							Toast.LENGTH_SHORT).show();
					// Returns before the redraw, since nothing changed.
					return;
				} else {
					item.isSelected = true;
					selectCount++;
				}
				showCount();
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void initAdapter() {
		adapter = new AlbumAdapter();
		gridView.setAdapter(adapter);
	}

	@Override
	public void initData(View view) {
		// Without the permission, loading waits for onRequestPermissionsResult, and the grid stays
		// empty meanwhile.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_READ_STORAGE);
		} else {
			loadImages();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == REQUEST_CODE_READ_STORAGE) {
			// An empty grantResults counts as refused.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				loadImages();
			} else {
				Toast.makeText(this, "没有读取相册的权限", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/** 读取手机中的图片，按相册分组 */
	private void loadImages() {
		LinkedHashMap<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
		String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					columns, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
			if (cursor != null) {
				while (cursor.moveToNext()) {
					// Column indexes follow the columns array: 0 is _ID, 1 is DATA, 2 is
					// BUCKET_DISPLAY_NAME.
					String path = cursor.getString(1);
					// Rows whose file is gone from disk are skipped, so the loader and the
					// compressor only get existing paths.
					if (path == null || !new File(path).exists()) {
						continue;
					}
					String bucketName = cursor.getString(2);
					if (bucketName == null) {
						// Images without a bucket name all share one bucket under the empty key.
						bucketName = "";
					}
					ImageBucket bucket = buckets.get(bucketName);
					if (bucket == null) {
						bucket = new ImageBucket();
						bucket.bucketName = bucketName;
						bucket.imageList = new ArrayList<ImageItem>();
						buckets.put(bucketName, bucket);
					}
					ImageItem item = new ImageItem();
					item.imageId = cursor.getString(0);
					item.imagePath = path;
					// No separate thumbnail is looked up; the grid loads the full file.
					item.thumbnailPath = path;
					bucket.imageList.add(item);
					bucket.count++;
				}
			}
		} catch (RuntimeException e) {
			Toast.makeText(this, "读取相册失败", Toast.LENGTH_SHORT).show();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Rebuilt in place rather than reassigned, because the adapter reads these same list
		// objects.
		bucketList.clear();
		bucketList.addAll(buckets.values());
		imageList.clear();
		for (ImageBucket bucket : bucketList) {
			imageList.addAll(bucket.imageList);
		}
		if (imageList.size() == 0) {
			Toast.makeText(this, "相册中没有图片", Toast.LENGTH_SHORT).show();
		}
		adapter.notifyDataSetChanged();
	}

	private void showCount() {
		// Example: 2 ticked with room for 6 shows 完成(2/6).
		tvDone.setText("完成(" + selectCount + "/" + canSelect + ")");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_publish:
				// addSelected must run before finish, so Bimp is filled by the time the form
				// resumes.
				addSelected();
				finish();
				break;
			default:
				break;
		}
	}

	/** 把选中的图片加入Bimp，放在最后一张(添加图片)之前 */
	private void addSelected() {
		// Walks imageList in display order, so the pictures join the form newest first.
		for (ImageItem item : imageList) {
			if (!item.isSelected) {
				continue;
			}
			Bitmap bitmap = BitMapUtils.compressImageNew(item.imagePath, 100,
					new ByteArrayOutputStream());
			// A file that fails to decode is dropped from both Bimp lists, which keeps them
			// paired.
			if (bitmap == null) {
				continue;
			}
			Bimp.imageDir.add(item.imagePath);
			// With no placeholder present, the bitmap simply goes at the end.
			if (Bimp.imageItem.size() == 0) {
				Bimp.imageItem.add(bitmap);
			} else {
				// Inserting at size - 1 keeps the placeholder last; for example, [a, +] becomes
				// [a, b, +].
				Bimp.imageItem.add(Bimp.imageItem.size() - 1, bitmap);
			}
			// Set only when something was added, so the form redraws only then.
			Bimp.act_bool = true;
		}
	}

	/**
	 * Grid adapter over imageList; cells are reused through convertView.
	 */
	private class AlbumAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return imageList.size();
		}

		@Override
		public Object getItem(int position) {
			return imageList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(ShowPicActivity.this).inflate(
						R.layout.adapter_grid_album_pic, parent, false);
			}
			ImageItem item = imageList.get(position);
			ImageView ivPic = (ImageView) convertView.findViewById(R.id.iv_album_pic);
			CheckBox cbCheck = (CheckBox) convertView.findViewById(R.id.cb_album_check);
			ImageLoader.getInstance().displayImage("file://" + item.thumbnailPath, ivPic);
			// Set on every bind, because a reused cell still carries the previous item's tick.
			cbCheck.setChecked(item.isSelected);
			return convertView;
		}
	}
}
