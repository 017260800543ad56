/*
 * Holds a consume-record list response: the top-level object carries a Body, whose fields describe
 * the query range and member status and whose recordList holds ConsumeRecord entries. getBody
 * never returns null, and every ConsumeRecord string getter turns a missing value into an empty
 * string, so callers can read a partly filled response without null checks. The numeric flags are
 * plain ints that read as 0 when never set.
 */
package com.raltator.mobile.data;

import java.io.Serializable;
import java.util.ArrayList;

public class RecordListRes extends BaseResult {

    private static final long serialVersionUID = 6579877407063624905L;
    /**
     * Stays null until setBody is called; getBody hides that from readers.
     */
    private Body body;

    /**
     * When no body was set this returns a fresh empty Body that is not stored, so changes made to
     * it are lost; call setBody before filling it in.
     */
    public Body getBody() {
        return body == null ? new Body() : body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public static class Body implements Serializable {

        private static final long serialVersionUID = 243457294598393048L;
        /**
         * 最近一次更新的时间,最终的数据呈现时间
         */
        public long lstUpdInMills;
        /**
         * 实名认证后，用户选择查询记录的范围 recordType:3 查询时间 是包括实名认证之前的所有记录
         */
        public int certified;
        /**
         * 查询以及的记录时间
         */
        public int recordType;
        /**
         * 用户的状态
         */
        public int memberStatus;
        /**
         * This has no default list and stays null until assigned, even on a Body that came from
         * getBody, so check it before iterating.
         */
        public ArrayList<ConsumeRecord> recordList;

    }

    /**
     * One transaction row. An int flag that is never set reads as 0, which for canPay is the
     * payable code and for needSecretCode means no secret code is needed.
     */
    public static class ConsumeRecord implements Serializable {

        private static final long serialVersionUID = -4295037691074966739L;
        /**
         * 0:可支付
         */
        public int canPay;
        /**
         * 允许退款
         */
        public int canRefund;
        /**
         * 0: 不需要 1 :需要
         */
        public int needSecretCode;
        /**
         * 交易时间
         */
        private String orderTime;
        /**
         * 交易的订单号
         */
        private String orderId;
        /**
         * 交易类型: 4:充值 6:提现
         */
        private String orderType;
        /**
         * 交易子类别
         */
        private String subCategory;
        /**
         * 订单名称
         */
        private String orderName;
        /**
         * 交易金额
         */
        private String amount;
        /**
         * 交易金额 + - 符号
         */
        private String amountSymbol;
        /**
         * 交易对方:具体模式adress*****(wb******)
         */
        private String counterParty;
        /**
         * 0: 已创建 1 已支付 2 成功 3 失败 4 部分成功 5 已提交 6 处理中 7 待重试 8 退款中 9 已退款
         */
        private String orderStatus;
        /**
         * 失败原因
         */
        private String reason;
        /**
         * 手续费
         */
        private String fee;

        /**
         * All getters below follow one rule: null becomes "", so an unset amount reads as "" and
         * never as null.
         */
        public String getAmount() {
            return null == amount ? "" : amount;
        }

        public String getAmountSymbol() {
            return amountSymbol == null ? "" : amountSymbol;
        }

        public String getCounterParty() {
            return null == counterParty ? "" : counterParty;
        }

        public String getFee() {
            return null == fee ? "" : fee;
        }

        public String getOrderId() {
            return null == orderId ? "" : orderId;
        }

        public String getOrderName() {
            return null == orderName ? "" : orderName;
        }

        /**
         * The status is kept as text, so compare it with strings such as "2" from the code list
         * above, not with ints.
         */
        public String getOrderStatus() {
            return null == orderStatus ? "" : orderStatus;
        }

        public String getOrderTime() {
            return null == orderTime ? "" : orderTime;
        }

        public String getOrderType() {
            return null == orderType ? "" : orderType;
        }

        public String getReason() {
            return null == reason ? "" : reason;
        }

        public String getSubCategory() {
            return null == subCategory ? "" : subCategory;
        }

        /**
         * Setters store the value as given, null included; the matching getter turns null into "".
         */
        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setAmountSymbol(String amountSymbol) {
            this.amountSymbol = amountSymbol;
        }

        public void setCounterParty(String counterParty) {
            this.counterParty = counterParty;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrderName(String orderName) {
            this.orderName = orderName;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setSubCategory(String subCategory) {
            this.subCategory = subCategory;
        }

    }
}
