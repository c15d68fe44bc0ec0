/*
 * Requests one page of repair records for the current user and community, and turns the reply into
 * rows for a list. sendData builds the query from the inherited userInfo and chooses the URL. The
 * reply's paging fields are written back into userInfo, and each array entry becomes a SparseArray
 * keyed by R.id view ids. All rows go into respMsg under R.id.baselistview, which is passed to the
 * listener given to setAsynRespListener. That listener must therefore be set before any reply is
 * parsed.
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

public class MessageFixRecord extends AbstractMessage {

	private RequestParams params;
	private AsynRespListener listener;
	private SparseArray<Object> respMsg;
	private ArrayList<SparseArray<Object>> msgReceive;
	private static final long serialVersionUID = -7030163202823888167L;
	/**
	 * Used instead of mySendUrl only when the view group supplies a non-empty class id.
	 */
	private String mySendUrlType = "http://www.community-service.example/mall/product_list.php";

	public MessageFixRecord(Context context) {
		params = new RequestParams();
		respMsg = new SparseArray<Object>();
		this.context = context;
		this.mySendUrl = "http://www.community-service.example/wuye/baoxiu_list.php";
	}

	@Override
	public void setAsynRespListener(AsynRespListener listener) {
		this.listener = listener;
	}

	@Override
	public void sendData(BaseViewGroup msgData) {
		String product_class_id = msgData.getChildValue(R.id.tv_fragement_class);
		params.put("num_page", this.userInfo.getPageIndex());
		params.put("city_id", this.userInfo.getCurrCityID());
		params.put("login_mark", this.userInfo.getLoginMark());
		params.put("member_id", this.userInfo.getUserId());
		params.put("xiaoqu_id", this.userInfo.getCurrXiaoID());
		String sendUrl ;
		// Null and "" both mean no class: the request then goes to the repair-list URL without a
		// product_class_id parameter.
		if (product_class_id != null && !product_class_id.equals("")) {
			params.put("product_class_id", product_class_id);
			sendUrl = mySendUrlType;
		} else {
			sendUrl = mySendUrl;
		}
		this.restClient.get(sendUrl, params, jsonCallback);
	}

	@Override
	public void receiveData(String responseString) {
	}

	@Override
	public void receiveData(JSONObject responseJSON) {
		// 解析结果
		try {
			// The page counters are stored before the array is read, so userInfo changes even when
			// a later entry fails to parse; a missing key here sends null to the listener.
			this.userInfo.setTotalPage(responseJSON.getString("total_page"));
			this.userInfo.setPageIndex(responseJSON.getString("cuur_page"));
			// Delegates to the JSONArray overload, which notifies the listener itself.
			this.receiveData(responseJSON.getJSONArray("baoxiu_list"));
		} catch (JSONException e) {
			listener.onAsynResp(null);
		}
	}

	@Override
	public void receiveData(JSONArray responseJSONArray) {
		try {
			// 解析结果
			msgReceive = new ArrayList<SparseArray<Object>>();
			int length = responseJSONArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject varObject = responseJSONArray.getJSONObject(i);
				SparseArray<Object> varMsg = new SparseArray<Object>();
				varMsg.put(R.id.tv_fix_id, varObject
						.getString("baoxiu_id"));
				varMsg.put(R.id.tv_fix_class, varObject
						.getString("type_name"));
				varMsg.put(R.id.tv_fix_date, varObject
						.getString("baoxiu_date"));
				
				// Each known state code sets both a status text and an action text. A code other
				// than 101, 201, 301, 401 or 501 leaves both keys absent from that row.
				String varStr = varObject
				.getString("state_id");
				if(varStr.equals("101"))
				{
					varMsg.put(R.id.tv_fix_state, "已取消");
					varMsg.put(R.id.tv_fix_operate, "删除");
					
				}else if(varStr.equals("201"))
				{
					varMsg.put(R.id.tv_fix_state, "待确认");
					varMsg.put(R.id.tv_fix_operate, "取消");
					
				}else if(varStr.equals("301"))
				{
					varMsg.put(R.id.tv_fix_state, "已经派单");
					varMsg.put(R.id.tv_fix_operate, "完成");
					
				}else if(varStr.equals("401"))
				{
					varMsg.put(R.id.tv_fix_state, "进行中");
					varMsg.put(R.id.tv_fix_operate, "完成");
					
				}else if(varStr.equals("501"))
				{
					varMsg.put(R.id.tv_fix_state, "已经完成");
					varMsg.put(R.id.tv_fix_operate, "删除");
				}
			
				
				
				varMsg.put(R.id.tv_fix_content, varObject
						.getString("content"));
				msgReceive.add(varMsg);
			}
			// Stored only after every entry has parsed. On a JSONException this put is skipped, so
			// respMsg keeps whatever list it held before.
			respMsg.put(R.id.baselistview, msgReceive);
		} catch (JSONException e) {
			e.printStackTrace();

		}
		// Runs whether or not parsing succeeded, so this overload always hands the listener
		// respMsg, never null.
		listener.onAsynResp(respMsg);
	}

	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, String json) {
		// HTTP failures are only logged and never reach the listener.
		Log.i("MessageFixRecord", "exception" + throwable.toString());
	}

	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject json) {
		Log.i("MessageFixRecord", "exception" + throwable.toString());
	}

	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONArray json) {
		Log.i("MessageFixRecord", "exception" + throwable.toString());
	}
}
