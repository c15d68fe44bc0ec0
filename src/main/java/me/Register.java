/*
 * Reads a phone number and shows a clear control only while the field has text. On next, it
 * validates the number before moving on; nothing is sent to a server on this screen.
 */
package me;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torlano.shequbao.R;

import custom.auto_layout.AutoLayoutActivity;

import java.util.regex.Pattern;

import utils.FunUtils;
import utils.ToastUtil;

/**
 * 注册第一步：输入手机号，合格后带 "phoneNums" 打开 Register_1（填昵称和密码）。
 */
public class Register extends AutoLayoutActivity {
	private View register_comeBack;
	private EditText register_phone;
	private View xianshi_yincang3;
	private TextView register_next;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_phone_page);

		register_comeBack = findViewById(R.id.register_comeBack);
		register_phone = (EditText) findViewById(R.id.register_phone);
		xianshi_yincang3 = findViewById(R.id.xianshi_yincang3);
		register_next = (TextView) findViewById(R.id.register_next);

		register_comeBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		xianshi_yincang3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting empty text triggers afterTextChanged, which hides this control again.
				register_phone.setText("");
			}
		});

		register_phone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// INVISIBLE rather than GONE keeps the control's space, so the layout does not
				// shift as text appears or disappears.
				xianshi_yincang3.setVisibility(s.length() == 0 ? View.INVISIBLE : View.VISIBLE);
			}
		});

		register_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				next();
			}
		});
	}

	private void next() {
		// The field is turned into a String with "" as the fallback, and that empty value is what
		// the first check below tests for.
		String phone = FunUtils.isBlankOrNullTo(register_phone.getText(), "");
		// 与登录页同样的手机号规则，注册后才能用它登录
		if ("".equals(phone)) {
			ToastUtil.showToast(getApplicationContext(), "手机号不能为空");
		} else if (!Pattern.compile("[1][3578]\\d{9}").matcher(phone).matches()) {
			// The pattern needs exactly eleven digits: a 1, then 3, 5, 7 or 8, then nine more. For
			// example, input starting 12, or any ten-digit entry, ends up here.
			ToastUtil.showToast(getApplicationContext(), "请正确输入手机号！");
		} else {
			// This screen stays open beneath Register_1, so backing out returns here with the
			// number still typed.
			Intent intent = new Intent(Register.this, Register_1.class);
			Bundle bundle = new Bundle();
			bundle.putString("phoneNums", phone);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
}
