/*
 * Shows a support screen with a back control and a call button that dials the fixed PHONE number.
 */
package person_center;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.torlano.shequbao.R;

import custom.auto_layout.AutoLayoutActivity;

/**
 * 联系客服：显示客服电话（与商家订单页"联系客服"同一号码），点按钮拨打。
 */
public class Contact_ServiceActivity extends AutoLayoutActivity {
	private static final String PHONE = "010-55550100";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_service_page);

		findViewById(R.id.contact_service_fanhui).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.contact_service_call).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_CALL starts the call directly instead of opening the dialer, and Android
				// allows it only with the CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:" + PHONE));
				startActivity(intent);
			}
		});
	}
}
