/*
 * Computes HMAC-SHA1 of a UTF-8 message. The key is fitted to SHA-1's 64-byte block and XORed with
 * the inner and outer pad bytes, and two digests from one Sha1 instance are chained. Returns the
 * 20-byte tag, or null if UTF-8 encoding throws.
 */
package com.b.h.crypto;

import java.io.UnsupportedEncodingException;

public final class Hmac {

	public static byte[] sign(String message, String key) {
		try {
			byte[] keyBytes = new byte[64];
			byte[] ipadWork = new byte[64];
			byte[] opadWork = new byte[64];
			int keyLength = key.length();
			Sha1 sha1 = new Sha1();
			if (key.length() > 64) {
				// Keys longer than the block size are replaced by their digest
				byte[] keyDigest = sha1.digest(key.getBytes("UTF-8"));
				keyLength = keyDigest.length;
				for (int i = 0, limit = keyDigest.length; i < limit; i++) {
					keyBytes[i] = keyDigest[i];
				}
			} else {
				byte[] rawKey = key.getBytes();
				for (int i = 0; i < rawKey.length; i++) {
					keyBytes[i] = rawKey[i];
				}
			}

			for (int i = keyLength; i < 64; i++) {
				keyBytes[i] = 0;
			}

			// Every byte past the key stays zero, so a 3-byte key gives 61 bytes of 0x36 in the
			// inner pad and 61 bytes of 0x5C in the outer pad.
			for (int i = 0; i < 64; i++) {
				ipadWork[i] = (byte) (keyBytes[i] ^ 0x36);
				opadWork[i] = (byte) (keyBytes[i] ^ 0x5C);
			}
			// The inner digest covers ipad followed by the message; the outer digest covers opad
			// followed by that 20-byte inner digest, an 84-byte input.
			return sha1.digest(concat(opadWork, sha1.digest(concat(ipadWork, message.getBytes("UTF-8")))));
		} catch (UnsupportedEncodingException e) {}

		return null;
	}

	private static byte[] concat(byte[] a, byte[] b) {
		int length = a.length + b.length;
		byte[] result = new byte[length];
		for (int i = 0; i < a.length; i++) {
			result[i] = a[i];
		}
		for (int i = 0; i < b.length; i++) {
			result[a.length + i] = b[i];
		}
		return result;
	}
}
