/* Stand-in for the vendor tools library's NetworkTimeOut (not served by any registry): connect and read time-outs in ms. */
package com.mob.tools.network;

public class NetworkTimeOut {
	public int connectionTimeout = 10000;
	public int readTimout = 30000;
}
