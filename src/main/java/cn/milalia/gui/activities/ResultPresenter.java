/*
 * Forwards the host's onFinish notification to beforeFinish, so subclasses override only that.
 */
package cn.milalia.gui.activities;

/** 在宿主关闭前通过beforeFinish设置返回结果的界面控制类 */
public abstract class ResultPresenter extends FinishAwarePresenter {

	/** 关闭前设置返回结果，默认不做任何事 */
	public void beforeFinish() {}

	@Override
	public void onFinish() {
		beforeFinish();
	}
}
