/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, passing ciphertext around
 * as upper-case hex. The key is derived from a seed string, and the IV is a block of zero bytes,
 * so the same seed and text always give the same hex. Both public methods return null on any
 * failure instead of throwing.
 */
package com.ta.utdid2.android.utils;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AESUtils {
	public static final String TAG = "AESUtils";
	
	// Encrypts the text with a key derived from the seed; returns upper-case hex or null on failure.
	public static String encrypt(String seed, String cleartext) {
		byte[] result = null;
		
		try {
			// getBytes() uses the platform default charset for both seed and text, so encrypting
			// and decrypting must share that charset for the text to round-trip.
			byte[] rawKey = getRawKey(seed.getBytes());
			byte[] rawData = cleartext.getBytes();
			SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			// The IV is cipher.getBlockSize() bytes (16 for AES), all zero.
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(new byte[cipher.getBlockSize()]));
			result = cipher.doFinal(rawData);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		
		// Padding rounds up to whole 16-byte blocks and hex doubles the length: a 5-byte text
		// becomes one block, then 32 hex characters.
		return result != null ? toHex(result) : null;
	}
	
	// Decrypts hex-encoded data with a key derived from the seed; returns null on failure.
	public static String decrypt(String seed, String encrypted) {
		// Any failure, such as non-hex characters or a padding error from a wrong seed, lands in
		// the empty catch and gives null.
		try {
			byte[] rawKey = getRawKey(seed.getBytes());
			byte[] rawData = toByte(encrypted);
			SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(new byte[cipher.getBlockSize()]));
			return new String(cipher.doFinal(rawData));
		} catch (Exception e) {
		}
		
		return null;
	}

	// Derives a 128-bit AES key from the seed.
	private static byte[] getRawKey(byte[] seed) throws Exception {
		KeyGenerator kgen = KeyGenerator.getInstance("AES");
		// Seeding SHA1PRNG before its first use makes its output repeatable, so the same seed
		// gives the same key. getInstance needs a provider named Crypto; without it an exception
		// is thrown, and both public methods return null.
		SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
		sr.setSeed(seed);
		// A 128-bit key, so getEncoded returns 16 bytes.
		kgen.init(128, sr);
		SecretKey skey = kgen.generateKey();
		
		return skey.getEncoded();
	}

	private static byte[] encrypt(byte[] raw, byte[] clear) throws Exception {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(new byte[cipher.getBlockSize()]));

		return cipher.doFinal(clear);
	}

	private static byte[] decrypt(byte[] raw, byte[] encrypted) throws Exception {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(new byte[cipher.getBlockSize()]));
		
		return cipher.doFinal(encrypted);
	}

	private static String toHex(String txt) {
		return toHex(txt.getBytes());
	}

	private static String fromHex(String hex) {
		return new String(toByte(hex));
	}

	// Parses a hex string into bytes, two characters per byte.
	private static byte[] toByte(String str) {
		// A trailing odd character is dropped: a length of 5 gives 2 bytes.
		int len = str.length() / 2;
		byte[] buffer = new byte[len];
		
		for (int i = 0; i < len; i++) {
			// Radix 16 accepts either case, so the upper-case output of toHex parses back; "3F"
			// becomes 63.
			buffer[i] = (byte) Integer.parseInt(str.substring(i * 2, i * 2 + 2), 16);
		}
		
		return buffer;
	}

	// Converts bytes to an upper-case hex string.
	private static String toHex(byte[] data) {
		if (data == null) {
			return "";
		} else {
			int len = data.length;
			
			StringBuffer hexString = new StringBuffer(2 * len);
			for (int i = 0; i < len; i++) {
			    appendHex(hexString, data[i]);
			}
			
			return hexString.toString();
		}
	}
	
	private static void appendHex(StringBuffer hexString, byte b) {
    	// High nibble first, then low; & 0xF strips the sign bits, so byte -1 becomes "FF".
    	hexString.append("0123456789ABCDEF".charAt((b >> 4) & 0xF)).append("0123456789ABCDEF".charAt(b & 0xF));
    }
}
