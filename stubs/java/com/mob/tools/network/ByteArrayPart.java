/* Stand-in for the vendor tools library's ByteArrayPart (not served by any registry): a raw request body. */
package com.mob.tools.network;

import java.io.ByteArrayOutputStream;

public class ByteArrayPart {
	private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

	public ByteArrayPart append(byte[] data) {
		buffer.write(data, 0, data.length);
		return this;
	}

	byte[] toByteArray() {
		return buffer.toByteArray();
	}
}
