/*
 * Account-security menu that reads the stored member_id and login_mark once at creation and uses
 * them to decide whether changing the password needs a login first.
 */
package person_center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torlano.shequbao.R;

import custom.auto_layout.AutoLayoutActivity;

import me.Login;

import sql.SharedPreUtils;

public class Account_Number_Safe extends AutoLayoutActivity{
	private String member_id;
	private String login_mark;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_number_safe);
		
		// Read only in onCreate, so a login made elsewhere while this activity stays alive is not
		// seen here.
		member_id = SharedPreUtils.getString(getApplicationContext(), "member_id", "");
		login_mark = SharedPreUtils.getString(getApplicationContext(), "login_mark", "");
	}
	
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.account_safe_fanhui://返回键
			finish();
			break;
			
		case R.id.account_ch_pass_word://账户修改密码
			// Login is demanded only when both values are empty; if, say, member_id is "12" and
			// login_mark is empty, Change_password still opens.
			if(login_mark.length() == 0 && member_id.length() == 0){
				Intent intent1 = new Intent(this,Login.class);
				startActivity(intent1);
				finish();
			}else{
				Intent intent = new Intent(Account_Number_Safe.this,Change_password.class);
				startActivity(intent);
			}
			break;
			
		case R.id.reset_pass_word://重置密码
			Intent intent2 = new Intent(Account_Number_Safe.this,Resetting_PassWord.class);
			startActivity(intent2);
			break;

		default:
			break;
		}
		
	}
}
