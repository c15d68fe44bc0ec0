/*
 * Builds the data for a service date and time picker from one JSON response. The server's current
 * time and date go straight into respMsg. Each entry of the riqi array becomes a day header in
 * reviewMsg. Each entry of its nested yue_yue array becomes a slot entry in statusMsg. Display
 * hints are attached to a value as "text&tag:number" strings, and the running counter dex ties
 * each day header to the position of its first slot. The listener gets the filled map, or null if
 * any key is missing or mistyped.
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

public class MessageServiceSelectTime extends AbstractMessage {
	
	private static final long serialVersionUID = -7030163202823888167L;
	private RequestParams params = new RequestParams();
	private AsynRespListener listener;
	private SparseArray<Object> respMsg = new SparseArray<Object>();
	
	public MessageServiceSelectTime(Context context) {
		this.context = context;
		this.mySendUrl = "http://community-service.example/jia/time_show.php";	
	}
	
	@Override
	public void setAsynRespListener(AsynRespListener lsr) {
		this.listener = lsr;
	}
	@Override
	public void sendData(BaseViewGroup msgData) {
	}

	@Override
	public void receiveData(String responseString) {
		
	}

	@Override
	public void receiveData(JSONObject responseJSON) {
		try {
			//先找到time_now得到服务器当前时间就和周
			respMsg.put(R.id.tv_server_time, responseJSON.getString("time_now"));
			respMsg.put(R.id.tv_server_date, responseJSON.getString("today"));
			//是个json数组
			JSONArray riqiArray = responseJSON.getJSONArray("riqi");
			//定义要传出去的reviewMsg
			ArrayList<SparseArray<Object>> reviewMsg = new ArrayList<SparseArray<Object>>();
			ArrayList<SparseArray<Object>> statusMsg = new ArrayList<SparseArray<Object>>();
			// Keeps 20 only when riqi is empty; otherwise each day overwrites it, so the final
			// value is the slot count of the last day.
			int timeSize = 20;
			//定义index
			int dex = 0;
			// A day's tv_index is dex before its own slots are counted, which equals the total
			// slots of all earlier days; for days with 3 and 4 slots the indices are "0" and "3".
			for (int i = 0; i < riqiArray.length(); i++) {
				JSONObject riqiObject = riqiArray.getJSONObject(i);
				SparseArray<Object> rMsg = new SparseArray<Object>();
				//进行赋值index
				rMsg.put(R.id.tv_index, dex + "");
				//第一天单独标记颜色
				String othercolor = "";
				if (i == 0) {
					// The first day's week and date text carry a suffix of "&textcolor:" followed
					// by the integer color read from resources, so the consumer must split on "&".
					String textColor =  "textcolor:" + context.getResources().getColor(R.color.bg_Green);
					rMsg.put(R.id.tv_select_week, riqiObject.getString("week_day") + "&" + textColor);
					rMsg.put(R.id.tv_select_date, riqiObject.getString("day_show") + "&" + textColor);
					// Both branches store a flag beginning with "0"; they differ only in the fixed
					// background value after the "&".
					othercolor = "background:2131492889";
					rMsg.put(R.id.tv_select_flag, "0&" + othercolor);
				} else {
					rMsg.put(R.id.tv_select_week, riqiObject.getString("week_day"));
					rMsg.put(R.id.tv_select_date, riqiObject.getString("day_show"));
					othercolor = "background:2131492890";
					rMsg.put(R.id.tv_select_flag, "0" + "&" + othercolor);
				}
				//传出具体日期和时间点
				rMsg.put(R.id.tv_real_date, riqiObject.getString("day_day"));
				rMsg.put(R.id.tv_real_minute, riqiObject.getString("hour_minute"));
				reviewMsg.add(rMsg);
				
				//再进行循环yue_yue
				JSONArray yueyueArray = riqiObject.getJSONArray("yue_yue");
				// The inner loop bound comes from this day's yue_yue length, so days with
				// different slot counts are handled.
				timeSize = yueyueArray.length();
				for (int j = 0; j < timeSize; j++) {
					// The counter advances once per slot, so after the loops dex equals the total
					// number of slots across all days.
					dex++;
					JSONObject yueyueObject = yueyueArray.getJSONObject(j);
					rMsg = new SparseArray<Object>();
					String status = yueyueObject.getString("zhuang_tai");
					rMsg.put(R.id.tv_status, status);
					// The raw zhuang_tai string is stored under tv_status, and "0", "2" or any
					// other value each pick one of three fixed background values for the slot
					// text.
					if (status.equals("0")) {
						othercolor = "background:2130837947";
					} else if (status.equals("2")) {
						othercolor = "background:2130837954";
					} else {
						othercolor = "background:2130837951";
					}
					rMsg.put(R.id.tv_select_time, yueyueObject.getString("shi_duan") + "&" + othercolor);
					statusMsg.add(rMsg);
				}
			}	
			// The span stored is timeSize after the last day, not a per-day value.
			respMsg.put(R.id.tv_time_span, timeSize);
			respMsg.put(R.id.gv_service_date, reviewMsg);
			respMsg.put(R.id.gv_service_time, statusMsg);
			listener.onAsynResp(respMsg);
		} catch (JSONException e) {
			// A JSONException anywhere, including inside the nested loops, discards the partly
			// built lists and reports null.
			listener.onAsynResp(null);
		}
	}

	@Override
	public void receiveData(JSONArray responseJSONArray) {
		
	}
	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, String errorResponse) {
		// Every failure overload logs the throwable and reports null, whatever the status code.
		Log.i("MessageMyProduct","exception"+throwable.toString());
		listener.onAsynResp(null);
	}
	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		Log.i("MessageMyProduct","exception"+throwable.toString());
		listener.onAsynResp(null);
	}
	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONArray errorResponse) {
		Log.i("MessageMyProduct","exception"+throwable.toString());
		listener.onAsynResp(null);
	}

}
