/*
 * Shows the about_shequ layout, and its about_fanhui view closes the screen and returns to the
 * activity that started it.
 */
package person_center;

import android.os.Bundle;
import android.view.View;

import com.torlano.shequbao.R;

import custom.auto_layout.AutoLayoutActivity;

public class About_sqb extends AutoLayoutActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_shequ);
		findViewById(R.id.about_fanhui).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
