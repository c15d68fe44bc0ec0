/*
 * Renders each comment on a post with the commenter's avatar, nick and text, and puts the target's
 * nick in front of replies.
 */
package com.shop.Linli;

import adapters.SheBaseAdpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torlano.shequbao.R;

import java.util.List;

public class LinliGridviewReviewAdapter extends SheBaseAdpter<LinliDate.ReviewlistBean> {

    public LinliGridviewReviewAdapter(List<LinliDate.ReviewlistBean> mData, Context mContext) {
        super(mData, mContext);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, List<LinliDate.ReviewlistBean> data, LayoutInflater inflater, Context mContext) {
        convertView = inflater.inflate(R.layout.linli_gridview_reviewlist_adapter_item, null);
        SimpleDraweeView linli_girdview_review_iv = (SimpleDraweeView) convertView.findViewById(R.id.linli_girdview_review_iv);
        TextView linli_girdview_review_tv_context = (TextView) convertView.findViewById(R.id.linli_girdview_review_tv_context);
        TextView linli_girdview_review_tv_name = (TextView) convertView.findViewById(R.id.linli_girdview_review_tv_name);
        // A To_member_id of "0" marks a plain comment, which is what the comment button in
        // LinliFragmentAdapter sends. Any other id is a reply, e.g. nick A and content hi give
        // 回复@A:hi.
        if (data.get(position).getTo_member_id().equals("0")) {
            linli_girdview_review_tv_context.setText(data.get(position).getReview_content());
        } else {
            linli_girdview_review_tv_context.setText("回复@" + data.get(position).getTo_member_nick() + ":" +
                    data.get(position).getReview_content());
        }
        // Name and avatar are always the commenter's, even for replies.
        linli_girdview_review_tv_name.setText(data.get(position).getReview_member_nick());
        linli_girdview_review_iv.setImageURI(data.get(position).getReview_member_photo());
        return convertView;
    }
}
