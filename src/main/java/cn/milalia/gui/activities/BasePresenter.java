package cn.milalia.gui.activities;

/** 横屏有背景页的界面控制类（BackdropActivity的横屏一组） */
public abstract class BasePresenter extends BackdropPresenter {

}
