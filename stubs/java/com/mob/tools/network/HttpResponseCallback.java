/* Stand-in for the vendor tools library's HttpResponseCallback (not served by any registry): reads an answered request. */
package com.mob.tools.network;

public interface HttpResponseCallback {
	void onResponse(HttpConnection conn) throws Throwable;
}
