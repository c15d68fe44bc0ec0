/*
 * Shows community search results in the same row layout used for community selection: a name, an
 * address and a picture loaded by Picasso over the estate_bg placeholder. Content comes from the
 * list passed to the constructor, which is kept by reference; the adapter has no clear or addAll,
 * so a caller changes the rows by editing that list and calling notifyDataSetChanged.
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

import entities.so_Entity;

import java.util.List;

public class SoXiaoQuAdapter extends BaseAdapter {
    private List<so_Entity> list;
    private Context context;

    /**
     * The arguments come list first, then context; the list is stored by reference.
     */
    public SoXiaoQuAdapter(List<so_Entity> list, Context context) {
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
            // attachToRoot false lets the row take the parent's layout params while the list view
            // adds it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.select_xiaoqu_listview_item, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.xiaoqu_name.setText(list.get(position).getXiaoqu_name());
        viewHolder.xiaoqu_address.setText(list.get(position).getXiaoqu_address());
        // The placeholder background is set on each bind, so it shows whenever the picture is
        // empty or still loading.
        viewHolder.default_imageView.setBackgroundResource(R.drawable.estate_bg);
        // Without a URL no load is started, so a reused row's pending load is cancelled and its
        // picture cleared, leaving the placeholder background.
        if (!TextUtils.isEmpty(list.get(position).getXiaoqu_pic_url())) {
            // Only this branch sets visibility; the no-URL branch leaves it as it is.
            viewHolder.default_imageView.setVisibility(View.VISIBLE);
            Picasso.with(context).load(list.get(position).getXiaoqu_pic_url()).into(viewHolder.default_imageView);
        } else {
            Picasso.with(context).cancelRequest(viewHolder.default_imageView);
            viewHolder.default_imageView.setImageDrawable(null);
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
}
