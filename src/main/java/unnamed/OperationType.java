package unnamed;

/**
 * Platform operations used by the credit, withdrawal-card, transfer and phone top-up screens that ApiMethod does not
 * list; getValue() is the operationType sent to the platform. Operations ApiMethod already lists are taken from there.
 */
public enum OperationType {
    ACTIVATE_CREDIT_ACCT("activateCreditAcct"),
    ADD_WITHDRAW_CARD("addWithdrawCard"),
    BILL_REPAYED("billRepayed"),
    CREDIT_DEPOSIT("creditDeposit"),
    CREDIT_REPAYMENT("creditRepayment"),
    GET_CREDIT_UNSETTLED_BILL("getCreditUnsettledBill"),
    GET_MOBILE_RECHARGE_INFO("getMobileRechargeInfo"),
    GET_MOBILE_RECHARGE_MOBILE("getMobileRechargeMobile"),
    GET_TRANSFER_BALANCE("getTransferBalance"),
    GET_TRANSFER_INFO("getTransferInfo"),
    GET_WITH_DRAW_BANKAREA_INFO("getWithdrawBankAreaInfo"),
    LIST_BANK_BRANCHES("listBankBranches"),
    REQUEST_MOBILE_RECHARGE("requestMobileRecharge"),
    SEND_LOGIN_SMS_CODE("sendLoginSmsCode"),
    SEND_RECV_CREDIT_SMSCODE("sendRecvCreditSmsCode");

    private final String value;

    private OperationType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
