package unnamed;

import android.content.Context;

/**
 * The message-less spinner dialog of BaseActivity.showWaitDialog(): a WaitDialog whose text
 * stays the layout's.
 */
public class LoadingDialog extends WaitDialog {
	public LoadingDialog(Context context) {
		super(context);
	}
}
