/*
 * Reuses the parent order-tab fragment, supplying its four child pages and relabelling the third
 * tab on the view the parent builds.
 */
package person_center;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlano.shequbao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 到家订单（家政服务）：四个标签页 Fragment_01..Fragment_04（jia_fuwu_order.php 的 order_type 1..4），
 * 放在 Orderfo_GoodsActivity_1 的 fragmentmain 里；标签栏与商城订单相同，第三个叫“服务中”。
 */
public class HomeMaking_Fragment extends Dingdan_Fragmeng {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The tab text can only be changed after super.onCreateView has returned the inflated view
		// that holds dingdan_tab_3.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		((TextView) view.findViewById(R.id.dingdan_tab_3)).setText(R.string.sm_tab_serving);
		return view;
	}

	@Override
	protected List<Fragment> pages() {
		// Each call builds a new list of four new fragment instances.
		List<Fragment> list = new ArrayList<Fragment>();
		list.add(new Fragment_01());
		list.add(new Fragment_02());
		list.add(new Fragment_03());
		list.add(new Fragment_04());
		return list;
	}
}
