/*
 * Housekeeping order detail screen: a back control that finishes the activity and a container into
 * which a HomeMaking_Fragment is placed on creation.
 */
package person_center;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.torlano.shequbao.R;

import custom.auto_layout.AutoLayoutActivity;

/**
 * 家政订单详情
 *
 */
public class Orderfo_GoodsActivity_1 extends AutoLayoutActivity {
	private FragmentManager fm = getSupportFragmentManager();
	/**
	 * Begun as the field is initialised for each activity instance and committed once in onCreate;
	 * a transaction cannot be committed a second time.
	 */
	private FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderforgoods_1);
		findViewById(R.id.good_fanhui).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		fragmentTransaction.replace(R.id.fragmentmain, new HomeMaking_Fragment());
		fragmentTransaction.commit();
	}
}
