package com.raltator.mobile.data;

public enum FileName {
	VERSION_NAME("versionname","version.txt"),REFRESH_DATE_NAME("refreshDateName","refreshDate.txt");


	private String refreshDateName;
	private String versinName;
	/**
	 * The first argument goes to refreshDateName and the second to versinName, e.g. VERSION_NAME
	 * gives "versionname" and "version.txt".
	 */
	private FileName(String refreshDateName,String versinName){
			setRefreshDateName(refreshDateName);
			setVersinName(versinName);
	}

	/**
	 * @return the refreshDateName
	 */
	public String getRefreshDateName() {
		return refreshDateName;
	}
	/**
	 * @return the versinName
	 */
	public String getVersinName() {
		return versinName;
	}
	/**
	 * @param refreshDateName the refreshDateName to set
	 */
	public void setRefreshDateName(String refreshDateName) {
		// Enum constants are shared, so a setter changes the value for every caller.
		this.refreshDateName = refreshDateName;
	}
	/**
	 * @param versinName the versinName to set
	 */
	public void setVersinName(String versinName) {
		this.versinName = versinName;
	}

	
	
	
}
