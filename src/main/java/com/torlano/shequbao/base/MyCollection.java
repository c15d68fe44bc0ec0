/*
 * Toggles a single saved favourite flag and shows it through an ImageView. The flag is static, so
 * every instance shares it; getSaveCollection loads it from the SAVECOLLECTION preferences.
 * saveCollection turns the flag on and saves at once. Turning it off goes through a confirmation
 * dialog, whose OK button clears the flag, redraws the image and saves.
 */
package com.torlano.shequbao.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.Toast;

import com.torlano.shequbao.R;

public class MyCollection {
	private ImageView iv_baby_collection;
	Context context;
	private static boolean isCollection;
	
	static{
		isCollection = false;
	}
	
	public MyCollection(Context context,ImageView iv_collection) {
		iv_baby_collection = iv_collection;
		this.context = context;
	}

	
	public boolean saveCollection() {
		if (isCollection) {
			cancelCollection();
		} else {
			isCollection = true;
			setSaveCollection();
			iv_baby_collection.setImageResource(R.drawable.collection_set);
			Toast.makeText(context, "收藏成功", 0).show();
		}
		// Always returns true, whether the flag was set or the cancel dialog was shown.
		return true;
	}
	
	private void setSaveCollection() {
		// 初始化一个SharedPreferences对象
		SharedPreferences sp = context.getSharedPreferences(
				"SAVECOLLECTION", Context.MODE_PRIVATE);
		// 通过SharedPreferences对象创建一个SharedPreferences.Editor对象
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("isCollection", isCollection);
		// 提交操作
		editor.commit();
	}

	public void getSaveCollection() {
		// 初始化一个SharedPreferences对象
		SharedPreferences sp = context.getSharedPreferences(
				"SAVECOLLECTION", Context.MODE_PRIVATE);
		isCollection = sp.getBoolean("isCollection", false);
		// Only the set state changes the image; when false, the image keeps whatever it already
		// showed.
		if (isCollection) {
			iv_baby_collection.setImageResource(R.drawable.collection_set);
		}

	}
	
	public void cancelCollection() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle("是否取消收藏");
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				isCollection = false;
				iv_baby_collection.setImageResource(R.drawable.collection_pre);
				setSaveCollection();
			}
		});
		dialog.setNegativeButton("取消", null);
		dialog.create().show();
	}
}
