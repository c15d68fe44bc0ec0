/*
 * Shows an about screen with the app's version name and routes taps on its rows by view id, either
 * to other info screens or to an app-store page for this package.
 */
package person_center;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torlano.shequbao.R;

import custom.auto_layout.AutoLayoutActivity;

import utils.ToastUtil;

public class About_SheQuActivity extends AutoLayoutActivity{
	
	
	private TextView check_version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_our);
		
		check_version = (TextView) findViewById(R.id.check_version);
		
		//版本名称
		PackageManager manager = getPackageManager();
		// Looks up this app's own package. On NameNotFoundException, check_version keeps its
		// layout text; otherwise versionName "1.2" is shown as "V 1.2".
		try {
			PackageInfo packageInfo = manager.getPackageInfo(getPackageName(), 0);
			String version = packageInfo.versionName;
			check_version.setText("V "+version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		
		findViewById(R.id.sheZhi_fanhui).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 * Dispatches by view id: the first three ids open About_sqb, About_Private or UserAgreement,
	 * good_reputation opens the store, and any other id is ignored.
	 */
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.linear_sqb://应用介绍
			Intent intent = new Intent(About_SheQuActivity.this, About_sqb.class);
			startActivity(intent);
			break;
			
		case R.id.linear_private://隐私详情
			Intent intent3 = new Intent(About_SheQuActivity.this,About_Private.class);
			startActivity(intent3);
			break;
			
		case R.id.linear_service://服务条款
			Intent intent2 = new Intent(About_SheQuActivity.this,UserAgreement.class);
			startActivity(intent2);
			break;
			
		case R.id.good_reputation://给好评
			give_good();
			break;

		default:
			break;
		}
		
	}
	
	private void give_good() {
		try {
			Uri uri = Uri.parse("market://details?id=" + getPackageName());  
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
			startActivity(intent);  
		} catch (ActivityNotFoundException e) {  
			ToastUtil.showToast(About_SheQuActivity.this, "您手机暂无主流应用市场");  
		}
	}	
}
