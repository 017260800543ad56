/*
 * Receives the card-info reply started by PushHandler. On success it copies the body's isNull
 * flag; on session timeout it sets isOutTime; either way it then calls startNextActivity. Other
 * result codes end without navigating.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.raltator.mobile.data.GetPkPassInfo;

class PushResultHandler extends Handler {
	final PushHandler pushHandler;

	PushResultHandler(PushHandler pushHandler) {
		this.pushHandler = pushHandler;
	}

	@Override
	public void handleMessage(Message msg) {
		GetPkPassInfo gpi = new GetPkPassInfo();
		// The GetPkPassInfo created above is replaced here. If json_result is missing, gpi is null
		// and the resulting exception is only printed.
		gpi = (GetPkPassInfo) msg.getData().getSerializable("json_result");
		String request = msg.getData().getString("funcid");
		try {

			switch (msg.what) {
			case 0:
				if ((gpi).head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
					pushHandler.isNull = gpi.getBody().isNull;
					pushHandler.startNextActivity();
				} else if (gpi.head.getCode() == ResultCode.SESSION_TIMEOUT
						.getCode()) {
					pushHandler.isOutTime = true;
					pushHandler.startNextActivity();
				}
				break;
			default:
				break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
}
