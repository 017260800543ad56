package com.raltator.mobile.data;

public enum FileName {
	VERSION_NAME("versionname","version.txt"),REFRESH_DATE_NAME("refreshDateName","refreshDate.txt");


	private String refreshDateName;
	private String versionName;
	/**
	 * The first argument goes to refreshDateName and the second to versionName, e.g. VERSION_NAME
	 * gives "versionname" and "version.txt".
	 */
	private FileName(String refreshDateName,String versionName){
			setRefreshDateName(refreshDateName);
			setVersionName(versionName);
	}

	/**
	 * @return the refreshDateName
	 */
	public String getRefreshDateName() {
		return refreshDateName;
	}
	/**
	 * @return the versionName
	 */
	public String getVersionName() {
		return versionName;
	}
	/**
	 * @param refreshDateName the refreshDateName to set
	 */
	public void setRefreshDateName(String refreshDateName) {
		// Enum constants are shared, so a setter changes the value for every caller.
		this.refreshDateName = refreshDateName;
	}
	/**
	 * @param versionName the versionName to set
	 */
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	
	
	
}
