/*
 * Submits a repair report with any number of images, one image per request. sendData posts the
 * form fields plus the first image to mySendUrl. Each successful JSON reply stores the returned
 * baoxiu_id, and while images remain, sendImageFile posts the next one with that id to
 * mySendImageUrl. Replies accumulate in respMsg, and the listener receives it once the last image
 * is sent or a reply reports failure.
 */
package com.torlano.webclient;

import android.content.Context;
import android.util.SparseArray;

import com.loopj.android.http.RequestParams;
import com.torlano.listener.AsynRespListener;
import com.torlano.shequbao.R;
import com.torlano.shequbao.base.BaseViewGroup;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageFixAdd extends AbstractMessage {


	private static final long serialVersionUID = -7030163202823888167L;
	private String mySendImageUrl = "http://www.neighborhood.example/wuye/wuye_baoxiu_add_images_an.php";
	private RequestParams localparams = new RequestParams();
	private List<String>  imagefileList;
	/**
	 * Counts images already accepted; zero also marks the first reply, the only one whose wuye_tel
	 * is read.
	 */
	private int currFileIndex = 0;
	private String baoxiuID;
	private int fileSize;
	private AsynRespListener listener;
	private BaseViewGroup selfViewGroup;
	private SparseArray<Object> respMsg =  new SparseArray<Object>();
	public MessageFixAdd(Context context) {
		super();
		this.context = context;
		mySendUrl = "http://www.neighborhood.example/wuye/wuye_baoxiu_add_an.php";
	}
	
	@Override
	public void setAsynRespListener(AsynRespListener listener) {
		this.listener = listener;	
	}
	
	public void setImageStreamArray(List<String> imageFileArray){
		imagefileList = imageFileArray;
	}

	@Override
	public void sendData(RequestParams params) {
		localparams = params;
		String strContentType = "image/jpeg";
		if(imagefileList.size()>0){
			fileSize = imagefileList.size();
			currFileIndex = 0;
			try {
				params.put("baoxiu_images", new File(imagefileList.get(0)),strContentType);
				params.put("you_image", "1");
			} catch (FileNotFoundException e) {
	
				e.printStackTrace();
			}
		}else{
			params.put("you_image", "0");
			params.put("baoxiu_images", "");
		}
		restClient.post(mySendUrl, params,jsonCallback);
	}

	@Override
	public void sendData(BaseViewGroup msgData) {
		
	}
	
	public void sendImageFile(){
		localparams.put("baoxiu_id", baoxiuID);
		String strContentType = "image/jpeg";
		try {
			localparams.put("baoxiu_images", new File(imagefileList.get(currFileIndex)),strContentType);
		} catch (FileNotFoundException e) {

			e.printStackTrace();
		}
		restClient.post(mySendImageUrl, localparams,jsonCallback);
	}

	@Override
	public void receiveData(String response) {
		
	}

	@Override
	public void receiveData(JSONObject responseJSON) {
		try {
			String isSuccess = responseJSON.getString("sucess_id");
			respMsg.put(R.id.tv_success_flag, isSuccess);
			if(currFileIndex ==0){
				respMsg.put(R.id.tv_wuye_tel, responseJSON.getString("wuye_tel"));
			}
			respMsg.put(R.id.tv_fix_id, responseJSON.getString("baoxiu_id"));
			
			if(isSuccess.equals("1")){
				String varObj = responseJSON.getString("baoxiu_id");
				if(varObj!=null){
					baoxiuID = responseJSON.getString("baoxiu_id").toString();
				}
				// remaining images are uploaded one per request
				currFileIndex ++;
				// With three images, the first post carries image 0; its reply raises the index to
				// 1 and sends image 1, and the next reply raises it to 2 and sends image 2. The
				// third reply reaches 3, so the listener fires. With no images fileSize is not
				// set, so on a new object it is 0 and the first reply goes straight to the
				// listener.
				if(fileSize>0 && currFileIndex <fileSize){
					sendImageFile();
				}else{
					listener.onAsynResp(respMsg);
				}
				
			}else{
				respMsg.put(R.id.tv_fix_id, responseJSON.getString("baoxiu_id"));
				respMsg.put(R.id.tv_resp_msg, responseJSON.getString("sucess_message"));
				listener.onAsynResp(respMsg);
			}
		} catch (JSONException e) {
			// A reply missing any expected field reports null instead of a partial map.
			listener.onAsynResp(null);
		}
	}

	@Override
	public void receiveData(JSONArray responseJSONArray) {
		
	}

	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, String errorResponse) {
		// Failed requests only close the dialog; the listener is not called on this path.
		stopProgressDialog();
	}

	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		stopProgressDialog();
	}

	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONArray errorResponse) {
		stopProgressDialog();
	}

}
