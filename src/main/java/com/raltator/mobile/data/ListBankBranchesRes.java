package com.raltator.mobile.data;

public class ListBankBranchesRes extends BaseResult {

    private static final long serialVersionUID = 6303935193491256345L;

    private ListBankBranchesRes$Body body;

    /**
     * Returns null when no body was set, so callers must check before use.
     */
    public ListBankBranchesRes$Body getBody() {
        return body;
    }

    public void setBody(ListBankBranchesRes$Body body) {
        this.body = body;
    }

}
