/*
 * Fetches one page of posts for the user's current xiaoqu and turns each post, with its images,
 * zan list and reviews, into nested SparseArray rows. sendData fills the query from userInfo and
 * starts an asynchronous GET. receiveData(JSONObject) records total_page and num_page and forwards
 * radio_list to receiveData(JSONArray), which builds the rows and calls the listener. Each post's
 * sub-lists are parsed in their own try blocks, so a missing or malformed sub-array leaves that
 * list empty or partly filled without dropping the post. The listener must be set before the reply
 * arrives.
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
 * 网络数据处理类
 * 
 */
public class MessageShoppingSearch extends AbstractMessage {
	private static final long serialVersionUID = 1235239733520937691L;
	private RequestParams params;
	private SparseArray<Object> respMsg;
	private ArrayList<SparseArray<Object>> msgReceive;
	private AsynRespListener listener;
	/**
	 * Endpoint used only when a class id is supplied.
	 */
	private String mySendUrlType = "http://www.neighborhood-app.example/linli/linli_list_an.php";
	public MessageShoppingSearch(Context context) {
		params = new RequestParams();
		respMsg = new SparseArray<Object>();
		this.context = context;
		this.mySendUrl = "http://www.neighborhood-app.example/linli/linli_index.php";
	}

	@Override
	public void setAsynRespListener(AsynRespListener listener) {
		this.listener = listener;
	}
	

	@Override
	public void sendData(BaseViewGroup msgData) {
		//添加默认参数
		String product_class_id = (String)msgData.getChildValue(R.id.tv_fragement_class);
		// The paging parameter is named page_num here, while the reply reports num_page.
		params.put("xiaoqu_id", userInfo.getCurrXiaoID());
		params.put("member_id", userInfo.getUserId());
		params.put("login_mark", userInfo.getLoginMark());
		params.put("page_num", userInfo.getPageIndex());
		String sendUrl = mySendUrl;
		// A null or empty class keeps the index endpoint; a value such as "2" sends class_id=2 to
		// mySendUrlType.
		if(product_class_id!=null&&!product_class_id.equals("")){
			params.put("class_id", product_class_id);
			 sendUrl = mySendUrlType;
		}
		restClient.get(sendUrl, params, jsonCallback);
	}

	/**
	 * Left empty; only the BaseViewGroup overload sends a request.
	 */
	@Override
	public void sendData(RequestParams msgData) {

	}

	@Override
	public void receiveData(String responseString) {

	}

	@Override
	public void receiveData(JSONObject responseJSON) {


		try {
		 // The paging counters are saved before radio_list is read.
		 userInfo.setTotalPage(responseJSON.getString("total_page"));
		 userInfo.setPageIndex(responseJSON.getString("num_page"));
		 receiveData(responseJSON.getJSONArray("radio_list"));
		} catch (JSONException e) {
			// null tells the listener that the reply lacked an expected key.
			listener.onAsynResp(null);
		}

	}

	@Override
	public void receiveData(JSONArray responseJSONArray) {
		try {

			// A new list for each reply, replacing the previous page's rows.
			msgReceive = new ArrayList<SparseArray<Object>>();
			int length = responseJSONArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject varObject = responseJSONArray.getJSONObject(i);
				SparseArray<Object> varMsg = new SparseArray<Object>();
				// These seven keys are required: a missing one throws to the outer catch and stops
				// parsing of the remaining posts.
				varMsg.put(R.id.tv_note_id, varObject.getString("bbs_id"));
				varMsg.put(R.id.tv_add_time, varObject.getString("add_time"));
				varMsg.put(R.id.tv_note_topic, varObject.getString("bbs_title"));
				varMsg.put(R.id.tv_note_content, varObject.getString("bbs_content"));
				varMsg.put(R.id.tv_user_id, varObject.getString("member_id"));
				varMsg.put(R.id.tv_user_name, varObject.getString("user_nick"));
				varMsg.put(R.id.iv_user_headimage, varObject.getString("member_photo"));
				// Each image becomes its own one-entry map under iv_grid_pic, so the list can feed
				// a grid of items.
				ArrayList<SparseArray<Object>> imageUrls = new ArrayList<SparseArray<Object>>();
				// Inner catch: a post without bbs_images gets an empty list, and an error partway
				// keeps the images read so far.
				try {
					JSONArray imageArray = varObject.getJSONArray("bbs_images");
					for (int j = 0; j < imageArray.length(); j++) {
						SparseArray<Object> rMsg = new SparseArray<Object>();
						rMsg.put(R.id.iv_grid_pic, imageArray.getJSONObject(j).getString("radio_image_url"));
						imageUrls.add(rMsg);
					}
				} catch (JSONException e) {
					
				}
				varMsg.put(R.id.gv_note_pic, imageUrls);
				// Zan entries reuse iv_grid_pic for the photo and add the member id under
				// tv_ok_member_id.
				ArrayList<SparseArray<Object>> zanUrls = new ArrayList<SparseArray<Object>>();
				try {
					JSONArray imageArray = varObject.getJSONArray("zan_list");
					for (int j = 0; j < imageArray.length(); j++) {
						SparseArray<Object> rMsg = new SparseArray<Object>();
						rMsg.put(R.id.iv_grid_pic, imageArray.getJSONObject(j).getString("zan_member_photo"));
						rMsg.put(R.id.tv_ok_member_id, imageArray.getJSONObject(j).getString("zan_member_id"));
						zanUrls.add(rMsg);
					}
				} catch (JSONException e) {
				
				}
				varMsg.put(R.id.gv_ok_list, zanUrls);
				
				// Reviews reuse the post-level keys tv_user_id, iv_user_headimage, tv_user_name
				// and tv_note_content, but in their own maps, so they do not overwrite the post's
				// values.
				ArrayList<SparseArray<Object>> reviewMsg = new ArrayList<SparseArray<Object>>();
				try {
					JSONArray reviewArray = varObject.getJSONArray("review_list");
					 for(int j=0;j<reviewArray.length();j++){
							JSONObject varReviewObject = reviewArray.getJSONObject(j);
							SparseArray<Object> rMsg = new SparseArray<Object>();
							rMsg.put(R.id.tv_user_id, varReviewObject.getString("review_member_id"));
							rMsg.put(R.id.iv_user_headimage, varReviewObject.getString("review_member_photo"));
							rMsg.put(R.id.tv_user_name, varReviewObject.getString("review_member_nick"));
							// to_member_id is kept under tv_answer_user_id.
							rMsg.put(R.id.tv_answer_user_id, varReviewObject.getString("to_member_id"));
							String respContent = varReviewObject.getString("review_content");
							rMsg.put(R.id.tv_note_content, respContent);
							reviewMsg.add(rMsg);
							
					 }
				}
				 catch(JSONException e){
				}
				varMsg.put(R.id.lv_all_note, reviewMsg);
				
				msgReceive.add(varMsg);
			}
			// Stored only if every post parsed.
			respMsg.put(R.id.baselistview, msgReceive);
		 

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Also called after an outer parse error, with respMsg as earlier calls left it.
		listener.onAsynResp(respMsg);

	}
	

	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, String responseString) {
		// Only logged; an HTTP failure produces no listener callback.
		Log.i("MessageShoppingSearch", "exception" + throwable.toString());

	}

	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		Log.i("MessageShoppingSearch", "exception" + throwable.toString());
	}

	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONArray errorResponse) {
		Log.i("MessageShoppingSearch", "exception" + throwable.toString());
	}

		
}
