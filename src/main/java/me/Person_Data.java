/*
 * Displays the member_photo, nick_name, xingbie, xingzuo, zhiye and qianming values read from
 * SharedPreUtils, and sends three of the rows to their edit screens. Views are bound once in
 * onCreate, while onResume rereads every value. Whatever an edit screen saved therefore appears as
 * soon as the user comes back.
 */
package me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.torlano.shequbao.R;

import custom.CircularImageView;
import custom.auto_layout.AutoLayoutActivity;

import sql.SharedPreUtils;

/**
 * 个人资料：显示 Person_Center 打开前存下的头像、昵称、性别、星座、职业、签名；
 * 昵称、性别、职业各自进入修改页，回来时从 SharedPreUtils 重新读取。
 */
public class Person_Data extends AutoLayoutActivity implements View.OnClickListener {
	private View person_data_fanhui;
	private CircularImageView person_data_photo;
	private TextView person_data_nick, person_data_sex, person_data_xingzuo,
			person_data_zhiye, person_data_qianming;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_data_show);

		person_data_fanhui = findViewById(R.id.person_data_fanhui);
		person_data_photo = (CircularImageView) findViewById(R.id.person_data_photo);
		person_data_nick = (TextView) findViewById(R.id.person_data_nick);
		person_data_sex = (TextView) findViewById(R.id.person_data_sex);
		person_data_xingzuo = (TextView) findViewById(R.id.person_data_xingzuo);
		person_data_zhiye = (TextView) findViewById(R.id.person_data_zhiye);
		person_data_qianming = (TextView) findViewById(R.id.person_data_qianming);

		person_data_fanhui.setOnClickListener(this);
		findViewById(R.id.person_data_linear_nick).setOnClickListener(this);
		findViewById(R.id.person_data_linear_sex).setOnClickListener(this);
		// The xingzuo and qianming rows get no listener, so they only display their values.
		findViewById(R.id.person_data_linear_zhiye).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every key falls back to an empty string, so a missing value shows as a blank field
		// rather than failing.
		String member_photo = SharedPreUtils.getString(this, "member_photo", "");
		if (TextUtils.isEmpty(member_photo)) {
			// An empty photo address shows the touxiang_f drawable as the background instead of
			// starting a Picasso load.
			person_data_photo.setBackgroundResource(R.drawable.touxiang_f);
		} else {
			// Picasso loads the image asynchronously into the view, so the photo can appear after
			// the text fields are filled.
			Picasso.with(this).load(member_photo).into(person_data_photo);
		}
		person_data_nick.setText(SharedPreUtils.getString(this, "nick_name", ""));
		person_data_sex.setText(SharedPreUtils.getString(this, "xingbie", ""));
		person_data_xingzuo.setText(SharedPreUtils.getString(this, "xingzuo", ""));
		person_data_zhiye.setText(SharedPreUtils.getString(this, "zhiye", ""));
		person_data_qianming.setText(SharedPreUtils.getString(this, "qianming", ""));
	}

	@Override
	public void onClick(View v) {
		// Each row opens its edit screen without asking for a result; the refresh on return comes
		// from onResume instead.
		switch (v.getId()) {
		case R.id.person_data_fanhui:
			finish();
			break;
		case R.id.person_data_linear_nick:
			startActivity(new Intent(this, Person_Nick.class));
			break;
		case R.id.person_data_linear_sex:
			startActivity(new Intent(this, Person_Sex.class));
			break;
		case R.id.person_data_linear_zhiye:
			startActivity(new Intent(this, Person_Career.class));
			break;
		default:
			break;
		}
	}
}
