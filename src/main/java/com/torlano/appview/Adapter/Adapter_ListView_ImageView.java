/*
 * Supplies image views for an AdapterView: it inflates each view once, caches it in a
 * caller-supplied list and loads its picture from the matching URL through the shared
 * CU_VolleyTool. An empty URL list still yields one slot, which is shown as a view with no image
 * loaded.
 */
package com.torlano.appview.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torlano.shequbao.R;
import com.torlano.webclient.CU_VolleyTool;

import java.util.ArrayList;
import java.util.List;

public class Adapter_ListView_ImageView extends BaseAdapter {

    private Context context;
    private List<View> imageArray;
    private List<String> imageUrls = new ArrayList<String>();

    CU_VolleyTool volleyTool = null;


    public Adapter_ListView_ImageView(Context context, List<String> arrayUrls, ArrayList<View> imageListView) {
        this.context = context;
        imageUrls = arrayUrls;
        imageArray = imageListView;
        volleyTool = CU_VolleyTool.getInstance();
    }

    /**
     * Leaves the cache and the tool null, so getView returns null for the single slot that the
     * default empty URL list gives.
     */
    public Adapter_ListView_ImageView(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        if (imageUrls != null && imageUrls.size() == 0) {
            return 1;
        } else {
            return imageUrls.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        View view = null;

        if (imageArray != null) {
            // 缓存中还没有该位置的视图时，创建并加载图片
            if (imageArray.size() <= position) {
                view = LayoutInflater.from(context).inflate(R.layout.pic_item_center, null);

                ImageView img = (ImageView) view.findViewById(R.id.pic_item);
                if (position < imageUrls.size()) {
                    volleyTool.displayImageView(imageUrls.get(position), img, 0, 0);
                }
                // The view is appended at the current size. It lands at index position only when
                // positions are first requested in ascending order without gaps.
                imageArray.add(view);


            }
            view = imageArray.get(position);
        }


        return view;
    }
}
