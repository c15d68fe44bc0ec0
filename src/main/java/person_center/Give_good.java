/*
 * Shows a static page for opening a shop, with two actions: the back button closes the activity,
 * and the call button fires an ACTION_CALL intent for the fixed number.
 */
package person_center;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.torlano.shequbao.R;

import custom.auto_layout.AutoLayoutActivity;

/**
 * 我要开店：商家入驻说明和招商电话，点电话直接拨打。
 */
public class Give_good extends AutoLayoutActivity {
	private static final String PHONE = "010-55550100";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.give_good_page);

		findViewById(R.id.give_good_fanhui).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.give_good_call).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_CALL);
				// A tel: URI with ACTION_CALL places the call directly instead of only opening the
				// dialer.
				intent.setData(Uri.parse("tel:" + PHONE));
				startActivity(intent);
			}
		});
	}
}
