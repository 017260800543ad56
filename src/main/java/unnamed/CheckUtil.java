/*
 * Validates input strings against anchored regular expressions; null returns false instead of
 * throwing.
 */
package unnamed;

import java.util.regex.Pattern;

/**
 * 输入格式检查: 金额、手机号
 */
public class CheckUtil {
	// 整数或最多两位小数, 如 10、0.5、12.30
	private static final String REGEX_AMOUNT = "^(0|[1-9][0-9]*)(\\.[0-9]{1,2})?$";
	/**
	 * A 1 followed by exactly ten digits, eleven digits in all. Spaces, dashes or a country prefix
	 * don't match.
	 */
	private static final String REGEX_MOBILE = "^1[0-9]{10}$";

	public static boolean isAmount(String str) {
		return str != null && Pattern.matches(REGEX_AMOUNT, str);
	}

	public static boolean isMobile(String str) {
		return str != null && Pattern.matches(REGEX_MOBILE, str);
	}
}
