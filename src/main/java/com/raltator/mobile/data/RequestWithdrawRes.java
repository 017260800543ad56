/*
 * Carries what a withdrawal screen needs: the account balance, the minimum and maximum withdrawal
 * amounts, the cards that can receive money, arrival time text, account holder details and status
 * flags. getBody never returns null, and every Body and Card string getter turns a missing value
 * into "". The int flags and count are public fields read directly, so an absent one is simply 0.
 */
package com.raltator.mobile.data;

import java.util.ArrayList;
import java.io.Serializable;
public class RequestWithdrawRes extends BaseResult {

    private static final long serialVersionUID = 7636322114680445297L;

    private RequestWithdrawRes.Body body;

    /**
     * Never null; a missing body gives a new empty body that is not stored.
     */
    public RequestWithdrawRes.Body getBody() {
        return body == null ? new RequestWithdrawRes.Body() : body;
    }

	public static class Body implements Serializable {

	        private static final long serialVersionUID = 925242791875541220L;
	        /**
	         * Amounts such as balance, minQuota and quota are strings, and an absent one reads as
	         * "", so parse only after a check; with minQuota "10" and quota "5000", an entered
	         * "20" lies within both bounds once parsed.
	         */
	        private String balance;
	        /**
	         * cardList is public as well as wrapped by getters, so direct reads can still see null
	         * while getCardList never does.
	         */
	        public ArrayList<RequestWithdrawRes.Card> cardList;
	        private String minQuota;
	        private String quota;
	        private String showInfo;
	        private String toAccountTime;
	        private String trueName;
	        private String wbNickName;
	        /**
	         * These flags have no getters and are read as public fields; 0 stands both for a
	         * missing value and for an explicit 0.
	         */
	        public int certified;
	        public int memberStatus;
	        public int mobileBinded;
	        /**
	         * count is 0 when absent; nothing in this class relates it to the size of cardList.
	         */
	        public int count;
        
	        public String getBalance() {
	            return balance == null ? "" : balance;
	        }

	        /**
	         * A list returned for a null field is not stored, so adding cards to it changes nothing;
	         * use setCardList instead.
	         */
	        public ArrayList<RequestWithdrawRes.Card> getCardList() {
	            return cardList == null ? new ArrayList<RequestWithdrawRes.Card>() : cardList;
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

	        /**
	         * Stores the given list reference itself, so later changes to that list show through
	         * getCardList.
	         */
	        public void setCardList(ArrayList<RequestWithdrawRes.Card> cardList) {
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

	/**
	 * One card that can receive a withdrawal, with its own balance, bank code, id and display
	 * text; every string getter gives "" when unset.
	 */
	public static class Card implements Serializable {
	        /**
	         * Changing this id makes previously serialized cards fail to deserialize.
	         */
	        private static final long serialVersionUID = -2346438983718136252L;
	        private String balance;
	        private String bankCode;
	        private String cardId;
	        /**
	         * last is kept as the string sent and reads as "" when the server omits it.
	         */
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
}
