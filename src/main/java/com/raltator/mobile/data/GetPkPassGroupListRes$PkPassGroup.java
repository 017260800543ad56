package com.raltator.mobile.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取卡包列表返回值group
 */
public class GetPkPassGroupListRes$PkPassGroup implements Serializable{

	private static final long serialVersionUID = -406134752444457444L;
	private String groupId;
	private String groupName;
	private int groupType;
	/**
	 * pkPassList is public and may be null; groupId and groupName read as "" when absent, and
	 * groupType reads as 0.
	 */
	public ArrayList<GetPkPassGroupListRes$PkPass> pkPassList;
	public String getGroupId() {
		return groupId == null ? "" : groupId;
	}
	public String getGroupName() {
		return groupName == null ? "" : groupName;
	}
	public int getGroupType() {
		return groupType;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public void setGroupType(int groupType) {
		this.groupType = groupType;
	}
	
	
	
}
