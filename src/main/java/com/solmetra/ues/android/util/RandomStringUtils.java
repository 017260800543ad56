/*
 * Builds random strings of letters and digits from one shared SecureRandom.
 */
package com.solmetra.ues.android.util;

import java.security.SecureRandom;

/**
 * 生成随机字符串（用作随机密钥）
 */
public class RandomStringUtils {

    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * @param length 长度
     * @return 由字母和数字组成的随机字符串
     */
    public static String getRandomString(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character comes from an index drawn uniformly from the 62 characters. A length
            // of 0 gives "", and a negative length throws in the StringBuilder constructor.
            builder.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return builder.toString();
    }
}
