/*
 * Registers the device push token with the service platform. It adds the token, the PUSHID
 * operation type and the token type to the common parameters and expects a body-less response.
 */
package unnamed;

import android.os.Handler;

import com.raltator.mobile.App;
import com.raltator.mobile.R;
import com.raltator.mobile.data.NoBodyRes;

import java.util.HashMap;

public class PushIdSender {
	private static Handler handler;

	private static Handler getHandler() {
		// One PushIdHandler is created lazily and reused by every send.
		if (handler == null)
			handler = new PushIdHandler();
		return handler;
	}

	public static void sendPushId(String token, String deviceType) {
		NetworkProxy request = new NetworkProxy(getHandler());
		HashMap<String, String> params = App.getInstance().buildCommonParams();
		params.put("token", token);
		params.put("operationType", ApiMethod.PUSHID.getApiName());
		params.put("tokenType", deviceType);
		request.execute(
				App.getInstance().getResources()
						.getString(R.string.service_platform),
				ApiMethod.PUSHID.getApiName(), params, NoBodyRes.class);
	}
}
