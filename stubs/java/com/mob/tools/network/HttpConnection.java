/* Stand-in for the vendor tools library's HttpConnection (not served by any registry): the answered connection a response callback reads. */
package com.mob.tools.network;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public interface HttpConnection {
	int getResponseCode() throws IOException;

	InputStream getInputStream() throws IOException;

	Map<String, List<String>> getHeaderFields() throws IOException;
}
