package com.torlano.shequbao.activity.fix;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.torlano.appview.Adapter.Adapter_GridView_DynAddView;
import com.torlano.listener.AsynRespListener;
import com.torlano.listener.MyItemClickListener;
import com.torlano.shequbao.AidApplication;
import com.torlano.shequbao.R;
import com.torlano.shequbao.activity.album.Bimp;
import com.torlano.shequbao.activity.album.ShowPicActivity;
import com.torlano.shequbao.activity.witlife.SelectPicPopWindow;
import com.torlano.shequbao.base.InterfaceAppActivity;
import com.torlano.shequbao.utils.BitMapUtils;
import com.torlano.webclient.MessageFixAdd;

import custom.auto_layout.AutoLayoutActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;

import me.Login;

/**
 * 物业报修: the repair request form. Extras "xiaoqu_id" and "xiaoqu_name" (from ContactProperty)
 * name the community; without them the current community of the user is used.
 * The user picks the kind of repair, describes it, gives a contact and up to 9 pictures (album or
 * camera, held in Bimp). Sending goes through MessageFixAdd; on success FixAddOk opens with the
 * property office phone ("wuyetel") and the new repair id ("fixid").
 */
public class FixAdd extends AutoLayoutActivity implements InterfaceAppActivity {

	/** 最多上传的图片数,加上最后一张"添加"图片共10张 */
	private static final int MAX_PIC = 9;
	private static final int REQUEST_CODE_CAPTURE_CAMEIA = 118;

	private View rootView;
	private AidApplication myapp;
	private String xiaoquId;
	private String xiaoquName;
	private RadioGroup rgFixType;
	private EditText edContent;
	private EditText edRen;
	private EditText edTel;
	private GridView gridNotePic;
	private Adapter_GridView_DynAddView picAdapter;
	private SelectPicPopWindow picPopWindow;
	private MessageFixAdd myReciever;
	private String pathImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.fix_add, null);
		setContentView(rootView);
		initView(rootView);
		initData(rootView);
		initListener(rootView);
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
		if (xiaoquId == null || xiaoquId.equals("")) {
			xiaoquId = myapp.userInfo.getCurrXiaoID();
		}
		if (xiaoquName == null || xiaoquName.equals("")) {
			xiaoquName = myapp.userInfo.getCurrXiaoName();
		}
		((TextView) view.findViewById(R.id.tv_fix_xiaoqu)).setText(xiaoquName == null ? "" : xiaoquName);
		String tel = myapp.userInfo.getUserTel();
		if (tel != null) {
			edTel.setText(tel);
		}
		// A new form starts without pictures; the last grid cell is the "add picture" placeholder.
		Bimp.imageItem.clear();
		Bimp.imageDir.clear();
		Bimp.act_bool = false;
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
		picAdapter = new Adapter_GridView_DynAddView(this, Bimp.imageItem);
		gridNotePic.setAdapter(picAdapter);
		gridNotePic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == Bimp.imageItem.size() - 1) {
					if (Bimp.imageItem.size() > MAX_PIC) {
						Toast.makeText(FixAdd.this, "图片数9张已满", Toast.LENGTH_SHORT).show();
					} else {
						picPopWindow = new SelectPicPopWindow(FixAdd.this);
						picPopWindow.setMyItemClickListener(picItemClickListener);
						picPopWindow.showAsDropDown(rootView);
					}
				} else {
					removePicDialog(position);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pictures added by the album screen show when the form comes back.
		if (Bimp.act_bool) {
			Bimp.act_bool = false;
			picAdapter.notifyDataSetChanged();
		}
	}

	/** 删除已添加的图片 */
	private void removePicDialog(final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("确认移除已添加图片吗？");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Bimp.imageItem.remove(position);
				Bimp.imageDir.remove(position);
				picAdapter.notifyDataSetChanged();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	private MyItemClickListener picItemClickListener = new MyItemClickListener() {
		@Override
		public void onMyItemClickListener(int rid) {
			switch (rid) {
				case R.id.bt_photo:
					startActivity(new Intent(FixAdd.this, ShowPicActivity.class));
					break;
				case R.id.bt_camera:
					takePhoto();
					break;
				default:
					break;
			}
		}
	};

	private void takePhoto() {
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
			return;
		}
		File dir = new File(AidApplication.SAVED_IMAGE_DIR_PATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		pathImage = AidApplication.SAVED_IMAGE_DIR_PATH + File.separator
				+ System.currentTimeMillis() + ".jpg";
		try {
			Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider",
					new File(pathImage));
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			startActivityForResult(intent, REQUEST_CODE_CAPTURE_CAMEIA);
		} catch (RuntimeException e) {
			Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA && resultCode == RESULT_OK && pathImage != null) {
			Bitmap photo = BitMapUtils.compressImageNew(pathImage, 100, new ByteArrayOutputStream());
			if (photo != null) {
				Bimp.imageDir.add(pathImage);
				// Inserted in front of the placeholder, which stays the last cell.
				Bimp.imageItem.add(Bimp.imageItem.size() - 1, photo);
				picAdapter.notifyDataSetChanged();
			}
			pathImage = null;
		}
	}

	/** 选中的报修类型(RadioButton的tag) */
	private String getFixType() {
		int checkedId = rgFixType.getCheckedRadioButtonId();
		if (checkedId == -1) {
			return null;
		}
		RadioButton rb = (RadioButton) rgFixType.findViewById(checkedId);
		return rb.getTag() == null ? null : rb.getTag().toString();
	}

	private void sendFix() {
		if (myapp.userInfo.getLoginMark().equals("")) {
			startActivity(new Intent(this, Login.class));
			return;
		}
		String typeId = getFixType();
		String content = edContent.getText().toString().trim();
		String ren = edRen.getText().toString().trim();
		String tel = edTel.getText().toString().trim();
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
		myReciever.setImageStreamArray(Bimp.imageDir);
		myReciever.startProgressDialog();
		myReciever.sendData(params);
	}

	private AsynRespListener asynListener = new AsynRespListener() {
		@Override
		public void onAsynResp(SparseArray<Object> respMsg) {
			myReciever.stopProgressDialog();
			if (respMsg == null) {
				Toast.makeText(FixAdd.this, "提交失败,请稍后再试", Toast.LENGTH_SHORT).show();
				return;
			}
			if ("1".equals(String.valueOf(respMsg.get(R.id.tv_success_flag)))) {
				Bimp.imageItem.clear();
				Bimp.imageDir.clear();
				Intent intent = new Intent(FixAdd.this, FixAddOk.class);
				Object wuyeTel = respMsg.get(R.id.tv_wuye_tel);
				Object fixId = respMsg.get(R.id.tv_fix_id);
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
