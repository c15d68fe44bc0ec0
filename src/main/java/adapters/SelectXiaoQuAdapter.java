/*
 * Lists communities the user can pick from, showing a name, an address and a picture that Picasso
 * loads over a placeholder background. Each bind sets all three views, so recycled rows carry
 * nothing over from the row they showed before. clear and addAll change the list passed to the
 * constructor, which is kept by reference, and then redraw the list.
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

import com.squareup.picasso.Picasso;
import com.torlano.shequbao.R;

import entities.select_Entity;

import java.util.Collection;
import java.util.List;

public class SelectXiaoQuAdapter extends BaseAdapter {
    private List<select_Entity> list;
    private Context context;

    /**
     * The list is stored by reference, so the caller and this adapter share one list.
     */
    public SelectXiaoQuAdapter(Context context, List<select_Entity> list) {
        this.list = list;
        this.context = context;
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
            // Inflating with the parent but attachToRoot false gives the row the parent's layout
            // params without adding it to the parent twice.
            convertView = LayoutInflater.from(context).inflate(R.layout.select_xiaoqu_listview_item, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        // Name and address are set straight from the entity with no empty check, so every bind
        // replaces the row's old text.
        viewHolder.xiaoqu_name.setText(list.get(position).getXiaoqu_name());
        viewHolder.xiaoqu_address.setText(list.get(position).getXiaoqu_address());
        // The estate_bg background stays behind the image view and shows while the image is empty
        // or still loading.
        viewHolder.default_imageView.setBackgroundResource(R.drawable.estate_bg);
        // Both branches make the image visible; a URL triggers a load, no URL clears the image.
        if (TextUtils.isEmpty(list.get(position).getXiaoqu_pic_url())) {
            // A row with no URL cancels any pending load and clears the image, so a recycled
            // row shows only the placeholder.
            Picasso.with(context).cancelRequest(viewHolder.default_imageView);
            viewHolder.default_imageView.setImageDrawable(null);
            viewHolder.default_imageView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.default_imageView.setVisibility(View.VISIBLE);
            Picasso.with(context).load(list.get(position).getXiaoqu_pic_url()).into(viewHolder.default_imageView);
        }
        return convertView;
    }

    private static class ViewHolder {
        private ImageView default_imageView;

        private TextView xiaoqu_name, xiaoqu_address;

        public ViewHolder(View view) {
            default_imageView = (ImageView) view.findViewById(R.id.default_imageView);
            xiaoqu_name = (TextView) view.findViewById(R.id.xiaoqu_name);
            xiaoqu_address = (TextView) view.findViewById(R.id.xiaoqu_address);
        }
    }

    /**
     * 清空
     */
    public void clear() {
        // Empties the shared list and redraws with no rows.
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * 添加
     */
    public void addAll(Collection<? extends select_Entity> agrLists) {
        // Appends the new entries in order after the existing ones, then redraws.
        list.addAll(agrLists);
        notifyDataSetChanged();
    }
}
