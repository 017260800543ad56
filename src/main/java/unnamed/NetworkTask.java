/*
 * AsyncTask that runs the subclass's request() on a background thread and then hands the result,
 * together with the operation type, to the callback's onResult on the UI thread.
 */
package unnamed;

import android.os.AsyncTask;

public abstract class NetworkTask extends AsyncTask<Void, Void, Object> {
	private String operationType;
	private ResultCallback callback;

	public NetworkTask(String operationType, ResultCallback callback) {
		this.operationType = operationType;
		this.callback = callback;
	}

	protected abstract Object request();

	/**
	 * Exceptions are logged and swallowed, so a failed request reaches the callback as null, the
	 * same as a request that returned null.
	 */
	protected Object runRequest(Void... params) {
		Object result = null;
		try {
			result = request();
		} catch (Exception e) {
			LogUtils.logError("NetworkTask", "Service Exception " + e.getMessage());
			e.printStackTrace();
		}

		if (result == null) {
			LogUtils.logInfo("NetworkTask", "Service Result null.");
		}

		return result;
	}

	@Override
	protected Object doInBackground(Void... params) {
		return runRequest(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		callback.onResult(operationType, result);
	}
}
