/*
 * Status codes with Chinese messages: 100 success, 101 failure, 102 card deleted, 1012 session
 * expired. getCode exposes the number.
 */
package unnamed;

public enum ResultCode {

    RESULT_SUCCESS(100, "成功"),
    RESULT_FAIL(101, "失败"),
    CARD_DELETE(102, "卡已删除"),
    SESSION_TIMEOUT(1012, "session过期"),
    CASH_BANK_LISTNULL(1203, " 提现银行列表为空"),
    IGETUI(1, "个推"),
    IPUSH(2, "极光");

    private int code;
    private String message;

    ResultCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }
}
