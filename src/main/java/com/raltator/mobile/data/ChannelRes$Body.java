package com.raltator.mobile.data;

import java.io.Serializable;
import java.util.ArrayList;

public class ChannelRes$Body implements Serializable {
	private static final long serialVersionUID = 8949384382250947824L;
	/**
	 * payChannelList is null when absent, including in getBody's fallback.
	 */
	public ArrayList<PayChannel> payChannelList;
}
