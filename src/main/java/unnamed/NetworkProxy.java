/*
 * Starts a RequestTask and turns its result into a Message for the caller's Handler. what 0
 * carries the result as a Serializable under json_result, what 1 marks a null result, and what 4
 * marks a result that could not be stored. Messages 0 and 1 also carry the operation type under
 * funcid, while 4 has no bundle. A null result covers timeouts, non-200 statuses and parse
 * failures alike.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.Serializable;
import java.util.HashMap;

public class NetworkProxy implements ResultCallback {
	private NetworkTask task;
	private Handler handler;
	private boolean busy;

	public NetworkProxy(Handler handler) {
		this.handler = handler;
	}

	public void cancelTask() {
		if (task != null && !task.isCancelled()) {
			task.cancel(true);
		}
		task = null;
	}

	@Override
	public void onResult(String operationType, Object jsonStr) {
		LogUtils.logInfo("NetworkProxy", "operationType=" + operationType + "  jsonStr=" + jsonStr);
		// Without a handler the result is only logged and then dropped.
		if (handler == null) {
			LogUtils.logInfo("NetworkProxy", "handler is null.");
			return;
		}
		Message msg = null;
		if (jsonStr == null) {
			msg = handler.obtainMessage(1, null);
			Bundle bundle = new Bundle();
			bundle.putString("funcid", operationType);
			msg.setData(bundle);
		} else {
			try {
				msg = handler.obtainMessage(0, null);
				Bundle bundle = new Bundle();
				// A result that is not Serializable throws ClassCastException here and is reported
				// instead as what 4.
				bundle.putSerializable("json_result", (Serializable) jsonStr);
				bundle.putString("funcid", operationType);
				msg.setData(bundle);
			} catch (Exception e) {
				e.printStackTrace();
				msg = handler.obtainMessage(4, null);
			}
		}
		handler.sendMessage(msg);
	}

	public void execute(String url, String operationType, HashMap params, Class<?> resultType) {
		// busy is never cleared in this class, so after the first call every execute cancels the
		// previous task first; a cancelled AsyncTask skips onPostExecute, so its result is
		// dropped.
		if (busy) {
			cancelTask();
		}
		busy = true;
		// The proxy is passed both as owner and as callback, so onPostExecute on the UI thread
		// ends in this object's onResult.
		task = new RequestTask(this, operationType, this, url, params, resultType);
        task.execute();
	}
}
