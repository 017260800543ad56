/*
 * Stores a title, a message, button texts and three callbacks, then builds and shows a new
 * AlertDialog on each show() call instead of displaying this Dialog itself. A null or empty title
 * or button text falls back to the app's remind, yes and no strings. The positive, negative and
 * cancel listener classes read the package-visible callback fields and context when a button is
 * pressed or the alert is cancelled. Because of that, a setter called after show() still affects
 * that alert's buttons.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.raltator.mobile.App;
import com.raltator.mobile.R;

public class ConfirmDialog extends Dialog {
	/**
	 * Package-visible so the listener classes can build the placeholder View they pass to each
	 * callback.
	 */
	Context context;
	private String title;
	private String message;
	private String positiveText;
	private String negativeText;

	ButtonClickListener cancelListener;
	CancelCallback negativeListener;
	ConfirmCallback positiveListener;

	public ConfirmDialog(Context context) {
		super(context, R.style.dialog);
		this.context = context;
	}

	public ConfirmDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public void setTitleText(String titleString) {
		title = titleString;
	}

	public void setCancelListener(ButtonClickListener cancelListener) {
		this.cancelListener = cancelListener;
	}

	public void setNegativeListener(CancelCallback l) {
		this.negativeListener = l;
	}

	public void setPositiveListener(ConfirmCallback l) {
		this.positiveListener = l;
	}

	public void setMessage(String msg) {
		message = msg;
	}

	public void setPositiveText(String text) {
		positiveText = text;
	}

	public void setNegativeText(String text) {
		negativeText = text;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void show() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// A null message leaves the alert without a message area.
		if (message != null) {
			builder.setMessage(message);
		}

		// Resolved defaults are written back into the fields, so a later show() reuses them
		// without another resource lookup.
		if (title == null || "".equals(title)) {
			title = App.getInstance().getResources().getString(R.string.remind);
		}
		builder.setTitle(title);

		if (positiveText == null || "".equals(positiveText)) {
			positiveText = App.getInstance().getResources().getString(R.string.yes);
		}
		if (negativeText == null || "".equals(negativeText)) {
			negativeText = App.getInstance().getResources().getString(R.string.no);
		}
		// Each listener holds this dialog, not the alert, so it reads the callback at click time;
		// a null callback makes the press do nothing beyond the alert's own dismissal.
		builder.setPositiveButton(positiveText, new ConfirmPositiveListener(this)).setNegativeButton(negativeText, new ConfirmNegativeListener(this)).setOnCancelListener(new ConfirmCancelListener(this));
		builder.show();
	}
}
