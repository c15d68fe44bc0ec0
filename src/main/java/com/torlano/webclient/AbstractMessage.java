/*
 * Base for request objects that send one HTTP request and turn the reply into data for a caller.
 * Subclasses set mySendUrl, send through restClient with one of the two handlers held here, and
 * implement the receiveData and myFailure overloads. The handlers call those overloads with the
 * reply as text, a JSON object or a JSON array. The class also keeps paging and user fields for
 * subclasses and a lazily built loading dialog tied to context.
 */
package com.torlano.webclient;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.torlano.listener.AsynRespListener;
import com.torlano.shequbao.Data.UserInfo;
import com.torlano.shequbao.base.BaseViewGroup;
import com.torlano.shequbao.base.LoadingProgressDialog;

import java.io.Serializable;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AbstractMessage implements Serializable {
	private static final long serialVersionUID = 2786390945031642927L;
	protected Context context = null;
	protected String totalPage;
	protected String currPage;
	protected LoadingProgressDialog mProgress = null;
	protected UserInfo userInfo;
	/**
	 * Each message makes its own wrapper, but AsynRestClient delegates to one static
	 * AsyncHttpClient, so all messages share a single client.
	 */
	public AsynRestClient restClient = new AsynRestClient();
	public String mySendUrl = null;
	
	/**
	 * Handler for plain-text replies: a successful body goes to receiveData(String) and a failure
	 * goes to myFailure with the body string.
	 */
	protected TextHttpResponseHandler textCallback = new TextHttpResponseHandler(){
		@Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable){
            myFailure(statusCode, headers, throwable, responseString);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            receiveData(responseString);
        }
	};
	
	
	/**
	 * Handler for JSON replies: a parsed object or array goes to the matching receiveData
	 * overload, and each failure form goes to the myFailure overload with the same body type
	 * before the library's own handling runs.
	 */
	protected JsonHttpResponseHandler jsonCallback = new JsonHttpResponseHandler(){
		@Override
		public void onFailure(int statusCode, Header[] headers, String errorResponse,Throwable throwable) {
	        myFailure(statusCode, headers, throwable,errorResponse);
	    }
		
		@Override
		public void onSuccess(int statusCode, Header[] headers,JSONObject responseJSON) {
			 receiveData(responseJSON);
			super.onSuccess(statusCode, headers, responseJSON);
		}
       
		@Override
	    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
			 receiveData(response);
			super.onSuccess(statusCode, headers, response);
	    }
		
		@Override
	    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			  myFailure(statusCode, headers, throwable,errorResponse);
	        super.onFailure(statusCode, headers, throwable, errorResponse);
	    }
		
		@Override
	    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
			 myFailure(statusCode, headers, throwable,errorResponse);
	        super.onFailure(statusCode, headers, throwable, errorResponse);
	    }
		
	};
	
	public AbstractMessage() {
	
	}
	
	public AbstractMessage(Context context) {
		this.context = context;
	
	}
	
	public abstract void receiveData(String response);
	
	public abstract void receiveData(JSONObject responseJSON);
	
	public abstract void receiveData(JSONArray responseJSONArray);
	
	public String getMySendUrl() {
		return mySendUrl;
	}

	public void setMySendUrl(String mySendUrl) {
		this.mySendUrl = mySendUrl;
	}
	
	public abstract void sendData(BaseViewGroup msgData);
	
	public abstract void setAsynRespListener(AsynRespListener listener);
	
	
	
	public abstract void myFailure(int statusCode, Header[] headers, Throwable throwable,String errorResponse);
	
	public abstract void myFailure(int statusCode, Header[] headers, Throwable throwable,JSONObject errorResponse);
	
	public abstract void myFailure(int statusCode, Header[] headers, Throwable throwable,JSONArray errorResponse);
	
	
	
	
	public String getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}

	public String getCurrPage() {
		return currPage;
	}

	public void setCurrPage(String currPage) {
		this.currPage = currPage;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
	
	


	public TextHttpResponseHandler getTextCallback() {
		return textCallback;
	}

	public JsonHttpResponseHandler getJsonCallback() {
		return jsonCallback;
	}
	
	
	

	
	/**
	 * Builds the dialog on first use from context, so context must be set; the no-argument
	 * constructor leaves it null. Later calls reuse the same dialog until stopProgressDialog drops
	 * it.
	 */
	public void startProgressDialog(){
		if (mProgress == null){
			mProgress = LoadingProgressDialog.createDialog(context);
			mProgress.setMessage("努力加载中...");
		}
		mProgress.show();
	}

	public void stopProgressDialog(){
		if (mProgress != null){
			mProgress.dismiss();
			// Cleared so the next startProgressDialog builds a fresh dialog instead of showing a
			// dismissed one.
			mProgress = null;
		}
	}
	
	/**
	 * Default sending is a GET of params to mySendUrl with the JSON handler; subclasses that need
	 * POST override this.
	 */
	public void sendData(RequestParams params){
		restClient.get(mySendUrl, params,jsonCallback);
	}
	
}
