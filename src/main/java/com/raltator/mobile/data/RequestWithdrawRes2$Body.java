package com.raltator.mobile.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * String getters return an empty string for null, and the card list getter returns a new empty
 * list. The public int fields read 0 when absent.
 */
public class RequestWithdrawRes2$Body implements Serializable {

        private static final long serialVersionUID = 925242791875541220L;
        private String balance;
        /**
         * cardList is public as well as wrapped by getters, so direct reads can still see null
         * while getCardList never does.
         */
        public ArrayList<RequestWithdrawRes2$Card> cardList;
        private String minQuota;
        private String quota;
        private String showInfo;
        private String toAccountTime;
        private String trueName;
        private String wbNickName;
        public int certified;
        public int memberStatus;
        public int mobileBinded;
        public int count;
        
        public String getBalance() {
            return balance == null ? "" : balance;
        }

        /**
         * A list returned for a null field is not stored, so adding cards to it changes nothing;
         * use setCardList instead.
         */
        public ArrayList<RequestWithdrawRes2$Card> getCardList() {
            return cardList == null ? new ArrayList<RequestWithdrawRes2$Card>() : cardList;
        }

        public String getMinQuota() {
            return minQuota == null ? "" : minQuota;
        }

        public String getQuota() {
            return quota == null ? "" : quota;
        }

        public String getShowInfo() {
            return showInfo == null ? "" : showInfo;
        }

        public String getToAccountTime() {
            return toAccountTime == null ? "" : toAccountTime;
        }

        public String getTrueName() {
            return trueName == null ? "" : trueName;
        }

        public String getWbNickName() {
            return wbNickName == null ? "" : wbNickName;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setCardList(ArrayList<RequestWithdrawRes2$Card> cardList) {
            this.cardList = cardList;
        }

        public void setMinQuota(String minQuota) {
            this.minQuota = minQuota;
        }

        public void setQuota(String quota) {
            this.quota = quota;
        }

        public void setShowInfo(String showInfo) {
            this.showInfo = showInfo;
        }

        public void setToAccountTime(String toAccountTime) {
            this.toAccountTime = toAccountTime;
        }

        public void setTrueName(String trueName) {
            this.trueName = trueName;
        }

        public void setWbNickName(String wbNickName) {
            this.wbNickName = wbNickName;
        }

    }
