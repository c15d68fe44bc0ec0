/*
 * Binds the note-screen rows to the base adapter's shared listeners. Four buttons route to the
 * click listener, and both the picture grid and the note list send item clicks to one item-click
 * listener. A caller may pass a ListViewItemClickListener to the base class and may store a
 * UserInfo on the adapter.
 */
package com.torlano.appview.Adapter;

import android.content.Context;
import android.view.View;

import com.torlano.listener.ListViewItemClickListener;
import com.torlano.shequbao.Data.UserInfo;
import com.torlano.shequbao.R;
import com.torlano.shequbao.base.BaseListViewAdapter;
import com.torlano.shequbao.base.BaseViewGroup;

/*
* 水单界面
*/
public class Adapter_ListView_WaterNote extends BaseListViewAdapter {
    public Adapter_ListView_WaterNote(Context context) {
        super(context);
    }

    public Adapter_ListView_WaterNote(Context context, ListViewItemClickListener listViewItemClickListener) {
        super(context, listViewItemClickListener);
    }

    /**
     * Nothing in this class reads it; it is only set and returned through the accessors.
     */
    private UserInfo varUser;

    public UserInfo getVarUser() {
        return varUser;
    }

    public void setVarUser(UserInfo varUser) {
        this.varUser = varUser;
    }

    @Override
    public void initListener(View convertView, BaseViewGroup currentViewGroup, int position) {
        currentViewGroup.setClickEvent(R.id.bt_ok, getOnClickListener());
        currentViewGroup.setClickEvent(R.id.bt_write_note, getOnClickListener());
        currentViewGroup.setClickEvent(R.id.bt_delete_note, getOnClickListener());
        currentViewGroup.setClickEvent(R.id.tv_add, getOnClickListener());
        currentViewGroup.setGridItemClickEvent(R.id.gv_note_pic, getOnItemClickListener());
        currentViewGroup.setListItemClickEvent(R.id.lv_all_note, getOnItemClickListener());
        super.initListener(convertView, currentViewGroup, position);
    }

}
