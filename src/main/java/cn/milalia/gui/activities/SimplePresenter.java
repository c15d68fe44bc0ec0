package cn.milalia.gui.activities;

/** DismissAwareActivity中不关心关闭通知的界面控制类 */
public abstract class SimplePresenter extends DismissPresenter {

}
