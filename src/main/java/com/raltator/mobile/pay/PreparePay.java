/*
 * Checks, before a payment, that the installed cashier app meets the server's minimum version.
 * checkPayTool reads the installed version name and starts SdkVersionCheck with a
 * VersionCheckHandler. That handler passes the response, or null on failure, to onVersionResult,
 * which picks the status for the listener. compareVersion compares versions segment by segment as
 * numbers.
 */
package com.raltator.mobile.pay;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import unnamed.ResultCode;

/**
 * 支付前的准备：向服务端查询收银台（PayConfig.PACKAGE_NAME）要求的最低版本，并与已安装的版本比较。
 * 结果通过 PreparePayListen.prepareStatus 返回：
 * READY 可以支付，NET_ERR 网络错误，FORCE_UPGRADE 未安装或需要升级（带下载信息）。
 */
public class PreparePay {

	private Context context;
	private PreparePayListen listen;

	public PreparePay(Context context, PreparePayListen listen) {
		this.context = context;
		this.listen = listen;
	}

	/**
	 * 检查支付工具：向服务端查询最低版本，结果异步返回；未安装时已安装版本为 null。
	 */
	public void checkPayTool() {
		PackageInfo packageInfo = getCashierInfo();
		// A null version name is handled like an app that isn't installed, which leads to
		// FORCE_UPGRADE.
		SdkVersionCheck.versionCheck(new VersionCheckHandler(this, packageInfo == null ? null : packageInfo.versionName));
	}

	/**
	 * 已安装的收银台信息，未安装时为 null
	 */
	private PackageInfo getCashierInfo() {
		try {
			return context.getPackageManager().getPackageInfo(PayConfig.PACKAGE_NAME, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * 比较两个版本号（如 "1.2.10" 与 "1.3"），逐段按数字比较，缺少的段按 0 计。
	 * 
	 * @return 负数表示 version 低于 other，0 相同，正数表示更高
	 */
	static int compareVersion(String version, String other) {
		String[] a = version == null ? new String[0] : version.trim().split("\\.");
		String[] b = other == null ? new String[0] : other.trim().split("\\.");
		// "1.2.10" against "1.3" splits into [1, 2, 10] and [1, 3]. The first segments tie at 1,
		// then 2 < 3, so the result is −1. "1.0" equals "1" because a missing segment counts as 0.
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			long x = i < a.length ? versionPart(a[i]) : 0;
			long y = i < b.length ? versionPart(b[i]) : 0;
			if (x != y) {
				return x < y ? -1 : 1;
			}
		}
		return 0;
	}

	/**
	 * 一段版本号中开头的数字，没有数字时为 0
	 */
	private static long versionPart(String part) {
		int end = 0;
		// At most 18 leading digits are read, and these always fit in a long, so parseLong cannot
		// overflow. "10beta" gives 10 and "rc1" gives 0.
		while (end < part.length() && end < 18 && Character.isDigit(part.charAt(end))) {
			end++;
		}
		return end == 0 ? 0 : Long.parseLong(part.substring(0, end));
	}

	/**
	 * 处理最低版本查询的结果
	 */
	void onVersionResult(SdkMinRes res, String installedVersion) {
		// A missing response or any head code other than success is reported as NET_ERR with no
		// body.
		if (res == null || res.head == null || res.head.getCode() != ResultCode.RESULT_SUCCESS.getCode()) {
			listen.prepareStatus(PayConfig.NET_ERR, null);
		} else if (installedVersion == null || res.body != null && res.body.minVersion != null
				&& !"".equals(res.body.minVersion) && compareVersion(installedVersion, res.body.minVersion) < 0) {
			// Also reached with a null body when nothing is installed. A missing or empty minimum
			// lets any installed version through as READY.
			listen.prepareStatus(PayConfig.FORCE_UPGRADE, res.body);
		} else {
			listen.prepareStatus(PayConfig.READY, res.body);
		}
	}

	public interface PreparePayListen {
		void prepareStatus(int status, SdkMinRes.Body body);
	}

	/**
	 * NetworkProxy 的消息：what 0 带结果（json_result），其他为失败
	 */
	private static class VersionCheckHandler extends Handler {
		private PreparePay owner;
		private String installedVersion;

		VersionCheckHandler(PreparePay owner, String installedVersion) {
			// Bound to the main looper, so onVersionResult and the listener run on the UI thread
			// whatever thread sends the message.
			super(Looper.getMainLooper());
			this.owner = owner;
			this.installedVersion = installedVersion;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// A what of 0 whose bundle lacks json_result also ends as NET_ERR, because the
				// cast yields null.
				owner.onVersionResult((SdkMinRes) msg.getData().getSerializable("json_result"), installedVersion);
			} else {
				owner.onVersionResult(null, installedVersion);
			}
		}
	}
}
