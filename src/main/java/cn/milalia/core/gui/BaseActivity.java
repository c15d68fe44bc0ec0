/*
 * Base screen that chooses a presenter hook from the screen orientation at creation time and
 * reports a list layout mode from the system configuration.
 */
package cn.milalia.core.gui;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.mob.tools.FakeActivity;

/**
 * 所有界面的基类。onCreate按当前屏幕方向选择一组界面控制类：竖屏调用createAccountPresenter，
 * 横屏调用createMainPresenter，子类在super.onCreate()返回后即可使用它所创建的控制类。
 */
public class BaseActivity extends FakeActivity {

	/** 竖屏界面控制类的创建点，默认不做任何事 */
	protected void createAccountPresenter() {}

	/** 横屏界面控制类的创建点，默认不做任何事 */
	protected void createMainPresenter() {}

	@Override
	public void onCreate() {
		// Every orientation other than portrait, including an undefined one, goes to
		// createMainPresenter.
		if (getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
			createAccountPresenter();
		} else {
			createMainPresenter();
		}
	}

	/**
	 * 列表的排版方式
	 * @return 1 表示每行一张全宽的视频卡片（竖屏窄屏），2 表示紧凑的网格卡片（横屏或宽屏）
	 */
	public static int getLayoutMode() {
		// Reads the system Resources, not this screen's. For example, a 360 dp-wide portrait phone
		// gives 1, and a screen 600 dp or wider gives 2 in any orientation.
		Configuration conf = Resources.getSystem().getConfiguration();
		if (conf.orientation == Configuration.ORIENTATION_LANDSCAPE || conf.screenWidthDp >= 600) {
			return 2;
		}
		return 1;
	}
}
