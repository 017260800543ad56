/*
 * Routes network results to a BaseActivity. Message 0 passes the parsed result to
 * onOperationResult, or to onSessionTimeout when the code is a session timeout. Message 1 is a
 * network error shown in a dialog. Any exception during handling shows an unexpected-error dialog,
 * and both failure paths end with onOperationFinished.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.raltator.mobile.BaseActivity;
import com.raltator.mobile.R;
import com.raltator.mobile.data.BaseResult;

public class ResultHandler extends Handler {

	final BaseActivity activity;

	public ResultHandler(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		BaseResult result = (BaseResult) msg.getData().getSerializable(
				"json_result");
		String request = msg.getData().getString("funcid");
		try {

			switch (msg.what) {
			case 0:
				// 会话过期时不再调用onOperationResult()
				if (result.head.getCode() == ResultCode.SESSION_TIMEOUT
						.getCode())
					activity.onSessionTimeout(request);
				else
					activity.onOperationResult(request, msg.getData()
							.getSerializable("json_result"));

				break;
			case 1:
				// Open dialogs are dismissed first; then the net_err message is shown and
				// onOperationFinished receives the funcid.
				activity.dismissDialogs();
				activity.showMessageDialog(null, activity.getResources()
						.getString(R.string.net_err));
				activity.onOperationFinished(request);
				break;
			default:
				break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			activity.dismissDialogs();
			activity.showMessageDialog(null, activity.getResources()
					.getString(R.string.unexpected_error));
			activity.onOperationFinished(request);
		}

	}

}
