/*
 * Static checks on user input. Most return false for null or empty strings and otherwise test a
 * regular expression or a length range. checkPasswordStrength returns the string "true" on
 * success, or a user-facing message naming the first rule that failed. Every regex check compiles
 * its pattern on each call.
 */
package unnamed;

import java.util.regex.Pattern;

public class Validator {
    //手机验证码
    private static final String REGEX_SIX_TO_EIGHT_DIGITS = "^\\d{6,8}";
    /**
     * An 11-digit number that starts with 1.
     */
    private static final String REGEX_PHONE_NUMBER = "^([1])([0-9]{10})$";
    /**
     * The only characters a payment password may contain: ASCII letters, digits, and the listed
     * symbols.
     */
    private static final String REGEX_PASSWORD_CHARSET = "^[A-Za-z0-9`~!@#$%^&*()+=|{}':;',\"\\[\\].\\\\<>/\\-_?~]+$";
    //验证手机号，
    public static boolean isPhoneNumber(String str) {
        if (str != null && !"".equals(str)) {
            return Pattern.compile(REGEX_PHONE_NUMBER).matcher(str).matches();
        }

        return false;
    }

    public static boolean isThreeDigits(String str) {
        final String threeDigits = "^([0-9]{3})$";
        if (str != null && !"".equals(str)) {
            return Pattern.compile(threeDigits).matcher(str).matches();
        }

        return false;
    }


    //验证码
    public static boolean isSixToEightDigits(String str) {
        if (str != null && !"".equals(str)) {
            // matches() needs the whole string to fit even though the pattern has no end anchor,
            // so "123456789" fails.
            return Pattern.compile(REGEX_SIX_TO_EIGHT_DIGITS).matcher(str).matches();
        }

        return false;
    }



    //判断不空
    public static boolean isNotEmpty(String str) {
        if (str != null && !"".equals(str)) {
            return true;
        }else{
            return false;
        }

    }

    /**
     * The checks run in order: empty, shorter than 8, longer than 20, a character outside the
     * allowed set, then fewer than two character classes. "abcdefgh" has one class and is rejected
     * as too simple, while "abcdefg1" has two and gives "true".
     */
    public static String checkPasswordStrength(String password) {

        // 判断密码是否为空
        if (password == null || "".equals(password)) {
            return "请填写支付密码";
        }

        // 不小于8位
        if (password.length() < 8) {
            return "支付密码不能小于8位";
        }

        // 不大于20位
        if (password.length() > 20) {
            return "支付密码不能超过20位";
        }

        // 判断是否包含非法字符
        if (!Pattern.matches(REGEX_PASSWORD_CHARSET, password)) {
            return "支付密码由8-20位的字母、数字或符号组成";
        }
        int containCount= 0;
        if (containsUppercase(password))
        {
            containCount++;
        }
        if (containsDigit(password))
        {
            containCount++;
        }
        if (containsLowercase(password))
        {
            containCount++;
        }
        if (containsSymbol(password))
        {
            containCount++;
        }
        // 至少包含2类
        if (containCount < 2) {
            return "支付密码太简单了，请重新输入，建议你修改成大小写字母+数字+符号的混合式密码";
        }

        return "true";
    }

    /**
     * Uses find(), so a single matching character anywhere is enough. The three helpers below work
     * the same way.
     */
    public static boolean containsUppercase(String uppercase) {
        final String REGEX_UPPERCASE = "[A-Z]+";

        if (uppercase != null && !"".equals(uppercase)) {
            return Pattern.compile(REGEX_UPPERCASE).matcher(uppercase).find();
        }

        return false;
    }

    public static boolean containsDigit(String digit) {
        final String REGEX_DIGIT = "[0-9]+";
        if (digit != null && !"".equals(digit)) {
            return Pattern.compile(REGEX_DIGIT).matcher(digit).find();
        }

        return false;
    }

    public static boolean containsLowercase(String lowercase) {
        final String regex_lowercase = "[a-z]+";

        if (lowercase != null && !"".equals(lowercase)) {
            return Pattern.compile(regex_lowercase).matcher(lowercase).find();
        }

        return false;
    }

    public static boolean containsSymbol(String symbol) {
        // The same symbol set as the password charset, so every allowed non-alphanumeric character
        // counts as a symbol.
        final String REGEX_SYMBOL = "[`~!@#$%^&*()+=|{}':;',\\\"\\[\\].\\\\<>/\\-_?~]+";
        if (symbol != null && !"".equals(symbol)) {
            return Pattern.compile(REGEX_SYMBOL).matcher(symbol).find();
        }

        return false;
    }

    //银行卡号：12-19位数字
    public static boolean isBankCard(String str) {
        if (str != null && !"".equals(str)) {
            // Accepts only 12 to 19 digits, with no spaces or dashes.
            return Pattern.compile("^\\d{12,19}$").matcher(str).matches();
        }

        return false;
    }

    //身份证验证
    public static boolean isIdCard(String idCard){
        // Accepts 15 digits, 18 digits, or 17 digits followed by X or x. A null argument is not
        // guarded and throws from matcher.
        Pattern pattern = Pattern.compile("^(\\d{15}$|^\\d{18}$|^\\d{17}(\\d|X|x))$");
        return pattern.matcher(idCard).matches();
    }

    //验证姓名
    public static boolean isValidRealName(String realName) {
        // Accepts 2 to 6 characters with no asterisk.
        if (realName != null && !realName.contains("*") && 2 <= realName.length() && realName.length() < 7) {
            return true;
        }
        return false;
    }

    //验证登录名
    public static boolean isValidLoginName(String name) {
        // Accepts 6 to 25 characters of any kind.
        if (name != null &&  6 <= name.length() && name.length() < 26) {
            return true;
        }
        return false;
    }

    //验证用户名
    public static boolean isValidNickname(String nickName) {
        // Accepts 4 to 10 characters. isValidAlias applies the same range.
        if (nickName != null &&  4 <= nickName.length() && nickName.length() < 11) {
            return true;
        }
        return false;
    }

    //验证用户名
    public static boolean isValidAlias(String alias) {
        if (alias != null &&  4 <= alias.length() && alias.length() < 11) {
            return true;
        }
        return false;
    }

    //字符和汉字的合法性
    public static boolean isAlphanumericOrChinese(String alias){
        // ASCII letters, digits, or characters in the CJK Unified Ideographs range. The + makes an
        // empty string fail.
        return Pattern.matches("[a-zA-Z0-9\\u4e00-\\u9fa5]+", alias);
    }
}
