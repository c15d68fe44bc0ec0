/*
 * Order detail screen: a back control that finishes the activity and a container into which a
 * Dingdan_Fragmeng is placed when the activity is created.
 */
package person_center;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.torlano.shequbao.R;
import com.torlano.shequbao.base.OnFragmentListener;

import custom.auto_layout.AutoLayoutActivity;

/**
 * 订单详情
 *
 */
public class Orderfo_GoodsActivity extends AutoLayoutActivity {
	private FragmentManager fm = getSupportFragmentManager();
	/**
	 * A transaction is begun once per activity instance as the field is initialised; it can be
	 * committed only once, so onCreate commits it a single time.
	 */
	private FragmentTransaction fragmentTransaction = getSupportFragmentManager()
			.beginTransaction();
	private OnFragmentListener fragmentCallActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderforgoods);
		findViewById(R.id.good_fanhui).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// replace removes whatever fragment the container holds before adding the new one.
		fragmentTransaction.replace(R.id.fragmentmain, new Dingdan_Fragmeng());
		fragmentTransaction.commit();

	}

}
