/*
 * Binds one neighbourhood post per row: author, time, title, text and avatar, plus three nested
 * adapters built from the post's JSON strings for images, likes and comments. The buttons and
 * nested lists route the user's actions. Likes and deletions are posted to the server, and their
 * outcome is broadcast on the default EventBus as IsEvent or IsDelectEvent. Commenting opens
 * LinliReviewPop, and tapping an image opens LinliImageChangActivity at that image. Login values
 * are cached in the constructor, so an empty login_mark counts as logged out for the adapter's
 * whole lifetime.
 */
package com.shop.Linli;

import adapters.SheBaseAdpter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shop.jifen.JiFenJson;
import com.shop.jifen.ShequbaoJson;
import com.torlano.MyView.MyGridView;
import com.torlano.MyView.MyListView;
import com.torlano.shequbao.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import me.Login;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import sql.SharedPreUtil;
import sql.SharedPreUtils;

public class LinliFragmentAdapter extends SheBaseAdpter<LinliDate> {

	private Activity activity;
	private final String member_id;
	private final String login_mark;
	private final String xiaoqu_id;
	private final String city_id;

	/**
	 * Reads member_id and login_mark through SharedPreUtils and the area ids through SharedPreUtil
	 * only once; every later click uses these final copies.
	 */
	public LinliFragmentAdapter(List mData, Context mContext, Activity activity) {
		super(mData, mContext);
		this.activity = activity;
		member_id = SharedPreUtils.getString(mContext, "member_id", "");
		login_mark = SharedPreUtils.getString(mContext, "login_mark", "");
		xiaoqu_id = SharedPreUtil.getString(mContext, "xiaoqu_id", "");
		city_id = SharedPreUtil.getString(mContext, "city_id", "");
	}

	@Override
	public View getItemView(final int position, View convertView, ViewGroup parent, final List<LinliDate> data,
			LayoutInflater inflater, final Context mContext) {
		// A fresh row is inflated on every call, so each listener below is bound to this
		// position's data.
		convertView = inflater.inflate(R.layout.linli_adapter_item, null);
		TextView tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
		TextView tv_add_time = (TextView) convertView.findViewById(R.id.tv_add_time);
		TextView tv_note_topic = (TextView) convertView.findViewById(R.id.tv_note_topic);
		TextView tv_note_content = (TextView) convertView.findViewById(R.id.tv_note_content);
		SimpleDraweeView login_after = (SimpleDraweeView) convertView.findViewById(R.id.login_after);
		MyGridView gv_note_pic = (MyGridView) convertView.findViewById(R.id.gv_note_pic);
		MyGridView gv_ok_list = (MyGridView) convertView.findViewById(R.id.gv_ok_list);
		MyListView lv_all_note = (MyListView) convertView.findViewById(R.id.lv_all_note);
		Button bt_ok = (Button) convertView.findViewById(R.id.bt_ok);
		final Button bt_write_note = (Button) convertView.findViewById(R.id.bt_write_note);
		Button bt_delete_note = (Button) convertView.findViewById(R.id.bt_delete_note);
		tv_user_name.setText(data.get(position).getUser_nick());
		tv_add_time.setText(data.get(position).getAdd_time());
		tv_note_content.setText(data.get(position).getBbs_content());
		tv_note_topic.setText(data.get(position).getBbs_title());
		login_after.setImageURI(data.get(position).getMember_photo());
		// A my_bbs value of 0 hides the delete button; any other value shows it.
		if (data.get(position).getMy_bbs() == 0) {
			bt_delete_note.setVisibility(View.GONE);
		} else {
			bt_delete_note.setVisibility(View.VISIBLE);
		}
		// A member_zan value of 0 selects zan_pre; any other value selects zan_set.
		if (data.get(position).getMember_zan() == 0) {
			Drawable d = mContext.getResources().getDrawable(R.drawable.zan_pre);
			// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
			// minimum size first; without this the icon would not appear.
			d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
			bt_ok.setCompoundDrawables(d, null, null, null);
		} else {
			Drawable d = mContext.getResources().getDrawable(R.drawable.zan_set);
			d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
			bt_ok.setCompoundDrawables(d, null, null, null);
		}
		// Each nested adapter parses the post's raw string field through JiFenJson on every bind.
		LinliGridViewAdapter linliGridViewAdapter = new LinliGridViewAdapter(
				JiFenJson.BbsImagesBeanJson(data.get(position).getBbs_images()), mContext);
		gv_note_pic.setAdapter(linliGridViewAdapter);
		LinliGridviewZanAdapter linliGridviewZanAdapter = new LinliGridviewZanAdapter(
				JiFenJson.ZanlistBeanJson(data.get(position).getZan_list()), mContext);
		gv_ok_list.setAdapter(linliGridviewZanAdapter);
		LinliGridviewReviewAdapter linliGridviewReviewAdapter = new LinliGridviewReviewAdapter(
				JiFenJson.ReviewlistBeanJson(data.get(position).getReview_list()), mContext);
		lv_all_note.setAdapter(linliGridviewReviewAdapter);
		// 赞
		bt_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The request is started on the UI thread. The result reaches the screen only
				// through the IsEvent posted by initokhttpzan.
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						 initokhttpzan(data.get(position).getBbs_id(), mContext);
					}
				});
			}
		});
		// 评论
		bt_write_note.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 判断是否登录
				if (login_mark.length() == 0) {
					// 未登录
					Toast.makeText(mContext, "请登录", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(mContext, Login.class);
					mContext.startActivity(intent);
				} else {
					// Logged in: opens the comment popup with to-member "0" and an empty nick,
					// which LinliGridviewReviewAdapter shows as a plain comment rather than a
					// reply.
					LinliReviewPop.showPopupLinliReview( v,  mContext,data.get(position).getBbs_id(), member_id,
							 login_mark,"0", "");
				}
			}
		}); 
		//设置评论点击事件
		lv_all_note.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int positionitem, long id) {
				// The review list is parsed again from the post's string and indexed by the tapped
				// row to get the reply target. Unlike the comment button, this path makes no login
				// check.
				String To_member_id = JiFenJson.ReviewlistBeanJson(data.get(position).getReview_list()).get(positionitem).
						getReview_member_id();
				String To_member_nick= JiFenJson.ReviewlistBeanJson(data.get(position).getReview_list()).get(positionitem).
						getReview_member_nick();
				LinliReviewPop.showPopupLinliReview( view,  mContext,data.get(position).getBbs_id(), member_id,
						 login_mark,To_member_id, To_member_nick);
			}
		});
		//删除
		bt_delete_note.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletion is sent without a login check here; the result arrives as an
				// IsDelectEvent.
				initokhttpdelete(data.get(position).getBbs_id());
			}
		});

		//图片展示
		gv_note_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
				Intent intent=new Intent(mContext,LinliImageChangActivity.class);
				// Passes the whole images JSON string and the tapped index.
				// LinliImageChangActivity parses the string again and opens on that page, e.g.
				// tapping the second thumbnail sends 1.
				intent.putExtra("imgUrl",data.get(position).getBbs_images());
				intent.putExtra("flag",i);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Checks the cached login first: with an empty login_mark it shows a toast and opens Login
	 * instead of sending. radio_id is the post's bbs_id.
	 */
	private void initokhttpzan(String radio_id, Context context) {
		if (login_mark.length() == 0) {
			// 未登录
			Toast.makeText(context, "请登录", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(context, Login.class);
			context.startActivity(intent);
		} else {
			OkHttpUtils.post().url("http://www.neighborhood.example/linli/linli_zan_add.php").addParams("member_id", member_id)
					.addParams("login_mark", login_mark).addParams("radio_id", radio_id)
					.build().execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e, int id) {
						}

						@Override
						public void onResponse(String response, int id) {
							// Broadcasts the true or false result of ShequbaoJson.IsSucess. The
							// row itself is not updated here, so any refresh depends on the
							// event's subscribers.
							EventBus.getDefault().post(new IsEvent(ShequbaoJson.IsSucess(response)));
						}
					});
		}
	}
	/**
	 * Sends the post id as linli_id and broadcasts the IsSucess result as an IsDelectEvent.
	 */
	private void initokhttpdelete(String radio_id) {
		OkHttpUtils.post().url("http://www.neighborhood.example/linli/linli_delete.php").addParams("member_id", member_id)
				.addParams("login_mark", login_mark).addParams("linli_id", radio_id)
				.build().execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
					}
					@Override
					public void onResponse(String response, int id) {
						Log.w("tag",response);
						EventBus.getDefault().post(new IsDelectEvent(ShequbaoJson.IsSucess(response)));
					}
				});
	}
}
