/*
 * Serializable pairing of one group id with its pkpass ids; the list starts empty rather than
 * null.
 */
package com.raltator.mobile.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 本地红包数据结构
 * 
 */
public class LocalPkPass implements Serializable {
	private static final long serialVersionUID = 1918194283250938156L;
	public String groupId;
	public ArrayList<String> pkpassIds = new ArrayList<String>();
}
