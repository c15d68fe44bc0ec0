/*
 * Thin wrapper over one AsyncHttpClient shared by every instance through static fields. Each get
 * and post overload hands its URL, optional parameters and response handler straight to that
 * client, so the handler type passed decides how the reply is parsed and delivered.
 */
package com.torlano.webclient;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

public class AsynRestClient {
	/**
	 * Static, so client settings and state are common to all wrappers and to callers of
	 * getRestClient.
	 */
	private static AsyncHttpClient restClient = new AsyncHttpClient();
	private static SheQuBaoUrl urlUtil = new SheQuBaoUrl();
	
	public AsynRestClient(){
		
	}
	
	public static AsyncHttpClient getRestClient() {
		return restClient;
	}
	
	/**
	 * Returns whatever SheQuBaoUrl builds for the home page; no request is made.
	 */
	public String getHomeIndex(){
		return urlUtil.getHomeUrl();
	}
	
	public  void get (String urlString, TextHttpResponseHandler res) 
	{
		restClient.get(urlString, res); 
	}
	
	public  void get (String urlString, AsyncHttpResponseHandler res) 
	{
		restClient.get(urlString, res); 
	}
	
	public  void get (String urlString, RequestParams params, AsyncHttpResponseHandler res)
	{
		restClient.get(urlString, params,res); 
	}
	
	public  void get(String urlString, JsonHttpResponseHandler res)
	{ 
	     restClient.get(urlString, res);
	}
	
	public  void get(String urlString, RequestParams params,JsonHttpResponseHandler res) 
	{ 
	     restClient.get(urlString, params, res);
	}
	
	public  void get (String uString, BinaryHttpResponseHandler bHandler)
	{
		restClient.get(uString, bHandler); 
	}
	
	public  void post (String urlString, RequestParams params,JsonHttpResponseHandler res) 
	{
		restClient.post(urlString, params, res);   
	}
	
	
	
}
