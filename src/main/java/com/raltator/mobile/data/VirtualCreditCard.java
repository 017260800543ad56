/*
 * Serializable record of one credit-style card account as the field comments describe it, with
 * amounts and the due date held as strings. String getters turn a null field into an empty string,
 * and the int fields read 0 until set, so no getter returns null. billRepayed is public and has no
 * getter or setter.
 */
package com.raltator.mobile.data;

import java.io.Serializable;

public class VirtualCreditCard implements Serializable {
    /**
     * A fixed serialVersionUID keeps Java deserialization from rejecting stored or sent objects
     * because of a recomputed class hash.
     */
    private static final long serialVersionUID = 7086084210525762866L;

    // 账户Id
    private String cardId;
    // 账户余额
    private String balance;
    // 授信额度
    private String limit;
    // 欠款金额
    private String dept;
    // 已用额度
    private String used;
    // 最近账单到期日度
    private String dueDate;
    // 是否需还钱
    private int needRepayBill;
    // 是否账单还钱
    public int billRepayed;
    // 授信机构名称
    private String grantorName;
    // 授信机构 logo
    private String logoUrl;
    // 未出账单金额
    private int unSettledBill;
    // 是否激活
    private int activated;

    /**
     * Reads 0 when the value was never set, since int fields default to 0 rather than null.
     */
    public int getActivated() {
        return activated;
    }

    /**
     * Amounts are strings, so an empty result means no value rather than zero and has to be
     * handled before parsing it as a number.
     */
    public String getBalance() {
        return balance == null ? "" : balance;
    }

    public String getCardId() {
        return cardId == null ? "" : cardId;
    }

    public String getDept() {
        return dept == null ? "" : dept;
    }

    public String getDueDate() {
        return dueDate == null ? "" : dueDate;
    }

    public String getGrantorName() {
        return grantorName == null ? "" : grantorName;
    }

    public String getLimit() {
        return limit == null ? "" : limit;
    }

    public String getLogoUrl() {
        return logoUrl == null ? "" : logoUrl;
    }

    public int getNeedRepayBill() {
        return needRepayBill;
    }

    public int getUnSettledBill() {
        return unSettledBill;
    }

    public String getUsed() {
        return used == null ? "" : used;
    }

    public void setActivated(int activated) {
        this.activated = activated;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setGrantorName(String grantorName) {
        this.grantorName = grantorName;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setNeedRepayBill(int needRepayBill) {
        this.needRepayBill = needRepayBill;
    }

    public void setUnSettledBill(int unSettledBill) {
        this.unSettledBill = unSettledBill;
    }

    public void setUsed(String used) {
        this.used = used;
    }

}
