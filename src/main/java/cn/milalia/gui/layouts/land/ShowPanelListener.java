/*
 * Click handler that makes the profile's edit panel visible.
 */
package cn.milalia.gui.layouts.land;

import android.view.View;

/** 编辑操作的点击事件 */
class ShowPanelListener implements View.OnClickListener {
	
	SrecProfileConfigInfoLand profile;
	
	ShowPanelListener(SrecProfileConfigInfoLand profile) {
		this.profile = profile;
	}
	
	@Override
	public void onClick(View v) {
		profile.editPanel.setVisibility(View.VISIBLE);
	}
	
}
