/*
 * Loads the mall home page for the current city and community and turns each section of the reply
 * into view-ready SparseArrays. Every advertisement entry becomes an inner SparseArray holding
 * image_url, main_index, url_cat and ref_id, wrapped in an outer SparseArray under R.id.pic_item.
 * List sections are stored in respMsg as List values and single banners as one wrapped entry, each
 * under the R.id of the view that shows it. Sections are parsed in a fixed order, so the first
 * missing key or empty single-banner array stops parsing and leaves the later keys unset.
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
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageMyPorductNew extends AbstractMessage {

	private RequestParams params;
	private AsynRespListener listener;
	/**
	 * Reused across replies: a section missing from one reply keeps the value stored by an earlier
	 * reply.
	 */
	private SparseArray<Object> respMsg;
	private static final long serialVersionUID = -7030163202823888167L;

	public MessageMyPorductNew(Context context) {
		params = new RequestParams();
		respMsg = new SparseArray<Object>();
		this.context = context;
		this.mySendUrl = "http://www.community-service.example/mall/mall_index.php";
	}

	@Override
	public void setAsynRespListener(AsynRespListener listener) {
		this.listener = listener;
	}

	@Override
	public void sendData(BaseViewGroup msgData) {
		msgData.getChildValue(R.id.tv_fragement_class);
		String sendUrl = this.mySendUrl;
		// Only page, city and community are sent; no login mark or member id.
		params.put("num_page", this.userInfo.getPageIndex());
		params.put("city_id", this.userInfo.getCurrCityID());
		params.put("xiaoqu_id", this.userInfo.getCurrXiaoID());
		this.restClient.get(sendUrl, params, jsonCallback);
	}

	@Override
	public void sendData(RequestParams params) {
	}

	@Override
	public void receiveData(String responseString) {

	}

	@Override
	public void receiveData(JSONObject responseJSON) {
		// 解析结果
		try {
			// Fetched outside the inner try. If guanggao_lunbo is missing, the outer catch sends
			// null to the listener instead of respMsg.
			JSONArray responseJSONArray = responseJSON
					.getJSONArray("guanggao_lunbo");
			try {
				List<SparseArray<Object>> mItems = new ArrayList<SparseArray<Object>>();
				int length = responseJSONArray.length();
				// The flash-sale time string is stored before either list is built, so it survives
				// a failure in the carousel entries.
				respMsg.put(R.id.tv_fragement_class,
						responseJSON.getString("xianshi_qianggou_time"));
				// Carousel entries, one wrapped item per array element in array order. An empty
				// array stores an empty list rather than skipping the key.
				for (int i = 0; i < length; i++) {
					JSONObject varObject = responseJSONArray.getJSONObject(i);
					SparseArray<Object> varMsg = new SparseArray<Object>();
					SparseArray<Object> varSonpmMsg = new SparseArray<Object>();
					varSonpmMsg.put(R.id.v_image_url,
							varObject.getString("image_url"));
					varSonpmMsg.put(R.id.v_main_index,
							varObject.getString("main_index"));
					varSonpmMsg.put(R.id.v_url_cat,
							varObject.getString("url_cat"));
					varSonpmMsg.put(R.id.v_ref_id,
							varObject.getString("ref_id"));
					varMsg.put(R.id.pic_item, varSonpmMsg);
					mItems.add(varMsg);
				}
				respMsg.put(R.id.viewPager_broadcast, mItems);
				// responseJSONArray and length are reused for every section. mItems gets a fresh
				// list each time, so the list already stored for the carousel is not changed.
				responseJSONArray = responseJSON
						.getJSONArray("xianshi_qianggou");
				mItems = new ArrayList<SparseArray<Object>>();
				length = responseJSONArray.length();
				for (int i = 0; i < length; i++) {
					JSONObject varObject = responseJSONArray.getJSONObject(i);
					SparseArray<Object> varMsg = new SparseArray<Object>();
					SparseArray<Object> varSonpmMsg = new SparseArray<Object>();
					varSonpmMsg.put(R.id.v_image_url,
							varObject.getString("image_url"));
					varSonpmMsg.put(R.id.v_main_index,
							varObject.getString("main_index"));
					varSonpmMsg.put(R.id.v_url_cat,
							varObject.getString("url_cat"));
					varSonpmMsg.put(R.id.v_ref_id,
							varObject.getString("ref_id"));
					varMsg.put(R.id.pic_item, varSonpmMsg);
					mItems.add(varMsg);
				}
				respMsg.put(R.id.ll_limit_product, mItems);

				responseJSONArray = responseJSON.getJSONArray("xx_guanggao");
				// Only the first element is read, and any extra elements are ignored. An empty
				// array throws JSONException, which skips this section and all later ones.
				JSONObject varObject = responseJSONArray.getJSONObject(0);
				SparseArray<Object> varMsg = new SparseArray<Object>();
				SparseArray<Object> varSonpmMsg = new SparseArray<Object>();
				varSonpmMsg.put(R.id.v_image_url,
						varObject.getString("image_url"));
				varSonpmMsg
						.put(R.id.v_main_index, varObject.getString("main_index"));
				varSonpmMsg.put(R.id.v_url_cat, varObject.getString("url_cat"));
				varSonpmMsg.put(R.id.v_ref_id, varObject.getString("ref_id"));
				varMsg.put(R.id.pic_item, varSonpmMsg);
				// Example: if xx_guanggao is [], the time, carousel and flash-sale list are
				// stored, but this key and every fresh, pre-sale and list section after it are
				// not.
				respMsg.put(R.id.iv_main_product, varMsg);

				responseJSONArray = responseJSON
						.getJSONArray("jinri_qiangxian_1");
				// Each of the three jinri_qiangxian arrays fills its own image view from its first
				// element only.
				varObject = responseJSONArray.getJSONObject(0);
				varMsg = new SparseArray<Object>();
				varSonpmMsg = new SparseArray<Object>();
				varSonpmMsg.put(R.id.v_image_url,
						varObject.getString("image_url"));
				varSonpmMsg
						.put(R.id.v_main_index, varObject.getString("main_index"));
				varSonpmMsg.put(R.id.v_url_cat, varObject.getString("url_cat"));
				varSonpmMsg.put(R.id.v_ref_id, varObject.getString("ref_id"));
				varMsg.put(R.id.pic_item, varSonpmMsg);
				respMsg.put(R.id.iv_fresh_product1, varMsg);

				responseJSONArray = responseJSON
						.getJSONArray("jinri_qiangxian_2");
				varObject = responseJSONArray.getJSONObject(0);
				varMsg = new SparseArray<Object>();
				varSonpmMsg = new SparseArray<Object>();
				varSonpmMsg.put(R.id.v_image_url,
						varObject.getString("image_url"));
				varSonpmMsg
						.put(R.id.v_main_index, varObject.getString("main_index"));
				varSonpmMsg.put(R.id.v_url_cat, varObject.getString("url_cat"));
				varSonpmMsg.put(R.id.v_ref_id, varObject.getString("ref_id"));
				varMsg.put(R.id.pic_item, varSonpmMsg);
				respMsg.put(R.id.iv_fresh_product2, varMsg);

				responseJSONArray = responseJSON
						.getJSONArray("jinri_qiangxian_3");
				varObject = responseJSONArray.getJSONObject(0);
				varMsg = new SparseArray<Object>();
				varSonpmMsg = new SparseArray<Object>();
				varSonpmMsg.put(R.id.v_image_url,
						varObject.getString("image_url"));
				varSonpmMsg
						.put(R.id.v_main_index, varObject.getString("main_index"));
				varSonpmMsg.put(R.id.v_url_cat, varObject.getString("url_cat"));
				varSonpmMsg.put(R.id.v_ref_id, varObject.getString("ref_id"));
				varMsg.put(R.id.pic_item, varSonpmMsg);
				respMsg.put(R.id.iv_fresh_product3, varMsg);

				responseJSONArray = responseJSON.getJSONArray("benqi_yushou");
				// The pre-sale banner follows the same first-element rule, so an empty
				// benqi_yushou also leaves both list sections below unset.
				varObject = responseJSONArray.getJSONObject(0);
				varMsg = new SparseArray<Object>();
				varSonpmMsg = new SparseArray<Object>();
				varSonpmMsg.put(R.id.v_image_url,
						varObject.getString("image_url"));
				varSonpmMsg
						.put(R.id.v_main_index, varObject.getString("main_index"));
				varSonpmMsg.put(R.id.v_url_cat, varObject.getString("url_cat"));
				varSonpmMsg.put(R.id.v_ref_id, varObject.getString("ref_id"));
				varMsg.put(R.id.pic_item, varSonpmMsg);
				respMsg.put(R.id.iv_pre_sale, varMsg);

				// The two remaining list sections are built like the carousel: one wrapped item
				// per element, with an empty array giving an empty list.
				responseJSONArray = responseJSON.getJSONArray("tese_shichang");
				mItems = new ArrayList<SparseArray<Object>>();
				length = responseJSONArray.length();
				for (int i = 0; i < length; i++) {
					JSONObject varObject1 = responseJSONArray.getJSONObject(i);
					SparseArray<Object> varMsg1 = new SparseArray<Object>();
					SparseArray<Object> varSonpmMsg1 = new SparseArray<Object>();
					varSonpmMsg1.put(R.id.v_image_url,
							varObject1.getString("image_url"));
					varSonpmMsg1.put(R.id.v_main_index,
							varObject1.getString("main_index"));
					varSonpmMsg1.put(R.id.v_url_cat,
							varObject1.getString("url_cat"));
					varSonpmMsg1.put(R.id.v_ref_id,
							varObject1.getString("ref_id"));
					varMsg1.put(R.id.pic_item, varSonpmMsg1);
					mItems.add(varMsg1);
				}
				respMsg.put(R.id.ll_special_market, mItems);

				responseJSONArray = responseJSON.getJSONArray("baobao_jingxuan");
				mItems = new ArrayList<SparseArray<Object>>();
				length = responseJSONArray.length();
				for (int i = 0; i < length; i++) {
					JSONObject varObject1 = responseJSONArray.getJSONObject(i);
					SparseArray<Object> varMsg1 = new SparseArray<Object>();
					SparseArray<Object> varSonpmMsg1 = new SparseArray<Object>();
					varSonpmMsg1.put(R.id.v_image_url,
							varObject1.getString("image_url"));
					varSonpmMsg1.put(R.id.v_main_index,
							varObject1.getString("main_index"));
					varSonpmMsg1.put(R.id.v_url_cat,
							varObject1.getString("url_cat"));
					varSonpmMsg1.put(R.id.v_ref_id,
							varObject1.getString("ref_id"));
					varMsg1.put(R.id.pic_item, varSonpmMsg1);
					mItems.add(varMsg1);
				}
				respMsg.put(R.id.ll_quality_product, mItems);

			} catch (JSONException e) {
				// An inner failure is only printed. Sections stored before it stay in respMsg, and
				// the listener is still called below.
				e.printStackTrace();

			}
			// Reached whether the inner try completed or failed, so respMsg may hold only some
			// sections.
			listener.onAsynResp(respMsg);
		} catch (JSONException e) {
			// Only the guanggao_lunbo lookup can reach this catch, because every later
			// JSONException is caught by the inner handler.
			listener.onAsynResp(null);
		}
	}

	/**
	 * Empty: the home reply is handled only as a JSON object.
	 */
	@Override
	public void receiveData(JSONArray responseJSONArray) {
	}

	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, String json) {
		// Failures are only logged under the MessageMyProduct tag; the listener is not called.
		Log.i("MessageMyProduct", "exception" + throwable.toString());
	}

	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject json) {
		Log.i("MessageMyProduct", "exception" + throwable.toString());
	}

	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONArray json) {
		Log.i("MessageMyProduct", "exception" + throwable.toString());
	}

}
