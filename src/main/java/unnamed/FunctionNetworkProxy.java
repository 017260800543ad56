/*
 * Runs one post request at a time on a background task and turns its string result into a Handler
 * message. startRequest cancels the running task before starting the next one, and the task
 * reports back through postResult with the request id. A null result gives what 1 carrying only
 * funcid. Valid JSON gives what 0 with json_result and funcid. Text that fails to parse gives what
 * 4 with no data.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 负责将网络请求交给后台任务执行, 并把结果发送给Handler.
 * 
 */
public class FunctionNetworkProxy implements NetworkCallback {

	private Handler handler;

	private FunctionNetworkTask currentTask;

	/**
	 * Set by startRequest and never cleared in this class, so every request after the first goes
	 * through cancelTask.
	 */
	private boolean running;

	public FunctionNetworkProxy(Handler handler) {
		this.handler = handler;
	}

	public void cancelTask() {
		if (currentTask != null && !currentTask.isCancelled()) {
			currentTask.cancel(true);
		}
		currentTask = null;
	}

	@Override
	public void postResult(String id, String result) {
		LogUtils.logInfo("NetworkProxy", "funcid=" + id + "  jsonStr=" + result);
		if (handler == null) {
			LogUtils.logInfo("NetworkProxy", "handler is null.");
		} else {
			Message message;
			if (result == null) {
				message = handler.obtainMessage(1, null);
				Bundle data = new Bundle();
				data.putString("funcid", id);
				message.setData(data);
			} else {
				try {
					// Parsing only checks that the text is a JSON object; the handler receives the
					// re-serialized string.
					JSONObject jsonObj = new JSONObject(result);
					message = handler.obtainMessage(0, null);
					Bundle bundle = new Bundle();
					bundle.putString("json_result", jsonObj.toString());
					bundle.putString("funcid", id);
					message.setData(bundle);
				} catch (Exception e) {
					e.printStackTrace();
					message = handler.obtainMessage(4, null);
				}
			}
			handler.sendMessage(message);
		}
	}

	public void startRequest(String taskFuncId, String requestId, HashMap params) {
		if (running)
			cancelTask();
		running = true;
		// requestId is passed both as the id reported with the result and as the request id.
		currentTask = new PostRequestTask(this, requestId, this, requestId,
				taskFuncId, params);
		currentTask.execute(new Void[0]);
	}

}
