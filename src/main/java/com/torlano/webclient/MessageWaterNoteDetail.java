/*
 * Fetches a single post by id and flattens it into one SparseArray for the listener: first the
 * top-level fields, then the image, zan and review lists. sendData sends the credentials plus
 * linli_id. The reply enters receiveData(JSONObject), which reads the post fields straight from
 * the reply object rather than from a nested array. Each sub-list has its own try, so a missing
 * array leaves an empty list, while a missing top-level field skips everything after it. respMsg
 * is one map reused across calls, so keys that are not rewritten keep their earlier values.
 */
package com.torlano.webclient;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.loopj.android.http.RequestParams;
import com.torlano.listener.AsynRespListener;
import com.torlano.shequbao.R;
import com.torlano.shequbao.base.BaseViewGroup;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取通告详情列表的内容
 * 
 */
public class MessageWaterNoteDetail extends AbstractMessage {
	private static final long serialVersionUID = 6812570633039941559L;
	private RequestParams params;
	private SparseArray<Object> respMsg;
	private AsynRespListener listener;
	public MessageWaterNoteDetail(Context context) {
		params = new RequestParams();
		respMsg = new SparseArray<Object>();
		this.context = context;
		this.mySendUrl = "http://www.neighborhood-app.example/linli/linli_show.php";
	}

	@Override
	public void setAsynRespListener(AsynRespListener listener) {
		this.listener = listener;
	}
	

	@Override
	public void sendData(BaseViewGroup msgData) {
	
		params.put("member_id", userInfo.getUserId());
		params.put("login_mark", userInfo.getLoginMark());
		// The cast expects tv_note_id to hold a String.
		params.put("linli_id",(String) msgData.getChildValue(R.id.tv_note_id));
		// The reply arrives later through jsonCallback.
		restClient.get(mySendUrl, params, jsonCallback);
	}

	@Override
	public void sendData(RequestParams msgData) {

	}

	@Override
	public void receiveData(String responseString) {

	}

	@Override
	public void receiveData(JSONObject responseJSON) {


		try {
			// These seven fields are required; a missing one jumps to the outer catch and skips
			// all the sub-lists.
			respMsg.put(R.id.tv_note_id, responseJSON.getString("bbs_id"));
			respMsg.put(R.id.tv_add_time, responseJSON.getString("add_time"));
			respMsg.put(R.id.tv_note_topic, responseJSON.getString("bbs_title"));
			respMsg.put(R.id.tv_note_content, responseJSON.getString("bbs_content"));
			respMsg.put(R.id.tv_user_id, responseJSON.getString("member_id"));
			respMsg.put(R.id.tv_user_name, responseJSON.getString("user_nick"));
			respMsg.put(R.id.iv_user_headimage, responseJSON.getString("member_photo"));
		
			// Each image is a one-entry map under iv_grid_pic; an error keeps the images read so
			// far.
			ArrayList<SparseArray<Object>> imageUrls = new ArrayList<SparseArray<Object>>();
			try {
				JSONArray imageArray = responseJSON.getJSONArray("bbs_images");
				for (int j = 0; j < imageArray.length(); j++) {
					SparseArray<Object> rMsg = new SparseArray<Object>();
					rMsg.put(R.id.iv_grid_pic, imageArray.getJSONObject(j).getString("radio_image_url"));
					imageUrls.add(rMsg);
				}
			} catch (JSONException e) {
				
			}
			respMsg.put(R.id.gv_note_pic, imageUrls);
			// Zan maps hold the photo under iv_grid_pic and the member id under tv_ok_member_id.
			ArrayList<SparseArray<Object>> zanUrls = new ArrayList<SparseArray<Object>>();
			try {
				JSONArray imageArray = responseJSON.getJSONArray("zan_list");
				for (int j = 0; j < imageArray.length(); j++) {
					SparseArray<Object> rMsg = new SparseArray<Object>();
					rMsg.put(R.id.iv_grid_pic, imageArray.getJSONObject(j).getString("zan_member_photo"));
					rMsg.put(R.id.tv_ok_member_id, imageArray.getJSONObject(j).getString("zan_member_id"));
					zanUrls.add(rMsg);
				}
			} catch (JSONException e) {
			
			}
			respMsg.put(R.id.gv_ok_list, zanUrls);
			
			// Reviews use the same key ids as the post, but in separate maps.
			ArrayList<SparseArray<Object>> reviewMsg = new ArrayList<SparseArray<Object>>();
			try {
				JSONArray reviewArray = responseJSON.getJSONArray("review_list");
				 for(int j=0;j<reviewArray.length();j++){
						JSONObject varReviewObject = reviewArray.getJSONObject(j);
						SparseArray<Object> rMsg = new SparseArray<Object>();
						rMsg.put(R.id.tv_user_id, varReviewObject.getString("review_member_id"));
						rMsg.put(R.id.iv_user_headimage, varReviewObject.getString("review_member_photo"));
						rMsg.put(R.id.tv_user_name, varReviewObject.getString("review_member_nick"));
						// Read and discarded, so a review without to_member_id still throws and
						// ends the review list at that point; it is not stored here.
						varReviewObject.getString("to_member_id");
						String respContent = varReviewObject.getString("review_content");
						rMsg.put(R.id.tv_note_content, respContent);
						reviewMsg.add(rMsg);
						
				 }
			}
			 catch(JSONException e){
			}
			// lv_all_note gets the reviews parsed before any error.
			respMsg.put(R.id.lv_all_note, reviewMsg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Called even after an outer failure; respMsg then holds the keys set before the error
			// plus anything left from an earlier reply.
			listener.onAsynResp(respMsg);

	}
	

	@Override
	public void receiveData(JSONArray responseJSONArray) {

	}

	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, String responseString) {
		// Closes the progress dialog and logs; the listener is not called.
		stopProgressDialog();

		Log.i("MessageWaterNote", "exception" + throwable.toString());

	}

	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		stopProgressDialog();

		Log.i("MessageWaterNote", "exception" + throwable.toString());
	}

	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONArray errorResponse) {
		stopProgressDialog();
		Log.i("MessageWaterNote", "exception" + throwable.toString());
	}
	
}
