/*
 * Receives the password page's result; when that result requests sign-out, it forwards the data to
 * the host and closes it.
 */
package cn.milalia.gui.layouts.land;

import com.mob.tools.FakeActivity;

import cn.milalia.gui.activities.DismissAwareActivity;

import java.util.HashMap;

class SignOutResultActivity extends FakeActivity {
	final PasswordChangeClickListener listener;
	final DismissAwareActivity daa;
	
	SignOutResultActivity(PasswordChangeClickListener listener, DismissAwareActivity daa) {
		this.listener = listener;
		this.daa = daa;
	}
	
	@Override
	public void onResult(HashMap<String, Object> data) {
		// 修改密码页面要求退出登录时，把结果传回并关闭当前页面
		if (data != null) {
			// String.valueOf makes both Boolean true and the string "true" match; a missing key
			// gives "null", so there is no sign-out.
			boolean signout = "true".equals(String.valueOf(data.get("signout")));
			if (signout) {
				daa.setResult(data);
				daa.finish();
			}
		}
	}
}
