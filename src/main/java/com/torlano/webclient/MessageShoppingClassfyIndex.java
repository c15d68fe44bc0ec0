/*
 * Loads one product category page. sendData reads a product id from the view group and issues a
 * GET with it, using jsonCallback as the handler. receiveData(JSONObject) builds the top-level
 * class list and marks the entry whose class_id equals big_class_id. It then parses
 * type_class_list into sections, each with its own grid of sub-classes, under a nested try. A
 * failure in type_class_list affects only that section, while a failure in the top-level keys
 * reports null to the listener.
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

public class MessageShoppingClassfyIndex extends AbstractMessage {


	private static final long serialVersionUID = -7030163202823888167L;
	private RequestParams params = new RequestParams();
	private AsynRespListener listener;
	private SparseArray<Object> respMsg = new SparseArray<Object>();

	public MessageShoppingClassfyIndex(Context context) {
		this.context = context;
		this.mySendUrl = "http://community-service.example/mall/product_class_an.php";
	}

	@Override
	public void setAsynRespListener(AsynRespListener lsr) {
		this.listener = lsr;
	}

	@Override
	public void sendData(BaseViewGroup msgData) {
		// The value under tv_product_id in the view group becomes the product_id query parameter
		// of the GET.
		params.put("product_id", msgData.getChildValue(R.id.tv_product_id));
		restClient.get(mySendUrl, params, jsonCallback);
	}

	@Override
	public void receiveData(String responseString) {

	}

	@Override
	public void receiveData(JSONObject responseJSON) {
		try {

			// The id is kept as a String so that each list entry's class_id can be compared to it
			// with equals.
			String bigclassid = responseJSON.getString("big_class_id");
			respMsg.put(R.id.tv_class_id, bigclassid);
			respMsg.put(R.id.tv_class_name, responseJSON.getString("big_class_name"));

			ArrayList<SparseArray<Object>> mainMsg = new ArrayList<SparseArray<Object>>();
			JSONArray bigClassfyList = responseJSON.getJSONArray("big_class_list");

			int index = 0;
			for (int i = 0; i < bigClassfyList.length(); i++) {
				JSONObject bigClassfyObject = bigClassfyList.getJSONObject(i);
				SparseArray<Object> rMsg = new SparseArray<Object>();
				String son_class_id = bigClassfyObject.getString("class_id");
				rMsg.put(R.id.tv_service_id, son_class_id);
				String other = "";
				// Matching is by String equality; with big_class_id "5" and entries "3" and "5",
				// only the second name gets the "&background:" suffix.
				if (bigclassid.equals(son_class_id)) {
					other = "background:2131492890";
					rMsg.put(R.id.tv_service_name, bigClassfyObject.getString("class_name") + "&" + other);
				} else {
					rMsg.put(R.id.tv_service_name, bigClassfyObject.getString("class_name"));
				}
				rMsg.put(R.id.tv_son_id, index + "");
				mainMsg.add(rMsg);
			}
			respMsg.put(R.id.lv_classfy, mainMsg);
			
			// The nested try makes this section optional: a missing or mistyped key here drops the
			// whole section for this call, and respMsg is still reported with the class list.
			try {
				// 解析type_class_list
				ArrayList<SparseArray<Object>> listMsg = new ArrayList<SparseArray<Object>>();
				JSONArray typeClassfyList = responseJSON.getJSONArray("type_class_list");
				for (int i = 0; i < typeClassfyList.length(); i++) {
					JSONObject typeClassfyObject = typeClassfyList.getJSONObject(i);
					SparseArray<Object> reviewMsg = new SparseArray<Object>();
					reviewMsg.put(R.id.tv_type_name, typeClassfyObject.getString("type_name"));

					// Each section holds its own grid list under gv_son_classfy; the child maps
					// reuse the tv_class_id key, and they don't clash with the top-level entry
					// because each child has its own map.
					JSONArray sc_list = typeClassfyObject.getJSONArray("sun_class_list");
					ArrayList<SparseArray<Object>> gridMsg = new ArrayList<SparseArray<Object>>();
					for (int j = 0; j < sc_list.length(); j++) {
						JSONObject sunclassObject = sc_list.getJSONObject(j);
						SparseArray<Object> rMsg = new SparseArray<Object>();
						rMsg.put(R.id.tv_class_id, sunclassObject.getString("sun_class_id"));
						rMsg.put(R.id.tv_adapter_name, sunclassObject.getString("sun_class_name"));
						rMsg.put(R.id.iv_adapter_pic, sunclassObject.getString("sun_class_image"));
						gridMsg.add(rMsg);
					}
					reviewMsg.put(R.id.gv_son_classfy, gridMsg);
					listMsg.add(reviewMsg);
				}
				// The put runs only after every section has parsed, so a failure part-way leaves
				// lv_detail as it was before this call.
				respMsg.put(R.id.lv_detail, listMsg);
			} catch (JSONException e) {

			}
		
			// Reached whenever the top-level keys parsed, whether or not the nested section
			// succeeded.
			listener.onAsynResp(respMsg);
		} catch (JSONException e) {
			// A missing big_class_id, big_class_name or big_class_list key, or a bad list entry,
			// gives the listener null.
			listener.onAsynResp(null);
		}
	}

	@Override
	public void receiveData(JSONArray responseJSONArray) {
	}

	@Override
	public void myFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse) {

	}

	@Override
	public void myFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

	}

	@Override
	public void myFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {

	}
}
