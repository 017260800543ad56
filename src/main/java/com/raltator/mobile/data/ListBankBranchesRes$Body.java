package com.raltator.mobile.data;

import java.io.Serializable;
import java.util.ArrayList;

public class ListBankBranchesRes$Body implements Serializable {
        private static final long serialVersionUID = -1870713851698701941L;
        private ArrayList<WithdrawBankAreaInfo$Branch> branches;

        /**
         * Never returns null. With no list set, a new empty list comes back, and anything added to
         * that list is not kept.
         */
        public ArrayList<WithdrawBankAreaInfo$Branch> getBranches() {
            return branches == null ? new ArrayList<WithdrawBankAreaInfo$Branch>() : branches;
        }

        public void setBranches(ArrayList<WithdrawBankAreaInfo$Branch> branches) {
            this.branches = branches;
        }
    }
