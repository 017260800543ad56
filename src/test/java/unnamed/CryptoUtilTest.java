/*
 * Checks CryptoUtil's sign, decrypt and encrypt against values built with the JDK: chained digests
 * for the first two, and AES keyed by the salt for the third, all compared as lowercase hex.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/** CryptoUtil through the native library "encrypt" gives what Java's own MessageDigest and Cipher give. */
public class CryptoUtilTest {

	private static String hex(byte[] bytes) {
		StringBuilder s = new StringBuilder();
		for (byte b : bytes) {
			// A Byte prints unsigned with %x, so -1 gives "ff" and 10 gives "0a": two characters
			// for every byte.
			s.append(String.format("%02x", b));
		}
		return s.toString();
	}

	private static String digest(String algorithm, String text) throws Exception {
		return hex(MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	public void signDecryptAndEncryptMatchJava() throws Exception {
		String password = "Pay123456", salt = "a1b2c3";

		assertEquals(digest("SHA-256", digest("SHA-256", password) + salt), CryptoUtil.sign(password, salt));
		assertEquals(digest("SHA-256", digest("SHA-1", password) + salt), CryptoUtil.decrypt(password, salt));

		// Only the first 16 of SHA-256's 32 bytes are kept, which gives an AES-128 key.
		byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(salt.getBytes(StandardCharsets.UTF_8)), 16);
		Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
		aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
		// The 9-byte password pads to one 16-byte block, so 32 hex characters are expected.
		assertEquals(hex(aes.doFinal(password.getBytes(StandardCharsets.UTF_8))), CryptoUtil.encrypt(password, salt));
		// a password of a whole block gets a full block of padding
		assertEquals(64, CryptoUtil.encrypt("0123456789abcdef", salt).length());
	}
}
