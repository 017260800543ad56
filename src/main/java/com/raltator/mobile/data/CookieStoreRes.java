/*
 * Turns a saved cookie list back into live HttpClient cookies. Each Cookie holds a client cookie's
 * attributes as plain fields, and setCooks copies them one by one into new BasicClientCookie
 * objects that it adds to the application-wide cookie store. The list getter gives an empty list
 * when nothing was saved, so a restore then adds nothing.
 */
package com.raltator.mobile.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.impl.cookie.BasicClientCookie;

import com.raltator.mobile.App;

/**
 * 保存的 cookie 列表（JsonUtils.toJson(BasicCookieStore) 的结果），
 * 用于 Activity 重建后恢复 App 的 cookieStore。
 */
public class CookieStoreRes implements Serializable {

	private static final long serialVersionUID = -4419061934387418207L;

	private ArrayList<CookieStoreRes.Cookie> cookies;

	public ArrayList<CookieStoreRes.Cookie> getCookies() {
		return cookies == null ? new ArrayList<CookieStoreRes.Cookie>() : cookies;
	}

	public void setCookies(ArrayList<CookieStoreRes.Cookie> cookies) {
		this.cookies = cookies;
	}

	/**
	 * 把保存的 cookie 重新加入 App.getInstance().cookieStore
	 */
	public void setCooks() {
		// Cookies reach the shared store in list order, with one addCookie call each; calling
		// setCooks again adds every cookie once more.
		for (CookieStoreRes.Cookie cookie : getCookies()) {
			BasicClientCookie clientCookie = new BasicClientCookie(cookie.getName(), cookie.getValue());
			clientCookie.setDomain(cookie.getDomain());
			clientCookie.setPath(cookie.getPath());
			clientCookie.setComment(cookie.getComment());
			clientCookie.setSecure(cookie.isSecure());
			clientCookie.setVersion(cookie.getVersion());
			// A null expiry leaves the restored cookie with no expiry date, like a session cookie;
			// otherwise the millisecond count is unboxed into a Date, so 1500000000000L becomes
			// the Date for that instant.
			if (cookie.getExpiryDate() != null) {
				clientCookie.setExpiryDate(new Date(cookie.getExpiryDate()));
			}
			App.getInstance().cookieStore.addCookie(clientCookie);
		}
	}

	public static class Cookie implements Serializable {

		private static final long serialVersionUID = 2087744870380361164L;

		private String name;
		private String value;
		private String comment;
		private String domain;
		private String path;
		private Long expiryDate; // 毫秒时间戳，会话 cookie 为 null
		private boolean secure;
		private int version;

		/**
		 * Unlike the other data classes here, these getters return the stored values unchanged,
		 * including null.
		 */
		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public String getComment() {
			return comment;
		}

		public void setComment(String comment) {
			this.comment = comment;
		}

		public String getDomain() {
			return domain;
		}

		public void setDomain(String domain) {
			this.domain = domain;
		}

		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}

		public Long getExpiryDate() {
			return expiryDate;
		}

		public void setExpiryDate(Long expiryDate) {
			this.expiryDate = expiryDate;
		}

		public boolean isSecure() {
			return secure;
		}

		public void setSecure(boolean secure) {
			this.secure = secure;
		}

		public int getVersion() {
			return version;
		}

		public void setVersion(int version) {
			this.version = version;
		}
	}
}
