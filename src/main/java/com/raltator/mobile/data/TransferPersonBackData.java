/*
 * Plain holder of a uid and a weibo nickname, both public and null until assigned.
 */
package com.raltator.mobile.data;

public class TransferPersonBackData {

    public String uid;
    public String wbNickName;
}
