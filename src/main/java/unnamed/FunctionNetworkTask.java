/*
 * Base for AsyncTasks that run request() off the main thread. On the main thread, it passes the
 * resulting string, or null on any exception, to a NetworkCallback together with the task's
 * funcId.
 */
package unnamed;

import android.os.AsyncTask;

/**
 * 异步网络任务的通用抽象.
 * 
 * 
 */
public abstract class FunctionNetworkTask extends AsyncTask {

	private String funcId;
	private NetworkCallback callback;

	abstract protected String request();

	public FunctionNetworkTask(String funcId, NetworkCallback callback) {
		this.funcId = funcId;
		this.callback = callback;
	}

	protected String executeRequest(java.lang.Void... args) {
		String result = null;
		try {
			// Exceptions are logged and turned into a null result, so a failure still reaches the
			// callback as null instead of ending the task.
			result = request();
		} catch (Exception e) {
			LogUtils.logError("NetworkTask", "Service Exception "
					+ e.getMessage());
			e.printStackTrace();
		}
		if (result == null) {
			LogUtils.logInfo("NetworkTask", "Service Result null.");
		}
		return result;
	}


	@Override
	protected Object doInBackground(Object[] arg0) {
		return executeRequest((java.lang.Void[]) arg0);
	}

	protected void deliverResult(String result) {
		callback.postResult(funcId, result);
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((String) result);
	}
}
