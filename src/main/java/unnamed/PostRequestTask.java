package unnamed;

import java.util.HashMap;

class PostRequestTask extends NetworkTask2 {

	final String requestId;
	final String funcId;
	final NetworkProxy2 proxy;
	final HashMap params;

	PostRequestTask(NetworkProxy2 proxy, String taskFuncId,
			NetworkCallback callback, String requestId, String funcId,
			HashMap params) {
		// taskFuncId is the id reported with the result; NetworkProxy2 passes the request id here.
		super(taskFuncId, callback);
		this.proxy = proxy;
		this.requestId = requestId;
		this.funcId = funcId;
		this.params = params;
	}

	@Override
	protected String request() {
		System.out.println("postRequest id=" + requestId);
		return NetworkRequests.postRequest(requestId, funcId, params);
	}

}
