/*
 * Posts a new note and then uploads its images one request at a time, chaining each upload from
 * the previous response. sendData posts the user, the current area, the text fields, the type and
 * the first image (if any) to mySendUrl. Each "1" reply writes the returned note id back into the
 * view group and advances currFileIndex. sendImageFile then posts the next image with that id to
 * mySendImageUrl, until every file is sent and the listener gets respMsg. setImageStreamArray must
 * be called before sendData.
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

public class MessageWriteNote extends  AbstractMessage {

	private static final long serialVersionUID = -7030163202823888167L;
	private RequestParams params =  new RequestParams();
    private SparseArray<Object> respMsg = new SparseArray<Object>();
    private AsynRespListener listener;
    private BaseViewGroup selfViewGroup;
    private List<String> imagefileList;
    private String mySendImageUrl ="http://www.neighborhood-portal.example/linli/linli_add_images_an.php";
    /**
     * Upload cursor: with 3 files, sendData sends file 0, and replies move the index to 1, 2 and
     * then 3; at 3 the chain ends and the listener is notified.
     */
    private int currFileIndex = 0;
    private int fileSize;

    public MessageWriteNote(Context context) {
        this.context = context;
        this.mySendUrl  ="http://www.neighborhood-portal.example/linli/linli_add_an.php";
    }

    @Override
    public void setAsynRespListener(AsynRespListener listener) {
    this.listener=listener;
}
    
    public void setImageStreamArray(List<String> imageFileArray) {
        this.imagefileList=imageFileArray;
    }

    @Override
    public void sendData(RequestParams params) {}

    @Override
    public void sendData(BaseViewGroup msgData){
    	selfViewGroup = msgData;
    	params.put("linli_member_id", userInfo.getUserId());
    	params.put("login_mark", userInfo.getLoginMark());
        params.put("xiaoqu_id", userInfo.getCurrXiaoID());
    	params.put("linli_content", msgData.getChildValue(R.id.ed_note_content));
    	params.put("linli_id", msgData.getChildValue(R.id.tv_note_id));
    	String strContentType = "image/jpeg";
        if(imagefileList.size()>0){
        	fileSize = imagefileList.size();
        	currFileIndex = 0;
        	try {
                // If the file is missing, the exception is only printed, "you_image" is not set by
                // this call, and the post still goes out.
                params.put("linli_images",new File(imagefileList.get(0)), strContentType);
                params.put("you_image", "1");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
    	}
    	else{
    		params.put("you_image", "0");
    		params.put("linli_images","");
    	}
    	
    	
    	params.put("linli_class_id", msgData.getChildValue(R.id.rg_notetype));
    	params.put("linli_title", msgData.getChildValue(R.id.ed_note_topic));
        restClient.post(mySendUrl, params, jsonCallback);    	    	   
      }
    
    /**
     * This reuses the params field, so the keys set in sendData are sent again. linli_id is read
     * from the view group, where receiveData stored the server's id, which ties every image to the
     * created note.
     */
    public void sendImageFile(){
    	params.put("linli_member_id", userInfo.getUserId());
    	params.put("login_mark", userInfo.getLoginMark());
    	params.put("linli_id", selfViewGroup.getChildValue(R.id.tv_note_id));
    	String strContentType = "image/jpeg";
        
        try {
            // The index stays within the list because receiveData calls this only while
            // currFileIndex < fileSize.
            params.put("linli_images",new File(imagefileList.get(currFileIndex)), strContentType);
        } catch (FileNotFoundException e) {
        	e.printStackTrace();
        }       
    	
        restClient.post(mySendImageUrl, params, jsonCallback);
    }

	@Override
	public void receiveData(String responseString) {}

	@Override
	public void receiveData(JSONObject responseJSON) {
		
		
		try{
        	String isSuccess = responseJSON.getString("sucess_id");
        	// The raw code is stored on every reply, so the listener can tell success from
        	// failure.
        	respMsg.put(R.id.tv_success_flag, isSuccess);       //成功
        	if(isSuccess.equals("1")){
        		// The id is written back so that sendImageFile can send it with the next image.
        		selfViewGroup.setChildValueOnly(R.id.tv_note_id, responseJSON.getString("linli_id"));
        		
        		currFileIndex++;
        		
        		// fileSize > 0 keeps a note without images from starting uploads.
        		if(fileSize>0 && currFileIndex<fileSize){
        			sendImageFile();
        		}
        		else{
        			
					respMsg.put(R.id.tv_note_id, responseJSON.getString("linli_id"));       //邻里ID
	        		listener.onAsynResp(respMsg);
        		}
        	}
		    else{
            	// This path needs "linli_id" and "sucess_message" in the reply; if either is
            	// missing, the listener gets null.
            	respMsg.put(R.id.tv_note_id, responseJSON.getString("linli_id"));       //邻里ID
            	respMsg.put(R.id.tv_resp_msg, responseJSON.getString("sucess_message"));		//响应消息
            	listener.onAsynResp(respMsg);
        	}
        		
    	
		}  catch (JSONException e) {
	          listener.onAsynResp(null);
	        }
	}

	@Override
	public void receiveData(JSONArray responseJSONArray) {}
	
	/**
	 * A failed post only closes the dialog: the upload chain stops and the listener is never
	 * called.
	 */
	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, String json) {
		stopProgressDialog();
	}

	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject json) {
		stopProgressDialog();
		
	}

	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONArray json) {
		stopProgressDialog();
		
	}


}
