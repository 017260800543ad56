/*
 * Reads and writes widget state by tag string. Every method searches from the first child of the
 * current state's animator, so only views inside that child are found. Methods that call the found
 * view directly throw NullPointerException for an unknown tag, while those that test its class
 * first do nothing or return a default. Class checks run in order and the first match wins, so an
 * EditText is handled before the TextView case. Results are strings such as "true", "gone" or "".
 */
package unnamed;

import android.text.InputType;
import android.text.SpannableString;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raltator.mobile.myview.DButton;
import com.raltator.mobile.myview.InputText;
import com.raltator.mobile.myview.MyCheckBox;

/**
 * 根据tag查找Widget并读写其状态.
 */
public class ViewTagAccessor {

	public static String getVisibleText(String tag) {
		View v = AppState.getInstance().getState().getAnimator().getChildAt(0).findViewWithTag(tag);
		// Returns "true" or "false" as text, so INVISIBLE and GONE both give "false".
		return (v.getVisibility() == View.VISIBLE) + "";
	}

	public String getText(String tag) {
		View v = AppState.getInstance().getState().getAnimator().getChildAt(0).findViewWithTag(tag);
		// A TextView that is not an EditText takes the next branch. A view matching no branch, or
		// a null lookup, gives "".
		if (v instanceof EditText) {
			EditText et = (EditText) v;
			// Editable text is trimmed, so "  42 " reads as "42"; the TextView branch is not
			// trimmed.
			return et.getEditableText().toString().trim();
		} else if (v instanceof TextView) {
			return ((TextView) v).getText().toString();
		} else if (v instanceof Button) {
			return ((DButton) v).getText().toString();
		} else if (v instanceof InputText) {
			return ((InputText) v).getText();
		} else if (v instanceof MyCheckBox) {
			MyCheckBox checkBox = (MyCheckBox) v;
			// The checked state comes back as the string "true" or "false".
			return checkBox.isChecked() + "";
		}
		return "";
	}

	/**
	 * Takes a SpannableString so that its styling is kept; views of other types are left
	 * unchanged.
	 */
	public void setSpannableText(String tag, SpannableString text) {
		View v = AppState.getInstance().getState().getAnimator().getChildAt(0).findViewWithTag(tag);
		if (v instanceof EditText) {
			EditText et = (EditText) v;
			et.setText(text);
		} else if (v instanceof TextView) {
			((TextView) v).setText(text);
		} else if (v instanceof Button) {
			((Button) v).setText(text);
		}
	}

	public void setText(String tag, String text) {
		// The literal text "null" is treated as empty, so the word itself is never shown.
		if ("null".equals(text)) {
			text = "";
		}
		View v = AppState.getInstance().getState().getAnimator().getChildAt(0).findViewWithTag(tag);
		if (v instanceof EditText) {
			EditText et = (EditText) v;
			et.setText(text);
		} else if (v instanceof TextView) {
			((TextView) v).setText(text);
		} else if (v instanceof Button) {
			((DButton) v).setText(text);
		} else if (v instanceof InputText) {
			((InputText) v).setText(text);
		} else if (v instanceof MyCheckBox) {
			MyCheckBox checkBox = (MyCheckBox) v;
			if ("true".equals(text)) {
				// Only the exact string "true" checks the box; "TRUE" or "1" unchecks it.
				checkBox.setCheckedAndNotify(true, true);
			} else {
				checkBox.setCheckedAndNotify(false, true);
			}
		} else if (v instanceof WebView) {
			WebView view = (WebView) v;
			view.setBackgroundColor(0); // transparent
			// The text is loaded as HTML in UTF-8, with an empty base URL and an empty history
			// URL.
			view.loadDataWithBaseURL("", text, "text/html", "UTF-8", "");
		}
	}

	public void setEnabled(String tag, boolean enabled) {
		View v = AppState.getInstance().getState().getAnimator().getChildAt(0).findViewWithTag(tag);
		v.setEnabled(enabled);
	}

	public String getVisibility(String tag) {
		View v = AppState.getInstance().getState().getAnimator().getChildAt(0).findViewWithTag(tag);
		// Any state other than GONE or VISIBLE reports "invisible".
		if (v.getVisibility() == View.GONE)
			return "gone";
		if (v.getVisibility() == View.VISIBLE)
			return "visible";
		return "invisible";
	}

	public void setVisibility(String tag, String visibility) {
		View v = AppState.getInstance().getState().getAnimator().getChildAt(0).findViewWithTag(tag);
		// Any string other than "gone" or "visible", including null, makes the view INVISIBLE.
		if ("gone".equals(visibility)) {
			v.setVisibility(View.GONE);
		} else if ("visible".equals(visibility)) {
			v.setVisibility(View.VISIBLE);
		} else {
			v.setVisibility(View.INVISIBLE);
		}
	}

	public void setChecked(String tag, boolean checked) {
		View v = AppState.getInstance().getState().getAnimator().getChildAt(0).findViewWithTag(tag);
		if (v instanceof MyCheckBox) {
			MyCheckBox checkBox = (MyCheckBox) v;
			// Unlike setText, this uses plain setChecked rather than setCheckedAndNotify.
			checkBox.setChecked(checked);
		}
	}

	/**
	 * Reads the second tag's text only while the first tag's view is VISIBLE. Otherwise, or for a
	 * type with no branch, it returns "". MyCheckBox is not read here, unlike in getText.
	 */
	public String getTextIfVisible(String visibleTagName, String editTagName) {
		View mainLayout = AppState.getInstance().getState().getAnimator().getChildAt(0);
		View visibilityTag = mainLayout.findViewWithTag(visibleTagName);
		if (visibilityTag.getVisibility() == View.VISIBLE) {
			View v = mainLayout.findViewWithTag(editTagName);
			if (v instanceof EditText) {
				EditText et = (EditText) v;
				return et.getEditableText().toString().trim();
			} else if (v instanceof TextView) {
				return ((TextView) v).getText().toString();
			} else if (v instanceof Button) {
				return ((DButton) v).getText().toString();
			} else if (v instanceof InputText) {
				return ((InputText) v).getText();
			}
		}
		return "";
	}

	public boolean isEnabled(String tag) {
		View v = AppState.getInstance().getState().getAnimator().getChildAt(0).findViewWithTag(tag);
		return v.isEnabled();
	}

	public String isChecked(String tag) {
		View v = AppState.getInstance().getState().getAnimator().getChildAt(0).findViewWithTag(tag);
		boolean checked = false;
		// Non-checkbox views and a null lookup both report "false".
		if (v instanceof MyCheckBox) {
			MyCheckBox checkBox = (MyCheckBox) v;
			checked = checkBox.isChecked();
		}
		return checked + "";
	}

	public void setInputType(String tag, String type) {
		View v = AppState.getInstance().getState().getAnimator().getChildAt(0).findViewWithTag(tag);
		if (v instanceof EditText) {
			EditText et = (EditText) v;
			// Only type "2" changes anything, switching to decimal numeric input; any other value
			// leaves the input type as it was.
			if ("2".equals(type))
				et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		} else if (v instanceof InputText) {
			InputText it = (InputText) v;
			if ("2".equals(type))
				it.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		}
	}

	public void setBackgroundStyle(String tag, String uiResource) {
		View v = AppState.getInstance().getState().getAnimator().getChildAt(0).findViewWithTag(tag);
		// The string must name a UiResource entry, and that entry's resource id becomes the
		// background.
		int resId = UiResource.valueOf(uiResource).getResourceId();
		v.setBackgroundResource(resId);
	}

	public void hideButton(String tag) {
		View v = AppState.getInstance().getState().getAnimator().getChildAt(0).findViewWithTag(tag);
		if (v instanceof InputText) {
			InputText inputText = (InputText) v;
			// Only an InputText has a button to hide; other views are ignored.
			inputText.setBtnVisible(View.GONE);
		}
	}

	public void setLabelText(String tag, String text) {
		View v = AppState.getInstance().getState().getAnimator().getChildAt(0).findViewWithTag(tag);
		if (v instanceof InputText) {
			InputText inputText = (InputText) v;
			inputText.setLabelText(text);
		}
	}

	public void setButtonBackground(String tag, String resourceId) {
		View v = AppState.getInstance().getState().getAnimator().getChildAt(0).findViewWithTag(tag);
		if (v instanceof InputText) {
			InputText inputText = (InputText) v;
			// The button is made visible before its background is set, so this also reverses
			// hideButton.
			inputText.setBtnVisible(View.VISIBLE);
			int resid = UiResource.valueOf(resourceId).getResourceId();
			inputText.setBtnBg(resid);
		}
	}

}
