/*
 * Hashes a string with MD5 and returns the digest as 32 uppercase hex characters.
 */
package com.melraro.thirdparty.com.xckevin.download.util;

import java.security.MessageDigest;
import java.util.Locale;

public class MD5 {

	public static String getMD5(String val) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(val.getBytes());
			byte[] m = md5.digest();

			// Any exception, including one from a null input, skips this return, and getMD5 gives
			// null.
			return new String(byteToChar(m)).toUpperCase(Locale.ENGLISH);
		} catch (Exception e) {
		}

		return null;
	}

	private static char[] byteToChar(byte[] b) {
		final char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
				'9', 'a', 'b', 'c', 'd', 'e', 'f' };
		char str[] = new char[16 * 2];
		int k = 0;

		// An MD5 digest is always 16 bytes, so the loop and the 32-character buffer have fixed
		// sizes.
		for (int i = 0; i < 16; i++) {
			byte byte0 = b[i];
			// Each byte becomes two hex characters, high nibble first. The 0xf mask drops the sign
			// bits that the widened int keeps, so byte -1 gives 0x0fffffff & 0xf = 15, which is
			// 'f'.
			str[k++] = hexDigits[byte0 >>> 4 & 0xf];
			str[k++] = hexDigits[byte0 & 0xf];
		}

		return str;
	}
}
