/*
 * Offers static hashing helpers: md5 computes a lowercase hex digest locally, and the other three
 * hand text and seed to the native encryption singleton and return its result unchanged.
 */
package unnamed;

import com.raltator.mobile.encrypt.JniEncryptI;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加密工具类
 */
public class CryptoUtil {
	
	/**
	 * MD5摘要
	 * @param plainText
	 * @return
	 */
	public static String md5(String plainText) {
		String str = new String();
		
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// Uses the platform default charset, so non-ASCII input can hash differently across
			// devices.
			md.update(plainText.getBytes());
			byte b[] = md.digest();
			int i;
			StringBuffer buf = new StringBuffer("");
			
			// Each digest byte becomes exactly two hex digits: a negative byte is shifted into
			// 0..255 and values below 16 get a leading zero, e.g. -1 gives "ff" and 10 gives "0a",
			// so a successful result is 32 characters.
			for (int offset = 0; offset < b.length; offset++) {
				i = b[offset];
				if (i < 0)
					i += 256;
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}
			
			str = buf.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			str = "";
		}
		
		return str;
	}
	
	/**
	 * 加密
	 * @param plainText
	 * @param seed
	 * @return
	 */
	public static String encrypt(String plainText, String seed) {
		JniEncryptI jniEncrypt = JniEncryptI.getInstance();
		return jniEncrypt.hashPassword(plainText, seed);
	}
	
	/**
	 * 解密
	 * @param cryptoText
	 * @param seed
	 * @return
	 */
	public static String decrypt(String cryptoText, String seed) {
		JniEncryptI jniEncrypt = JniEncryptI.getInstance();
		return jniEncrypt.hashSha1Salted(cryptoText, seed);
	}
	
	/**
	 * 签名
	 * @param plainText
	 * @param seed
	 * @return
	 */
	public static String sign(String plainText, String seed){
		JniEncryptI jniEncrypt = JniEncryptI.getInstance();
		return jniEncrypt.hashSha256Salted(plainText, seed);
	}
}
