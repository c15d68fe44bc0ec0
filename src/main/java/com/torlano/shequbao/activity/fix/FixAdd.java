/*
 * Repair request form. initData picks the community from the extras or the user's current one,
 * prefills the phone, and resets the static Bimp lists to just the "add" placeholder. initAdapter
 * then builds PicturePicker on those lists. sendFix requires a login, then a type, content,
 * contact and phone, and posts them with the Bimp.imageDir paths through MessageFixAdd.
 * asynListener opens FixAddOk on success or shows the server's message. Success, the back key and
 * the back arrow all clear Bimp before the screen closes.
 */
package com.torlano.shequbao.activity.fix;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.torlano.listener.AsynRespListener;
import com.torlano.shequbao.AidApplication;
import com.torlano.shequbao.R;
import com.torlano.shequbao.activity.album.Bimp;
import com.torlano.shequbao.activity.album.PicturePicker;
import com.torlano.shequbao.base.InterfaceAppActivity;
import com.torlano.webclient.MessageFixAdd;

import custom.auto_layout.AutoLayoutActivity;


import me.Login;

/**
 * 物业报修: the repair request form. Extras "xiaoqu_id" and "xiaoqu_name" (from ContactProperty)
 * name the community; without them the current community of the user is used.
 * The user picks the kind of repair, describes it, gives a contact and up to 9 pictures (album or
 * camera, held in Bimp). Sending goes through MessageFixAdd; on success FixAddOk opens with the
 * property office phone ("wuyetel") and the new repair id ("fixid").
 */
public class FixAdd extends AutoLayoutActivity implements InterfaceAppActivity {

	private View rootView;
	/**
	 * Application object; its userInfo supplies the community, phone, login mark and ids.
	 */
	private AidApplication myapp;
	private String xiaoquId;
	private String xiaoquName;
	private RadioGroup rgFixType;
	private EditText edContent;
	private EditText edRen;
	private EditText edTel;
	private GridView gridNotePic;
	private PicturePicker picker;
	/**
	 * Kept as a field so the listener can stop its progress dialog.
	 */
	private MessageFixAdd myReciever;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.fix_add, null);
		setContentView(rootView);
		initView(rootView);
		initData(rootView);
		initListener(rootView);
		// Must come after initData, which puts in Bimp.imageItem the placeholder that the
		// PicturePicker grid shows as its add cell.
		initAdapter();
	}

	@Override
	public void initView(View view) {
		myapp = (AidApplication) getApplication();
		((TextView) view.findViewById(R.id.tv_top_title)).setText("物业报修");
		((TextView) view.findViewById(R.id.tv_publish)).setText("报修记录");
		rgFixType = (RadioGroup) view.findViewById(R.id.rg_fix_type);
		edContent = (EditText) view.findViewById(R.id.ed_fix_content);
		edRen = (EditText) view.findViewById(R.id.ed_fix_ren);
		edTel = (EditText) view.findViewById(R.id.ed_fix_tel);
		gridNotePic = (GridView) view.findViewById(R.id.gv_note_pic);
	}

	@Override
	public void initData(View view) {
		Intent intent = getIntent();
		xiaoquId = intent.getStringExtra("xiaoqu_id");
		xiaoquName = intent.getStringExtra("xiaoqu_name");
		// An empty extra counts as missing, just like null.
		if (xiaoquId == null || xiaoquId.equals("")) {
			xiaoquId = myapp.userInfo.getCurrXiaoID();
		}
		if (xiaoquName == null || xiaoquName.equals("")) {
			xiaoquName = myapp.userInfo.getCurrXiaoName();
		}
		((TextView) view.findViewById(R.id.tv_fix_xiaoqu)).setText(xiaoquName == null ? "" : xiaoquName);
		String tel = myapp.userInfo.getUserTel();
		// A null phone leaves the field empty for the user to fill.
		if (tel != null) {
			edTel.setText(tel);
		}
		// A new form starts without pictures; the last grid cell is the "add picture" placeholder.
		Bimp.imageItem.clear();
		Bimp.imageDir.clear();
		// Reset so a flag left over from an earlier screen does not trigger a redraw here.
		Bimp.act_bool = false;
		// This drawable becomes the last imageItem entry and stays last, because PicturePicker and
		// ShowPicActivity insert in front of it.
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.picture);
		Bimp.imageItem.add(bmp);
	}

	@Override
	public void initListener(View view) {
		view.findViewById(R.id.iv_back).setOnClickListener(this);
		view.findViewById(R.id.tv_publish).setOnClickListener(this);
		view.findViewById(R.id.tv_fix_submit).setOnClickListener(this);
	}

	@Override
	public void initAdapter() {
		picker = new PicturePicker(this, gridNotePic, rootView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Shows the pictures ShowPicActivity added while this screen was covered.
		picker.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded for every request code; PicturePicker acts only on its own camera request.
		picker.onActivityResult(requestCode, resultCode);
	}

	/** 选中的报修类型(RadioButton的tag) */
	private String getFixType() {
		int checkedId = rgFixType.getCheckedRadioButtonId();
		// -1 is RadioGroup's value for "nothing checked".
		if (checkedId == -1) {
			return null;
		}
		RadioButton rb = (RadioButton) rgFixType.findViewById(checkedId);
		// The type_id sent is the button's tag, not its label; a button without a tag counts as
		// unchosen.
		return rb.getTag() == null ? null : rb.getTag().toString();
	}

	private void sendFix() {
		// An empty login mark means not logged in. The form stays behind the login screen with its
		// inputs kept.
		if (myapp.userInfo.getLoginMark().equals("")) {
			startActivity(new Intent(this, Login.class));
			return;
		}
		String typeId = getFixType();
		// trim makes whitespace-only input count as empty.
		String content = edContent.getText().toString().trim();
		String ren = edRen.getText().toString().trim();
		String tel = edTel.getText().toString().trim();
		// Checks run in form order and stop at the first missing field, so only one toast shows at
		// a time.
		if (typeId == null) {
			Toast.makeText(this, "请选择报修类型", Toast.LENGTH_SHORT).show();
			return;
		}
		if (content.equals("")) {
			Toast.makeText(this, "请填写报修内容", Toast.LENGTH_SHORT).show();
			return;
		}
		if (ren.equals("")) {
			Toast.makeText(this, "请填写联系人", Toast.LENGTH_SHORT).show();
			return;
		}
		if (tel.equals("")) {
			Toast.makeText(this, "请填写联系电话", Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams params = new RequestParams();
		params.put("member_id", myapp.userInfo.getUserId());
		params.put("login_mark", myapp.userInfo.getLoginMark());
		params.put("xiaoqu_id", xiaoquId);
		params.put("city_id", myapp.userInfo.getCurrCityID());
		params.put("type_id", typeId);
		params.put("content", content);
		params.put("ren", ren);
		params.put("tel", tel);

		myReciever = new MessageFixAdd(this);
		myReciever.setUserInfo(myapp.userInfo);
		myReciever.setAsynRespListener(asynListener);
		// Paths, not bitmaps, go to MessageFixAdd. The placeholder has no entry in imageDir, so it
		// is never sent.
		myReciever.setImageStreamArray(Bimp.imageDir);
		myReciever.startProgressDialog();
		myReciever.sendData(params);
	}

	private AsynRespListener asynListener = new AsynRespListener() {
		@Override
		public void onAsynResp(SparseArray<Object> respMsg) {
			myReciever.stopProgressDialog();
			// A null reply leaves the form filled for another try.
			if (respMsg == null) {
				Toast.makeText(FixAdd.this, "提交失败,请稍后再试", Toast.LENGTH_SHORT).show();
				return;
			}
			// String.valueOf turns a missing flag into the text null, so only a flag equal to 1
			// counts as success.
			if ("1".equals(String.valueOf(respMsg.get(R.id.tv_success_flag)))) {
				// The sent pictures leave Bimp before this screen closes.
				Bimp.imageItem.clear();
				Bimp.imageDir.clear();
				Intent intent = new Intent(FixAdd.this, FixAddOk.class);
				Object wuyeTel = respMsg.get(R.id.tv_wuye_tel);
				Object fixId = respMsg.get(R.id.tv_fix_id);
				// A missing value travels as a null extra.
				intent.putExtra("wuyetel", wuyeTel == null ? null : wuyeTel.toString());
				intent.putExtra("fixid", fixId == null ? null : fixId.toString());
				startActivity(intent);
				finish();
			} else {
				Object msg = respMsg.get(R.id.tv_resp_msg);
				Toast.makeText(FixAdd.this, msg == null ? "提交失败" : msg.toString(),
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key clears the pictures the same way the back arrow does, then the default
			// handling closes the screen.
			Bimp.imageItem.clear();
			Bimp.imageDir.clear();
		}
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
				// 报修记录
				startActivity(new Intent(this, FixRecord.class));
				break;
			case R.id.tv_fix_submit:
				sendFix();
				break;
			default:
				break;
		}
	}
}
