/*
 * Hides the soft keyboard by looking up, under the animator's first child, each view tagged with
 * the current page's item tags and asking the input method manager to hide input from that view's
 * window.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.raltator.mobile.App;

import java.util.ArrayList;

/**
 * 键盘工具类<br>
 * 隐藏键盘
 */
public class KeyboardUtil {
	/**
	 * 隐藏键盘
	 */
	public static void hideKeyboards() {
		ArrayList<String> tags = AppState.getInstance().getState().currentPage().getItems();
		ViewGroup rootView = AppState.getInstance().getState().getAnimator();
		View contentView = rootView.getChildAt(0);
		for (int i = 0; i < tags.size(); i++) {
			View view = contentView.findViewWithTag(tags.get(i));
			InputMethodManager imm = (InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
