/*
 * Typed getters and setters for the UserPrefs preferences file; each maps to one fixed key and
 * supplies a default for absent values. Setters only stage values on this instance's editor, so
 * callers must call commit on the same instance to persist them.
 */
package unnamed;

import android.content.Context;

/**
 * 用户配置项
 */
public class UserPrefs extends PrefsBase {

	private UserPrefs(Context activity) {
		super(activity, "UserPrefs");
	}

	/**
	 * 每次调用都创建一个新的实例
	 * 
	 * @param activity
	 * @return 新的实例
	 */
	public static UserPrefs getInstance(Context activity) {
		// Each call builds a new wrapper with its own editor, so values staged through one
		// instance are lost unless that instance commits.
		return new UserPrefs(activity);
	}

	public void setVersionCode(int versionCode) {
		putInt("version_code", versionCode);
	}

	public void setToken(String type) {
		putString("token", type);
	}

	public String getToken() {
		// Returns an empty string rather than null when no token is stored.
		return getString("token", "");
	}

	public void setHasSdcard(boolean hasSdcard) {
		putBoolean("has_sdcard", hasSdcard);
	}

	public boolean getHasSdcard() {
		return getBoolean("has_sdcard", false);
	}

	public int getVersionCode() {
		return getInt("version_code", 0);
	}

	public void setActivityStartNum(int num) {
		// Negative counts are stored as 0; for example, -3 becomes 0.
		if (num < 0) {
			num = 0;
		}
		putInt("activity_start_num", num);
	}

	public int getActivityStartNum() {
		return getInt("activity_start_num", 0);
	}

	public void setActivityResumeNum(int num) {
		// Same clamping as the start count: any negative value is stored as 0.
		if (num < 0) {
			num = 0;
		}
		putInt("activity_resume_num", num);
	}

	public int getActivityResumeNum() {
		return getInt("activity_resume_num", 0);
	}

	public void setBarcodeShow(boolean barcodeShow) {
		putBoolean("barcode_show", barcodeShow);
	}

	public boolean getBarcodeShow() {
		return getBoolean("barcode_show", false);
	}

	public String getInfoHashValue() {
		return getString("info_hash_value", "");
	}

	public void setInfoHashValue(String hashValue) {
		putString("info_hash_value", hashValue);
	}

	/**
	 * 已经看过的版本号
	 * 
	 * @param verCode
	 */
	public void setLearnedVer(String verCode) {
		putString("learned_ver", verCode);
	}

	public String getLearnedVer() {
		return getString("learned_ver", "");
	}

	/**
	 * @param b 登录的标示，登录为true，没有登录为false
	 */
	public void setLoginBoolean(boolean b) {
		putBoolean("login_boolean", b);
	}

	/**
	 * @return 获取是否登录的状态
	 */
	public boolean getLoginBoolean() {
		return getBoolean("login_boolean", false);
	}

	/**
	 * 用户的 uid
	 * 
	 * @param uid
	 */
	public void setUserUid(String uid) {
		putString("user_uid", uid);
	}

	/**
	 * 
	 * @return 用户 uid
	 */
	public String getUserUid() {
		// Empty string when no uid is stored; LogReporter copies this value into crash reports.
		return getString("user_uid", "");
	}

	public void setPkcardsActivity(boolean pkcardsActivity) {
		putBoolean("pkcards_activity", pkcardsActivity);
	}

	public boolean getPkcardsActivity() {
		return getBoolean("pkcards_activity", false);
	}

	public void setHashCode(String hashCode) {
		putString("hash_code", hashCode);
	}

	/**
	 * @return 获取得到 hashCode，未设置时为 null
	 */
	public String getHashCode() {
		return getString("hash_code", null);
	}

	/**
	 * @param ver 不再提示的版本
	 */
	public void setNoRemindVer(String ver) {
		putString("no_remind_ver", ver);
	}
	
	/**
	 * 不再提示的版本
	 */
	public String getNoRemindVer() {
		return getString("no_remind_ver", "");
	}

	public void setSlideNote(boolean b) {
		// The key strings are what is stored on disk, so changing their spelling or case makes
		// existing values unreadable.
		putBoolean("slide_Note", b);
	}

	public boolean getSlideNote() {
		return getBoolean("slide_Note", false);
	}

	public void setVipLearned(boolean b) {
		// The stored key is vip_learend exactly; the getter must use the same string.
		putBoolean("vip_learend", b);
	}

	public boolean getVipLearned() {
		return getBoolean("vip_learend", false);
	}

	/**
	 * 用户是否看过卡片背面的说明
	 */
	public void setCardBackLearned(boolean b) {
		// The stored key is card_back_learend exactly, matching the getter below.
		putBoolean("card_back_learend", b);
	}

	/**
	 * 用户是否看过卡片背面的说明
	 */
	public boolean getCardBackLearned() {
		return getBoolean("card_back_learend", false);
	}

}
