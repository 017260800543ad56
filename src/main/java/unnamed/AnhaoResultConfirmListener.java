/*
 * When the user confirms the result dialog, this listener closes the AnhaoInputActivity through
 * its static finishWithResult helper and then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.raltator.mobile.AnhaoInputActivity;
import com.raltator.mobile.data.WaitReceiveRes;

/**
 * 暗号输入结果对话框确认监听类
 */
public class AnhaoResultConfirmListener implements
		DialogInterface.OnClickListener {
	final AnhaoInputActivity activity;
	final WaitReceiveRes res;

	public AnhaoResultConfirmListener(AnhaoInputActivity activity, WaitReceiveRes res) {
		this.activity = activity;
		this.res = res;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The code from the response head and the activity's shared alertMessage become the
		// finished activity's result.
		AnhaoInputActivity.finishWithResult(activity, res.head.getCode(), AnhaoInputActivity.alertMessage);
		dialog.dismiss();
	}

}
