/*
 * Fetches the detail of one repair report and flattens it into a SparseArray keyed by view ids for
 * the listener. sendData sends the product id from the caller's view group as a GET parameter.
 * receiveData copies the report fields, derives the available action label from state_id, and
 * builds lists of per-row SparseArrays for the images and the progress trail. If any required
 * field is missing from the reply, the listener gets null instead.
 */
package com.torlano.webclient;

import android.content.Context;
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

public class MessageFixDetail extends AbstractMessage {
     
	private static final long serialVersionUID = -7030163202823888167L;
	private AsynRespListener listener;
	/**
	 * Kept between calls; put replaces product_id, so repeated sends carry only the latest id.
	 */
	private RequestParams params = new RequestParams();
	/**
	 * Reused across replies, so an entry set by an earlier reply, such as the image list or action
	 * label, stays when a later reply lacks it.
	 */
	private SparseArray<Object> respMsg =  new SparseArray<Object>();
	public MessageFixDetail(Context context) {
		super();
		this.context = context;
		mySendUrl = "http://www.neighborhood.example/wuye/baoxiu.php";
	}
	
	@Override
	public void setAsynRespListener(AsynRespListener listener) {
		this.listener = listener;	
	}
	
	@Override
	public void sendData(BaseViewGroup msgData) {
		params.put("product_id",msgData.getChildValue(R.id.tv_product_id) );
		restClient.get(mySendUrl, params,jsonCallback);
	}
	
	@Override
	public void receiveData(String response) {
		
	}

	@Override
	public void receiveData(JSONObject responseJSON) {
		try {
			respMsg.put(R.id.tv_fix_id, responseJSON.getString("baoxiu_id"));
			JSONObject msgObject = responseJSON.getJSONObject("baoxiu_all");
			respMsg.put(R.id.tv_fix_class, msgObject.getString("type_name"));
			respMsg.put(R.id.tv_fix_date, msgObject.getString("baoxiu_date"));
			respMsg.put(R.id.tv_fix_state, msgObject.getString("state_baoxiu"));
			respMsg.put(R.id.tv_fix_addr, msgObject.getString("xiaoqu_addr"));
			respMsg.put(R.id.tv_fix_username, msgObject.getString("ren"));
			respMsg.put(R.id.tv_user_phone, msgObject.getString("tel"));
			respMsg.put(R.id.tv_fix_content, msgObject.getString("content"));
			respMsg.put(R.id.tv_fix_pic_num, msgObject.getString("num_baoxiu_image"));
			respMsg.put(R.id.tv_fix_tel, msgObject.getString("wuye_tel_phone"));
			
            String varStr  = msgObject.getString("state_id");
            // States 101 and 501 both get the delete label, 201 gets cancel, and 301 and 401 both
            // get complete; any other state_id adds no tv_fix_operate entry.
            if(varStr.equals("101")){
            	 respMsg.put(R.id.tv_fix_operate, "删除报修");
            }else if(varStr.equals("201")){
            	 respMsg.put(R.id.tv_fix_operate, "取消报修");
            }else if(varStr.equals("301")){
            	 respMsg.put(R.id.tv_fix_operate, "完成报修");
            }else if(varStr.equals("401")){
            	 respMsg.put(R.id.tv_fix_operate, "完成报修");
            }else if(varStr.equals("501")){
            	 respMsg.put(R.id.tv_fix_operate, "删除报修");
            }
			

			// the image list is optional
			try {
				// A missing or malformed image list is caught here, leaving gv_note_pic unset
				// while the other fields are still delivered; each row holds one URL under
				// iv_grid_pic.
				JSONArray varArray = msgObject.getJSONArray("baoxiu_image_list");
				ArrayList<SparseArray<Object>> reviewMsg= new ArrayList<SparseArray<Object>>();
				for(int i = 0;i<varArray.length();i++){
					SparseArray<Object> varMsg = new SparseArray<Object>();
					varMsg.put(R.id.iv_grid_pic, varArray.getJSONObject(i).getString("baoxiu_image_url"));
					reviewMsg.add(varMsg);
				}
				respMsg.put(R.id.gv_note_pic, reviewMsg);
			} catch (JSONException e) {
			}
		
			// Unlike the image list, the action trail is required: if it is absent, the exception
			// reaches the outer catch and the listener gets null.
			JSONArray varArray = msgObject.getJSONArray("baoxiu_action");
			ArrayList<SparseArray<Object>> reviewMsg= new ArrayList<SparseArray<Object>>();
			for(int i = 0;i<varArray.length();i++){
				SparseArray<Object> varMsg = new SparseArray<Object>();
				JSONObject varObject = varArray.getJSONObject(i);
				varMsg.put(R.id.tv_trace_id, varObject.getString("action_id"));
				varMsg.put(R.id.tv_trace_time, varObject.getString("date_time"));
				varMsg.put(R.id.tv_trace_state, varObject.getString("title"));
				varMsg.put(R.id.tv_trace_content, varObject.getString("action_content"));
			
				reviewMsg.add(varMsg);
			}
			respMsg.put(R.id.lv_detail_trace, reviewMsg);
			
			listener.onAsynResp(respMsg);
		} catch (JSONException e) {
			listener.onAsynResp(null);
		}
		
	}

	@Override
	public void receiveData(JSONArray responseJSONArray) {
		
	}

	/**
	 * Request failures are ignored entirely, so the listener is not notified when the request
	 * itself fails.
	 */
	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, String errorResponse) {
		
	}

	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		
	}

	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONArray errorResponse) {
		
	}

}
