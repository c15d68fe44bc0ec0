package cn.milalia.gui.activities;

import cn.milalia.core.gui.BasePresenter;

/** BackdropActivity的界面控制类 */
public abstract class BackdropPresenter extends BasePresenter<BackdropActivity> {

}
