/*
 * Holds a list of accounts, each with id, account name and password.
 */
package com.raltator.mobile.data;

import java.util.ArrayList;

public class AccountInfo {
	public ArrayList<AccountInfo.Account> accounts;

	public static class Account {
		public Integer id;
		public String account;
		public String password;

		public Account() {
		}
	}
}
