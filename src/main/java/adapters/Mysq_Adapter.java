/*
 * Shows the user's communities as rows holding a name, an address and a photo that loads in the
 * background. getView reuses recycled rows through a ViewHolder stored as the view tag. clear and
 * addAll change the list passed to the constructor and then redraw the list, so the adapter and
 * its caller always see the same data.
 */
package adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlano.shequbao.R;
import com.torlano.webclient.CU_VolleyTool;

import entities.Wo_03_Entity;

import java.util.Collection;
import java.util.List;

public class Mysq_Adapter extends BaseAdapter {
    private Context context;
    private List<Wo_03_Entity> list;
    CU_VolleyTool cu_VolleyTool;

    /**
     * The list is stored by reference rather than copied, so changes made by the caller show up
     * after notifyDataSetChanged.
     */
    public Mysq_Adapter(Context context, List<Wo_03_Entity> list) {
        this.context = context;
        this.list = list;
        cu_VolleyTool = CU_VolleyTool.getInstance();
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
            // Inflated without a parent; the holder is attached as the tag so later binds reuse
            // the cached views.
            convertView = LayoutInflater.from(context).inflate(R.layout.myshequ_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        Wo_03_Entity wo_03_entity = list.get(position);
        // Empty fields are cleared, so a reused row does not keep old text.
        if (!TextUtils.isEmpty(wo_03_entity.getXiaoqu_name())) {
            holder.sq_dq_title.setText(wo_03_entity.getXiaoqu_name());
        } else {
            holder.sq_dq_title.setText("");
        }
        if (!TextUtils.isEmpty(wo_03_entity.getXiaoqu_address())) {
            holder.sq_dq_comment.setText(wo_03_entity.getXiaoqu_address());
        } else {
            holder.sq_dq_comment.setText("");
        }
        // The placeholder background is set and the old image cleared on every bind, so a recycled
        // row shows the placeholder until its photo arrives, or keeps it when there is no URL.
        holder.sq_dq_im.setBackgroundResource(R.drawable.icon_default);
        holder.sq_dq_im.setImageDrawable(null);
        if (!TextUtils.isEmpty(wo_03_entity.getXiaoqu_photo())) {
            // Loaded through the shared CU_VolleyTool with 0, 0 passed as the size arguments.
            cu_VolleyTool.displayImageView(wo_03_entity.getXiaoqu_photo(), holder.sq_dq_im, 0, 0);
        }
        return convertView;
    }

    /**
     * 清空
     */
    public void clear() {
        // Empties the shared list and tells the list view to redraw with no rows.
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * 添加
     */
    public void addAll(Collection<? extends Wo_03_Entity> agrLists) {
        // Appends to the end of the shared list in the collection's order, then redraws.
        list.addAll(agrLists);
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        private ImageView sq_dq_im;
        private TextView sq_dq_title;
        private TextView sq_dq_comment;

        public ViewHolder(View view) {
            sq_dq_im = (ImageView) view.findViewById(R.id.sq_dq_im);
            sq_dq_title = (TextView) view.findViewById(R.id.sq_dq_title);
            sq_dq_comment = (TextView) view.findViewById(R.id.sq_dq_comment);
        }
    }
}
