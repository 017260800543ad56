/*
 * Groups device, network, SIM, CPU, camera and battery details as public string fields with no
 * behavior. Every field stays null until a caller assigns it. Unlike the result classes, it is not
 * Serializable.
 */
package com.raltator.mobile.data;

public class InfoSets {

	// android version info
	public String releaseVersion;
	// device info
	public String devBrand;
	public String devModel;
	/**
	 * All values, including numeric ones such as resolution and density, are stored as text.
	 */
	public String scrResolution;
	public String scrDensity;
	public String macAddr;
	public String phoneType;
	// network info
	public String networkType;
	public String netExtra;
	public String netRoaming;
	public String lineNum;
	public String operName;
	public String telImei;
	public String telImsi;
	public String telSoftVersion;
	public String simState;
	public String simOperCode;
	public String simOperName;
	public String simSerialNum;
	public String simCountryIso;
	public String simNetType;
	// cpu info
	public String cpuMIPS;
	public String processor;
	// other info
	public String camPvSize;
	public String camPvFmt;
	public String camPvFrameRate;
	public String camPicSize;
	public String camPicFmt;
	public String batteryTech;
	public String telNetCountryIso;
	public String startNetReason;

}
