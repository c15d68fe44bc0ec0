package cn.milalia.gui.activities;

/** FinishAwareActivity中显示列表的界面控制类 */
public abstract class ListPresenter extends FinishAwarePresenter {

}
