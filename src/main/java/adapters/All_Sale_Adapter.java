/*
 * Shows one row per big category with its name, picture and a nested grid of its small categories;
 * tapping a grid cell opens Business_ShiLiu_ComeIn for that small category. getView builds a fresh
 * All_Sale_Adapter_01 for the row's small-category list on every bind and hands it to the row's
 * XGridView, replacing the one from the recycled row. Pictures are loaded through the
 * CU_VolleyTool instance taken in the constructor, and rows are recycled through a ViewHolder kept
 * as the view's tag.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import business.Business_ShiLiu_ComeIn;

import com.torlano.shequbao.R;
import com.torlano.webclient.CU_VolleyTool;

import entities.All_Sale_Entity_02;
import entities.All_Sale_Entity_03;

import java.util.List;

import person_center.All_Sale_Adapter_01;

import shouye.XGridView;

public class All_Sale_Adapter extends BaseAdapter {
    private Context context;
    private List<All_Sale_Entity_02> list;
    /**
     * Holds only the grid adapter made by the latest getView call; each row's grid keeps its own
     * adapter through setAdapter.
     */
    private All_Sale_Adapter_01 adapter_01;
    CU_VolleyTool tool;

    public All_Sale_Adapter(Context context, List<All_Sale_Entity_02> list) {
        this.context = context;
        this.list = list;
        this.tool = CU_VolleyTool.getInstance();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the root layout parameters of the item layout are
            // not resolved against the list view.
            convertView = LayoutInflater.from(context).inflate(R.layout.all_sale_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        All_Sale_Entity_02 entity_02 = list.get(position);
        entity_02.getBig_class_id();
        String big_class_name = entity_02.getBig_class_name();
        String big_class_pic = entity_02.getBig_class_pic();
        final List<All_Sale_Entity_03> entity_03s = entity_02.getList();
        // Empty name or picture clears it, so a recycled row does not keep the previous row's text
        // or image.
        if (!TextUtils.isEmpty(big_class_name)) {
            holder.bus_item_big_class_name.setText(big_class_name);
        } else {
            holder.bus_item_big_class_name.setText("");
        }
        if (!TextUtils.isEmpty(big_class_pic)) {
            tool.displayImageView(big_class_pic, holder.bus_item_big_class_pic, 0, 0);
        } else {
            holder.bus_item_big_class_pic.setImageDrawable(null);
        }
        // A new grid adapter is made for every bind, so a recycled row shows only the current
        // category's small categories.
        adapter_01 = new All_Sale_Adapter_01(context, entity_03s);
        holder.bus_gridView.setAdapter(adapter_01);
        // The listener is replaced on each bind, and it reads the clicked entity from the grid's
        // own adapter rather than from entity_03s, so it follows whatever adapter the grid holds
        // at click time.
        holder.bus_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                All_Sale_Entity_03 entity_03 = (All_Sale_Entity_03) adapterView.getAdapter().getItem
                        (position );
                String small_class_id = entity_03.getSmall_class_id();
                String small_class_name = entity_03.getSmall_class_name();
                Intent intent = new Intent(context,Business_ShiLiu_ComeIn.class);
                // small_class_id must be a decimal integer string or parseInt throws
                // NumberFormatException; for example "12" becomes 12 and goes into the extras as
                // class_id, with the small class name under "yule".
                int class_id = Integer.parseInt(small_class_id);
                Bundle bundle = new Bundle();
                bundle.putInt("class_id",class_id);
                bundle.putString("yule",small_class_name);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the grid, picture and name views of one row, looked up once when the row is inflated.
     */
    class ViewHolder {
        /**
         * 自定义的GridView
         */
        private XGridView bus_gridView;
        /**
         * 大类的图片
         */
        private ImageView bus_item_big_class_pic;
        /**
         * 大类的名称
         */
        private TextView bus_item_big_class_name;

        public ViewHolder(View view) {
            bus_gridView = (XGridView) view.findViewById(R.id.bus_gridView);
            bus_item_big_class_pic = (ImageView) view.findViewById(R.id.bus_item_big_class_pic);
            bus_item_big_class_name = (TextView) view.findViewById(R.id.bus_item_big_class_name);
        }
    }
}
