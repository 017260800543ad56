/*
 * Response model for a bank-branch list that adds a serializable Body of
 * WithdrawBankAreaInfo.Branch entries to BaseResult; the branch getter never returns null, but
 * getBody can.
 */
package com.raltator.mobile.data;

import java.util.ArrayList;
import java.io.Serializable;
public class ListBankBranchesRes extends BaseResult {

    private static final long serialVersionUID = 6303935193491256345L;

    private ListBankBranchesRes.Body body;

    public ListBankBranchesRes.Body getBody() {
        return body;
    }

    public void setBody(ListBankBranchesRes.Body body) {
        this.body = body;
    }

	public static class Body implements Serializable {
	        private static final long serialVersionUID = -1870713851698701941L;
	        private ArrayList<WithdrawBankAreaInfo.Branch> branches;

	        public ArrayList<WithdrawBankAreaInfo.Branch> getBranches() {
	            // A missing list yields a new empty list that is not stored in the field, so
	            // entries added to it are lost; use setBranches to keep a list.
	            return branches == null ? new ArrayList<WithdrawBankAreaInfo.Branch>() : branches;
	        }

	        public void setBranches(ArrayList<WithdrawBankAreaInfo.Branch> branches) {
	            this.branches = branches;
	        }
	    }
}
