package com.raltator.mobile.data;

import java.io.Serializable;

/**
 * 问题诊断信息
 *
 */
public class WPLogInfo implements Serializable {

	/**
	 * All fields are public and start null. level holds the digits 1 to 4 as text, not as an int.
	 */
	private static final long serialVersionUID = -54767146583463636L;

	/**
	 * Device details nested in one log entry. Every field is a string, including the MB sizes and
	 * the CPU figures, so numbers must be turned into text before they are stored.
	 */
	public static class ClientInfo implements Serializable {

		private static final long serialVersionUID = -2396846688733910729L;
		/**
		 * "CPU频率"
		 */
		public String cpuFrequency;
		/**
		 * "CPU型号"
		 */
		public String cpuModel;
		/**
		 * "CPU 占用率"
		 */
		public String cpuUsage;
		/**
		 * "手机品牌"
		 */
		public String deviceBrand;
		/**
		 * "手机网络类型"
		 */
		public String deviceNetworkType;
		/**
		 * "手机型号"
		 */
		public String deviceType;
		/**
		 * "手机空闲存储空间（MB）"
		 */
		public String freeMemory;
		/**
		 * "RoomCrash 客户端要升级的版本号"
		 */
		public String room;
		/**
		 * "手机 RAM 已用（MB）"
		 */
		public String usedMemory;
		/**
		 * "客户端App版本号"
		 */
		public String clientVersion;

	}

	/**
	 * 发生时间
	 */
	public String happenTime;
	/**
	 * 详细说明
	 */
	public String detail;
	/**
	 * 严重程序： 1 严重 2 重要 3 一般 4 低
	 */
	public String level;

	/**
	 * 日志来源
	 */
	public String source;
	/**
	 * 用户id
	 */
	public String uid;
	/**
	 * 客户端信息
	 */
	public ClientInfo clientInfo;
	/**
	 * 该日志一次操作 事件id
	 */
	public String sessionId;
}
