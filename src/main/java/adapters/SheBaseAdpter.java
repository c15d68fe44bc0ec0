/*
 * Keeps the caller's list by reference and hands each row's construction to the subclass's
 * getItemView, along with the data, one shared inflater and the context. A null list counts as
 * empty. loadImage gives subclasses one way to fill an image view from a URL.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 通用列表适配器：数据就是调用方传进来的那个列表（调用方改了列表后 notifyDataSetChanged），
 * 子类只写每一行的 getItemView。
 */
public abstract class SheBaseAdpter<T> extends BaseAdapter {

    protected List<T> mData;
    protected Context mContext;
    private LayoutInflater mInflater;

    public SheBaseAdpter(List<T> mData, Context mContext) {
        this.mData = mData;
        this.mContext = mContext;
        // Made once from the context and passed to every getItemView call.
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Only the count guards against null. getItem assumes a list exists, but with a null list
        // the count of 0 means the list view asks for no rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent, mData, mInflater, mContext);
    }

    public abstract View getItemView(int position, View convertView, ViewGroup parent, List<T> data,
            LayoutInflater inflater, Context context);

    /**
     * 把网络图片加载到 imageView；地址为空时清掉复用行上原来的图片。
     */
    public void loadImage(ImageView imageView, String url) {
        // A blank or whitespace-only URL such as "  " takes this branch and never reaches
        // load(url).
        if (url == null || url.trim().length() == 0) {
            // Picasso 对空串会抛异常，null 则只取消旧请求并清空图片
            Picasso.with(mContext).load((String) null).into(imageView);
            return;
        }
        Picasso.with(mContext).load(url).into(imageView);
    }
}
