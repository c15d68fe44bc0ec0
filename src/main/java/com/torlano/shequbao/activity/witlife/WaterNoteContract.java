/*
 * A plain screen that shows a fixed posting-agreement title and closes when its back control is
 * tapped.
 */
package com.torlano.shequbao.activity.witlife;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torlano.shequbao.R;

public class WaterNoteContract extends Activity {
	private  TextView  ZhouBianXQ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.waternoteconract);
		ZhouBianXQ  = (TextView)findViewById(R.id.ZhouBianXQ);
		findViewById(R.id.ZhouBian_Fanhui).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The title is set in code, so it replaces any text the layout gives this view.
		ZhouBianXQ.setText("社区宝发帖协议");
		
	}

}
