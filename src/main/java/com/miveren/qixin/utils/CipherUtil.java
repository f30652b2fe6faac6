/*
 * Encrypts and decrypts strings with DESede in ECB mode with PKCS5 padding, carrying ciphertext as
 * unwrapped Base64. The key is derived the same way on both paths: the MD5 digest of a fixed
 * constant is expanded to 32 lowercase hex ASCII bytes, and DESedeKeySpec reads the first 24 of
 * them. encryptTokenpassword builds a JSON map of password-change fields and encrypts it. The
 * decrypt methods return their input unchanged when decryption fails.
 */
package com.miveren.qixin.utils;

import android.util.Base64;

import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.rfutils.utils.EmptyUtils;
import com.miveren.rfutils.utils.LogUtils;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class CipherUtil {
	private static final String KEY_3DES = "PLACEHOLDER_3DES_KEY";

	private static final String DIGEST_ALGORITHM_MD5 = "MD5";



	private static final String KEY_ALGORITHM_DESEDE = "DESede";

	private static final String CIPHER_ALGORITHM_DESEDE = "DESede/ECB/PKCS5Padding";


	/**
	 * A key is built only for the full DESede transformation string, and any other name gives
	 * null. A key error is logged and also yields null, which makes cipher.init fail inside the
	 * caller's try block.
	 */
	private static Key toKey(String algorithm, byte[] key) {
		if (CIPHER_ALGORITHM_DESEDE.equals(algorithm)) {
			Key keyInstance = null;
			try {
				DESedeKeySpec keySpec = new DESedeKeySpec(key);
				SecretKeyFactory factory = SecretKeyFactory.getInstance(KEY_ALGORITHM_DESEDE);
				keyInstance = factory.generateSecret(keySpec);
			} catch (InvalidKeyException | NoSuchAlgorithmException | InvalidKeySpecException e) {
				LogUtils.e(e);
			}
			return keyInstance;
		} else {
			return null;
		}
	}

	/**
	 * Any failure while building the key, cipher or output is caught, and the method returns null.
	 */
	private static byte[] encrypt(String algorithm, byte[] data, byte[] key) {
		Key k;
		try {
			k = toKey(algorithm, key);
			Cipher cipher = Cipher.getInstance(algorithm);
			cipher.init(Cipher.ENCRYPT_MODE, k);
			return cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static byte[] decrypt(String algorithm, byte[] data, byte[] key) {
		Key k;
		try {
			k = toKey(algorithm, key);
			Cipher cipher = Cipher.getInstance(algorithm);
			cipher.init(Cipher.DECRYPT_MODE, k);
			return cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Hashes the string's bytes in the platform default charset and returns null for an unknown
	 * algorithm.
	 */
	public static byte[] digest(String algorithm, String data) {
		MessageDigest md;
		try {
			md = MessageDigest.getInstance(algorithm);
			md.update(data.getBytes());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}
		return md.digest();
	}



	/**
	 * Each byte becomes two lowercase hex characters, high nibble first, so 0xAB becomes "ab".
	 * Masking with 0xF0 before the unsigned shift keeps negative bytes in range. Null or empty
	 * input gives null.
	 */
	public static String byte2Hex(byte[] digest) {
		char[] DIGITS_LOWER = { '0', '1', '2', '3', '4', '5', '6', '7', '8','9', 'a', 'b', 'c', 'd', 'e', 'f' };
		if (digest != null && digest.length != 0) {
			char[] out = new char[digest.length * 2];
			for (int i = 0; i < digest.length; i++) {
				out[2 * i] = DIGITS_LOWER[(0xF0 & digest[i]) >>> 4];
				out[2 * i + 1] = DIGITS_LOWER[0xF & digest[i]];
			}
			return new String(out);
		}
		return null;
	}

	/**
	 * Produces the same hex text as byte2Hex, but as ASCII bytes, so a 16-byte MD5 becomes a
	 * 32-byte key array.
	 */
	public static byte[] extendBytes(byte[] md5) {

		byte[] DIGITS_LOWER = { '0', '1', '2', '3', '4', '5', '6', '7', '8','9', 'a', 'b', 'c', 'd', 'e', 'f' };
		if (md5 == null || md5.length == 0) {
			return null;
		}
		byte[] key = new byte[md5.length * 2];
		for (int i = 0; i < md5.length; i++) {
			key[2 * i] = DIGITS_LOWER[(0xF0 & md5[i]) >>> 4];
			key[2 * i + 1] = DIGITS_LOWER[0xF & md5[i]];
		}
		return key;
	}

	private static String base64Encode(String str) {
		// NO_WRAP keeps the output on one line with no newline characters.
		byte[] data = Base64.encode(str.getBytes(), Base64.NO_WRAP);
		return new String(data);
	}

	private static String base64Encode(byte[] data) {
		byte[] encodeData = Base64.encode(data, Base64.NO_WRAP);
		return new String(encodeData);
	}

	/**
	 * A null input passes through as null so the decrypt callers fail softly.
	 */
	private static byte[] base64Decode(String str) {
		if (str == null)
			return null;
		byte[] data = str.getBytes();
		return Base64.decode(data, Base64.NO_WRAP);
	}

	private static String base64Decode2String(String str) {
		byte[] data = base64Decode(str);
		if (data == null)
			return null;
		return new String(data);
	}

	private static String urlDecodeString(String str) {
		String[] StrArray = str.split("%");
		if (StrArray.length <= 1) {
			return str;
		}

		String retStr = "";
		byte[] btArray = new byte[]{};
		for (int i = 1; i < StrArray.length; i++) {
			if (StrArray[i].length() < 2) {
				continue;
			}
			if (verifyNumberChar(StrArray[i].charAt(0))
					&& verifyNumberChar(StrArray[i].charAt(1))) {
				StrArray[i] = new String(btArray) + StrArray[i].substring(2);
			}
		}
		for (int i = 0; i < StrArray.length; i++) {
			retStr += StrArray[i];
		}

		return retStr;
	}

	/**
	 * Accepts one hex digit in either letter case.
	 */
	private static boolean verifyNumberChar(char c) {
		return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'f')
				|| (c >= 'A' && c <= 'F');
	}

	/**
	 * The username is first converted for the auth environment. id_card is added only when
	 * non-empty, and auth_type reflects the party environment. The map is serialized to JSON and
	 * encrypted with the derived key.
	 */
	public static String encryptTokenpassword(String username,
											  String idCard, String newPass, String oldPass) {

		username = AccountConvert.convertAuthUsername(username);

		Map<String, String> value = new HashMap<String, String>();
		value.put("user_name", username);
		value.put("password", newPass);
		value.put("old_password", oldPass);
		value.put("timestamp", System.currentTimeMillis() + "");
		value.put("ext_token", "");
		if(EmptyUtils.isNotEmpty(idCard)){
			value.put("id_card",idCard);
		}
		if(AppConfig.APP_EVIROMENT_PARTY){
			value.put("auth_type","partybuild");
		}else{
			value.put("auth_type","ruixin");
		}


		return encrypt(JSONUtils.parseMapToJSONSting(value));
	}


	/**
	 * If Base64 decoding or decryption fails, the original string is returned, so plain input
	 * passes through unchanged.
	 */
	public static String decrypt(String src) {

		byte[] de = decrypt(CIPHER_ALGORITHM_DESEDE, base64Decode(src),
				extendBytes(digest(DIGEST_ALGORITHM_MD5, KEY_3DES)));
		if (de != null) {
			return new String(de);
		}

		return src;
	}

	/**
	 * The same MD5-to-hex key derivation as decrypt keeps both directions using the same 24-byte
	 * DESede key.
	 */
	public static String encrypt(String src) {

		byte[] keyDigest = digest(DIGEST_ALGORITHM_MD5, KEY_3DES);
		byte[] keyBytes = extendBytes(keyDigest);

		byte[] encrypted = encrypt(CIPHER_ALGORITHM_DESEDE, src.getBytes(), keyBytes);
		return base64Encode(encrypted);
	}

	/**
	 * The plaintext is split on ":". With three or more fields the third is returned, so "t:u:p"
	 * gives "p"; with two fields the second is returned. Plaintext without a colon leaves three
	 * null slots, so null is returned.
	 */
	public static String decryptTimestampedPassword(String src) {

		byte[] de = decrypt(CIPHER_ALGORITHM_DESEDE, base64Decode(src),
				extendBytes(digest(DIGEST_ALGORITHM_MD5, KEY_3DES)));
		if (de != null) {
			String srcStr = new String(de);
			String[] combines = new String[3];
			if(srcStr.contains(":")){
				combines = srcStr.split(":");
			}
			if(combines.length>2){
				return combines[2];
			}else{
				return combines[1];
			}
		}

		return src;

	}
}
