/*
 * Displays a static terms page from its layout; the only behaviour is the back button, which
 * finishes the activity and returns to the screen that opened it.
 */
package person_center;

import android.os.Bundle;
import android.view.View;

import com.torlano.shequbao.R;

import custom.auto_layout.AutoLayoutActivity;

/**
 * 服务条款（由"关于社区宝"打开），与 About_Private 一样是一页静态文字。
 */
public class UserAgreement extends AutoLayoutActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_agreement_page);

		findViewById(R.id.user_agreement_fanhui).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
