/*
 * Replacement server (stand-in) for the video SDK's API server: the request/reply envelope. Every API
 * body is AES-128 (AES/ECB/PKCS5Padding, no IV) of the UTF-8 JSON text, keyed with the 16 raw bytes of
 * MD5 of the device id (of "TOKEN_REQUEST_KEY" for /token); the "hash" header is the lower-case hex
 * text of the CRC32 of the encrypted body. All done with the JDK's own providers, as the client does.
 */
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.zip.CRC32;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class VideoEnvelope {
    /** The key text of the /token call, which comes before the server knows the device. */
    static final String TOKEN_REQUEST_KEY = "TOKEN_REQUEST_KEY";

    private VideoEnvelope() {
    }

    static byte[] key(String keyText) throws Exception {
        return MessageDigest.getInstance("MD5").digest(keyText.getBytes(StandardCharsets.UTF_8));
    }

    static String decode(byte[] key, byte[] body) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return new String(cipher.doFinal(body), StandardCharsets.UTF_8);
    }

    static byte[] encode(byte[] key, String json) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(json.getBytes(StandardCharsets.UTF_8));
    }

    /** True when the hash header (hex CRC32) matches the body, or when no hash was sent. */
    static boolean hashMatches(String hash, byte[] body) {
        if (hash == null || hash.isEmpty()) {
            return true;
        }
        CRC32 crc = new CRC32();
        crc.update(body);
        try {
            return Long.parseLong(hash.trim(), 16) == crc.getValue();
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
