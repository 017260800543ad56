/*
 * Single-button variant of ConfirmDialog: it stores a title, a message and two callbacks. Each
 * show() builds a new AlertDialog with one positive button and a cancel handler, routed back
 * through NoticeOkListener and NoticeCancelListener. Those listeners read the package-visible
 * callback fields when they fire, so callbacks set after show() still apply.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.raltator.mobile.App;
import com.raltator.mobile.R;

public class NoticeDialog extends Dialog {
	Context context;
	private AlertDialog.Builder builder;
	private String title;
	private String message;
	private String positiveText;

	BackClickListener cancelListener;
	NoticePositiveListener positiveListener;

	public NoticeDialog(Context context) {
		super(context, R.style.dialog);
		this.context = context;
	}

	public NoticeDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	/**
	 * A null or empty title is replaced with the app's remind string both here and again in
	 * show().
	 */
	public void setTitleText(String titleString) {
		if (titleString == null || "".equals(titleString)) {
			title = App.getInstance().getResources().getString(R.string.remind);
		} else {
			title = titleString;
		}

	}

	public void setCancelListener(BackClickListener cancelListener) {
		this.cancelListener = cancelListener;
	}

	public void setPositiveListener(NoticePositiveListener l) {
		this.positiveListener = l;
	}

	public void setMessage(String msg) {
		message = msg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void show() {
		// The builder is kept in a field but is recreated on every show().
		builder = new AlertDialog.Builder(context);
		if (message != null) {
			builder.setMessage(message);
		}

		if (title == null || "".equals(title)) {
			title = App.getInstance().getResources().getString(R.string.remind);
		}
		builder.setTitle(title);

		// When no button text is stored, the app's sure string is filled in and kept for later
		// calls.
		if (positiveText == null || "".equals(positiveText)) {
			positiveText = App.getInstance().getResources().getString(R.string.sure);
		}
		builder.setPositiveButton(positiveText, new NoticeOkListener(this)).setOnCancelListener(new NoticeCancelListener(this));
		builder.show();
	}
}
