package custom.auto_layout;

import android.support.v4.app.FragmentActivity;

/**
 * 各界面的基类。FragmentActivity 让子类可以用 getSupportFragmentManager() 管理 support 包的
 * Fragment；不需要 AppCompat 主题。
 */
public class AutoLayoutActivity extends FragmentActivity {
}
