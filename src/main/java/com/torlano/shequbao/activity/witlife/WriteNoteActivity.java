/*
 * Screen for writing and sending a neighbourhood post. onCreate inflates the form, wraps it in a
 * BaseViewGroup, resets the shared Bimp picture lists and builds a PicturePicker over the picture
 * grid. Pressing 发送 checks the login and copies the topic, content and class inputs into the view
 * group. It then requires a non-blank topic and content and hands the view group and Bimp.imageDir
 * to a new MessageWriteNote, whose reply arrives in asynListener. The back key, the back icon and
 * a successful send all clear Bimp.imageItem and Bimp.imageDir, so the next screen starts without
 * leftover pictures.
 */
package com.torlano.shequbao.activity.witlife;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.torlano.listener.AsynRespListener;
import com.torlano.shequbao.AidApplication;
import com.torlano.shequbao.R;
import com.torlano.shequbao.activity.album.Bimp;
import com.torlano.shequbao.activity.album.PicturePicker;
import com.torlano.shequbao.base.BaseViewGroup;
import com.torlano.shequbao.base.InterfaceAppActivity;
import com.torlano.webclient.MessageWriteNote;

import custom.auto_layout.AutoLayoutActivity;


import me.Login;

/**
 * 发布邻里帖子: topic, text, class (分享 活动 拼车 二手 招领, the RadioButtons of rg_notetype carry
 * the class ids 1-5 as tags) and up to 9 pictures held in Bimp. MessageWriteNote reads the form
 * through the BaseViewGroup and uploads the pictures one by one; the hidden tv_note_id keeps the
 * post id the server gives back.
 */
public class WriteNoteActivity extends AutoLayoutActivity implements InterfaceAppActivity {


	private View rootView;
	private AidApplication myapp;
	private BaseViewGroup myViewGroup;
	private GridView gridNotePic;
	private PicturePicker picker;
	private MessageWriteNote myReciever;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.write_note, null);
		setContentView(rootView);
		initView(rootView);
		initData(rootView);
		initListener(rootView);
		initAdapter();
	}

	@Override
	public void initView(View view) {
		myapp = (AidApplication) getApplication();
		myViewGroup = new BaseViewGroup(this);
		// Handing the root to myViewGroup is what lets the later setChildValueOnly,
		// updateAllViewValue and getChildValue calls address the form by view id.
		myViewGroup.addArrayViewGroup((ViewGroup) view);
		// No post id yet: the first request creates the post.
		myViewGroup.setChildValueOnly(R.id.tv_note_id, "");
		((TextView) view.findViewById(R.id.tv_top_title)).setText("发布");
		((TextView) view.findViewById(R.id.tv_publish)).setText("发送");
		gridNotePic = (GridView) view.findViewById(R.id.gv_note_pic);
	}

	@Override
	public void initData(View view) {
		// A new post starts without pictures; the last grid cell is the "add picture" placeholder.
		Bimp.imageItem.clear();
		Bimp.imageDir.clear();
		Bimp.act_bool = false;
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.picture);
		Bimp.imageItem.add(bmp);
	}

	@Override
	public void initListener(View view) {
		myViewGroup.setClickEvent(R.id.iv_back, this);
		myViewGroup.setClickEvent(R.id.tv_publish, this);
	}

	@Override
	public void initAdapter() {
		// The picker is built last, after initData has put the placeholder bitmap into
		// Bimp.imageItem. It gets rootView as well as the grid, and onResume and onActivityResult
		// forward to it.
		picker = new PicturePicker(this, gridNotePic, rootView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		picker.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		picker.onActivityResult(requestCode, resultCode);
	}

	private void sendNote() {
		// An empty login mark opens the Login screen and sends nothing, so the form stays as
		// typed.
		if (myapp.userInfo.getLoginMark().equals("")) {
			startActivity(new Intent(this, Login.class));
			return;
		}
		// Only the inputs are read back from the screen: tv_note_id keeps the post id a former,
		// partly sent attempt got from the server.
		myViewGroup.updateAllViewValue(new int[]{R.id.ed_note_topic, R.id.ed_note_content,
				R.id.rg_notetype});
		if (myViewGroup.getChildValue(R.id.ed_note_topic).trim().equals("")) {
			Toast.makeText(this, "请填写标题", Toast.LENGTH_SHORT).show();
			return;
		}
		if (myViewGroup.getChildValue(R.id.ed_note_content).trim().equals("")) {
			Toast.makeText(this, "请填写内容", Toast.LENGTH_SHORT).show();
			return;
		}
		// A new MessageWriteNote is made for each attempt. It is kept in myReciever so the
		// listener can stop its progress dialog.
		myReciever = new MessageWriteNote(this);
		myReciever.setUserInfo(myapp.userInfo);
		myReciever.setAsynRespListener(asynListener);
		myReciever.setImageStreamArray(Bimp.imageDir);
		myReciever.startProgressDialog();
		myReciever.sendData(myViewGroup);
	}

	private AsynRespListener asynListener = new AsynRespListener() {
		@Override
		public void onAsynResp(SparseArray<Object> respMsg) {
			myReciever.stopProgressDialog();
			// A null reply is treated as a failed request.
			if (respMsg == null) {
				Toast.makeText(WriteNoteActivity.this, "发布失败,请稍后再试", Toast.LENGTH_SHORT).show();
				return;
			}
			// String.valueOf turns a missing flag into "null", so only a flag equal to "1" counts
			// as success. Any other value shows the server message or 发布失败.
			if ("1".equals(String.valueOf(respMsg.get(R.id.tv_success_flag)))) {
				Toast.makeText(WriteNoteActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
				Bimp.imageItem.clear();
				Bimp.imageDir.clear();
				finish();
			} else {
				Object msg = respMsg.get(R.id.tv_resp_msg);
				Toast.makeText(WriteNoteActivity.this, msg == null ? "发布失败" : msg.toString(),
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Bimp.imageItem.clear();
			Bimp.imageDir.clear();
		}
		// The key is still passed on, so the default back handling runs after the lists are
		// cleared.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				Bimp.imageItem.clear();
				Bimp.imageDir.clear();
				finish();
				break;
			case R.id.tv_publish:
				sendNote();
				break;
			default:
				break;
		}
	}
}
