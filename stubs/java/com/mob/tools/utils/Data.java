/*
 * Stand-in for the vendor tools library's Data helper (not served by any registry): the digests
 * and the cipher of the SDK's request envelope, done with the JVM's own providers.
 * AES-128 is AES/ECB/PKCS5Padding with the 16 given key bytes; CRC32 is the lower-case hex text
 * of java.util.zip.CRC32. The replacement server uses the same.
 */
package com.mob.tools.utils;

import java.security.MessageDigest;
import java.util.zip.CRC32;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Data {

	public static byte[] rawMD5(String text) throws Throwable {
		return MessageDigest.getInstance("MD5").digest(text.getBytes("utf-8"));
	}

	public static byte[] AES128Encode(byte[] key, String text) throws Throwable {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
		return cipher.doFinal(text.getBytes("utf-8"));
	}

	public static byte[] AES128Decode(byte[] key, byte[] data) throws Throwable {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
		return cipher.doFinal(data);
	}

	public static String CRC32(byte[] data) throws Throwable {
		CRC32 crc = new CRC32();
		crc.update(data);
		return Long.toHexString(crc.getValue());
	}
}
