/*
 * Gives callers the fixed home-page data address through an instance getter.
 */
package com.torlano.webclient;

/**
 * 服务器地址。
 */
public class SheQuBaoUrl {
	/** 首页数据（AidHomeF 请求的同一个地址） */
	private static final String HOME_URL = "http://www.neighborhood.example/index/app_index.php";

	public SheQuBaoUrl() {

	}

	public String getHomeUrl() {
		return HOME_URL;
	}
}
