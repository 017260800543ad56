package com.raltator.mobile.data;

import java.io.Serializable;
import java.util.ArrayList;

public class GetPatchsRes$Body implements Serializable{

	/**
	 * 获取热部署patch请求反馈信息body
	 */
	private static final long serialVersionUID = 5974857767624225733L;

	/**
	 * Public and may be null when no patches are returned.
	 */
	public ArrayList<GetPatchsRes$Patch> patchList;
}
