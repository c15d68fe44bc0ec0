package cn.milalia.gui.activities.account;

/**
 * 竖屏的登录或者注册界面：与横屏的登录注册界面相同（同一个表单视图、同样的检查与接口调用）
 */
public class SigninActivity extends cn.milalia.gui.activities.main.SigninActivity {

}
