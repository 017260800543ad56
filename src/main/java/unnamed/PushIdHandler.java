/*
 * Handles the reply to push-id registration: message 0 only logs success, and other codes and any
 * exception are dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.raltator.mobile.data.BaseResult;

final class PushIdHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		BaseResult gpg = (BaseResult) msg.getData().getSerializable("json_result");
		String request = msg.getData().getString("funcid");
		try {

			switch (msg.what) {
			case 0:
				LogUtils.logError("success", "成功");

				break;
			default:
				break;
			}
		} catch (Exception ex) {
		}

	}
}
