package com.raltator.mobile.data;

import java.io.Serializable;

/**
 * Every getter returns an empty string in place of null, so an empty value and an absent one
 * cannot be told apart.
 */
public class RequestWithdrawRes2$Card implements Serializable {
        /**
         * Changing this id makes previously serialized cards fail to deserialize.
         */
        private static final long serialVersionUID = -2346438983718136252L;
        private String balance;
        private String bankCode;
        private String cardId;
        private String last;
        private String showInfo;

        public String getBalance() {
            return balance == null ? "" : balance;
        }

        public String getBankCode() {
            return bankCode == null ? "" : bankCode;
        }

        public String getCardId() {
            return cardId == null ? "" : cardId;
        }

        public String getLast() {
            return last == null ? "" : last;
        }

        public String getShowInfo() {
            return showInfo == null ? "" : showInfo;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public void setLast(String last) {
            this.last = last;
        }

        public void setShowInfo(String showInfo) {
            this.showInfo = showInfo;
        }

    }
