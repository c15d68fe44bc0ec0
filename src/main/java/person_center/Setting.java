/*
 * Settings menu whose click handler either closes, opens the account-security or about screen, or
 * logs out. Logging out clears the stored login info, blanks the login mark held by the
 * application object, stores flag_flag "3" and returns to the main activity with CLEAR_TOP.
 */
package person_center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torlano.shequbao.AidApplication;
import com.torlano.shequbao.R;
import com.torlano.shequbao.activity.AidMainActivity;

import custom.auto_layout.AutoLayoutActivity;

import sql.SharedPreUtils;

import utils.Clear_ShareUtils;
import utils.ToastUtil;

/**
 * 设置：账号安全、关于社区宝、退出登录。
 */
public class Setting extends AutoLayoutActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_main);

		findViewById(R.id.setting_fanhui).setOnClickListener(this);
		findViewById(R.id.setting_linear_safe).setOnClickListener(this);
		findViewById(R.id.setting_linear_about).setOnClickListener(this);
		findViewById(R.id.setting_exit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_fanhui:
			finish();
			break;
		case R.id.setting_linear_safe:// 账号安全
			startActivity(new Intent(this, Account_Number_Safe.class));
			break;
		case R.id.setting_linear_about:// 关于社区宝
			startActivity(new Intent(this, About_SheQuActivity.class));
			break;
		case R.id.setting_exit:// 退出登录
			String member_id = SharedPreUtils.getString(this, "member_id", "");
			String login_mark = SharedPreUtils.getString(this, "login_mark", "");
			// The user counts as logged out only when both stored values are empty; if either is
			// present the logout goes ahead.
			if (member_id.length() == 0 && login_mark.length() == 0) {
				ToastUtil.showToast(getApplicationContext(), "您还没登录");
				break;
			}
			Clear_ShareUtils.clear_info(this);
			AidApplication myapp = (AidApplication) getApplication();
			// Besides the stored preferences, the login mark on the application's user info is
			// blanked; the other userInfo fields are not changed here.
			myapp.userInfo.setLoginMark("");
			ToastUtil.showToast(getApplicationContext(), "已退出登录");
			// 回到主页的"我的"页（AidMainActivity 读取 flag_flag "3"）
			SharedPreUtils.putString(this, "flag_flag", "3");
			Intent intent = new Intent(this, AidMainActivity.class);
			// CLEAR_TOP drops the screens stacked above an existing main activity, so the settings
			// screens do not remain beneath it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}
}
