/*
 * Shows the choujiang_page layout with a single back control; no data is loaded or sent.
 */
package homepage;

import android.os.Bundle;
import android.view.View;

import com.torlano.shequbao.R;

import custom.auto_layout.AutoLayoutActivity;

/**
 * 抽奖（首页图标，登录后才打开）。代码里没有抽奖的服务器接口，本页只说明活动尚未开放。
 */
public class ChouJiang_Activity extends AutoLayoutActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choujiang_page);
		findViewById(R.id.choujiang_fanhui).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing with finish returns to the screen that opened this one.
				finish();
			}
		});
	}
}
