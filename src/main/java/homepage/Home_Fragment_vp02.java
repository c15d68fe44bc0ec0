package homepage;

import business.Fragment_ViewPager_02;

/**
 * 首页分类滑页的第二页：与"淘"页的第二页分类图标相同（business.Fragment_ViewPager_02）。
 */
public class Home_Fragment_vp02 extends Fragment_ViewPager_02 {
}
