/*
 * Lets a component be given the FakeActivity that hosts it.
 */
package cn.milalia.gui.activities;

import com.mob.tools.FakeActivity;

/** 需要持有宿主界面的组件 */
public interface FAUser {
	void setActivity(FakeActivity activity);
}
