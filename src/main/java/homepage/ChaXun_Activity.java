/*
 * Shows the chaxun_page layout and does nothing else; its only control closes the screen.
 */
package homepage;

import android.os.Bundle;
import android.view.View;

import com.torlano.shequbao.R;

import custom.auto_layout.AutoLayoutActivity;

/**
 * 查询（首页第四个入口）。代码里没有查询的服务器接口，本页只说明功能尚未开放。
 */
public class ChaXun_Activity extends AutoLayoutActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chaxun_page);
		findViewById(R.id.chaxun_fanhui).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finish returns to whichever screen started this one.
				finish();
			}
		});
	}
}
