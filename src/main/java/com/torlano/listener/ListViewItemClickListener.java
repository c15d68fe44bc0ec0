package com.torlano.listener;

/**
 * 列表子项点击事件
 */
public interface ListViewItemClickListener {
    /**
     *
     * @param resourceID 监视控件ID
     * @param position 该控件所在子项位置
     * @param data 该控件需要传递的数据
     */
    public void onListViewItemClick(int resourceID,int position,String data);
}
