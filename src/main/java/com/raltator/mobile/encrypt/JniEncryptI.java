/*
 * Wraps a native library's hashing routines behind one lazily created shared instance and builds
 * salted hashes from them. hashSha1Salted and hashSha256Salted hash the password first, append the
 * salt to that hash string, then hash the joined text again with sha256.
 */
package com.raltator.mobile.encrypt;

public class JniEncryptI {
	
	private static JniEncryptI instance;
	
	static {
		// Runs once when the class is loaded; if the "encrypt" library cannot be found, class
		// loading fails here, before any native method can be called.
		System.loadLibrary("encrypt");
	}
	
	private JniEncryptI() {
	}

	public static JniEncryptI getInstance() {
		if (instance == null) {
			instance = new JniEncryptI();
		}
		return instance;
	}
	
	public native String sha256FromJNI(String message);

	public native String setPasswordFromJNI(String password, String sha);

	public native String sha1FromJNI(String pwd);
	
	/**
	 * 加密算法
	 * @param message
	 * @return
	 */
	public String sha256(String message) {
		return sha256FromJNI(message);
	}
	
	/**
	 * 密码加盐
	 * @param pwd
	 * @param salt
	 * @return
	 */
	public String hashPassword(String pwd, String salt) {
		return setPasswordFromJNI(pwd, salt);
	}
	
	/**
	 * sha1加密算法
	 * @param pwd
	 * @return
	 */
	public String sha1(String pwd) {
		return sha1FromJNI(pwd);
	}
	
	/**
	 * 密码SHA1加盐后SHA256加密
	 * 
	 * @param pwd
	 * @param salt
	 * @return
	 */
	public String hashSha1Salted(String pwd, String salt) {
		return sha256(sha1(pwd) + salt);
	}
	
	public String hashSha256Salted(String pwd, String salt){
		return sha256( sha256(pwd) + salt);
	}

}
