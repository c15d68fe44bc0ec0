package cn.milalia.gui.activities;

import cn.milalia.core.gui.BasePresenter;

/** FinishAwareActivity的界面控制类，在宿主关闭前得到onFinish通知 */
public abstract class FinishAwarePresenter extends BasePresenter<FinishAwareActivity> {

	/** 宿主关闭前调用，默认不做任何事 */
	public void onFinish() {}
}
