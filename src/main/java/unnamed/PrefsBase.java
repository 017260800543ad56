/*
 * Wraps one private SharedPreferences file. Getters read it directly, while setters stage values
 * on a single lazily created editor that is written only when commit is called.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preference的操作基类，仅供内部使用
 */
public class PrefsBase {

	private SharedPreferences prefs;

	private SharedPreferences.Editor editor;

	protected PrefsBase(Context activity, String prefsName) {
		prefs = activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

	}

	private void ensureEditor() {
		if (editor == null) {
			// One editor is kept and reused after commit, so later puts keep batching into it.
			editor = prefs.edit();
		}
	}

	protected int getInt(String k, int d) {
		return prefs.getInt(k, d);
	}

	protected String getString(String k, String d) {
		return prefs.getString(k, d);
	}

	public void commit() {
		if (editor != null) {
			// Writes synchronously; if no put has happened there is no editor and nothing is done.
			editor.commit();
		}
	}

	protected boolean getBoolean(String k, boolean d) {
		return prefs.getBoolean(k, d);
	}

	protected void putInt(String k, int value) {
		ensureEditor();
		editor.putInt(k, value);
	}

	protected void putString(String k, String value) {
		ensureEditor();
		editor.putString(k, value);
	}

	protected void putBoolean(String k, boolean v) {
		ensureEditor();
		editor.putBoolean(k, v);
	}

}
