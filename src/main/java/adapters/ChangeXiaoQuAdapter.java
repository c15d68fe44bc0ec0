/*
 * Reuses SelectXiaoQuAdapter unchanged; its constructor takes the list first and passes both on in
 * the parent's context-then-list order.
 */
package adapters;

import android.content.Context;

import entities.select_Entity;

import java.util.List;

/**
 * 切换小区的列表：小区名称、地址、图片，与选择小区的列表（SelectXiaoQuAdapter）相同。
 */
public class ChangeXiaoQuAdapter extends SelectXiaoQuAdapter {

	public ChangeXiaoQuAdapter(List<select_Entity> list, Context context) {
		super(context, list);
	}
}
