package homepage;

import business.Fragment_ViewPager_01;

/**
 * 首页分类滑页的第一页：与"淘"页的第一页分类图标相同（business.Fragment_ViewPager_01），
 * 每个图标带 class_id 和 yule 打开 Business_ShiLiu_ComeIn。
 */
public class Home_Fragment_vp01 extends Fragment_ViewPager_01 {
}
