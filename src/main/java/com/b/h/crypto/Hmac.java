package com.b.h.crypto;

import java.io.UnsupportedEncodingException;

public final class Hmac {

	public static byte[] sign(String message, String key) {
		try {
			byte[] keyBytes = new byte[64];
			byte[] ipadWork = new byte[64];
			byte[] opadWork = new byte[64];
			int kLen = key.length();
			Sha1 aSHA1 = new Sha1();
			if (key.length() > 64) {
				// Keys longer than the block size are replaced by their digest
				byte[] tDig = aSHA1.digest(key.getBytes("UTF-8"));
				kLen = tDig.length;
				for (int i = 0, limit = tDig.length; i < limit; i++) {
					keyBytes[i] = tDig[i];
				}
			} else {
				byte[] rawKey = key.getBytes();
				for (int i = 0; i < rawKey.length; i++) {
					keyBytes[i] = rawKey[i];
				}
			}

			for (int i = kLen; i < 64; i++) {
				keyBytes[i] = 0;
			}

			for (int i = 0; i < 64; i++) {
				ipadWork[i] = (byte) (keyBytes[i] ^ 0x36);
				opadWork[i] = (byte) (keyBytes[i] ^ 0x5C);
			}
			// Inner digest covers the ipad block plus the message, and the outer digest covers the
			// opad block plus that inner result. One Sha1 serves both because digest resets its
			// state on each call.
			return aSHA1.digest(concat(opadWork, aSHA1.digest(concat(ipadWork, message.getBytes("UTF-8")))));
		} catch (UnsupportedEncodingException e) {}

		// Reached only if the charset lookup throws; callers then get null.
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
