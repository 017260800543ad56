package unnamed;

import java.util.HashMap;

class PostRequestTask extends FunctionNetworkTask {

	final String requestId;
	final String funcId;
	final FunctionNetworkProxy proxy;
	final HashMap params;

	PostRequestTask(FunctionNetworkProxy proxy, String taskFuncId,
			NetworkCallback callback, String requestId, String funcId,
			HashMap params) {
		// taskFuncId is the id reported with the result; FunctionNetworkProxy passes the request id here.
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
