package com.raltator.mobile.data;

/**
 * Plain holder with a no-arg constructor; all fields start null.
 */
public class AccountInfo$Account {
	public Integer id;
	public String account;
	public String password;

	public AccountInfo$Account() {
	}
}
