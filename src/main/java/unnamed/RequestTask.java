/*
 * NetworkTask whose background work posts the stored url, params and result type through
 * HttpJsonClient. Because of that, a timeout, an error status or a parse failure all reach the
 * callback as null.
 */
package unnamed;

import java.util.HashMap;

class RequestTask extends NetworkTask {
	final NetworkProxy proxy;
	final String url;
	final HashMap params;
	final Class resultType;

	RequestTask(NetworkProxy proxy, String operationType, ResultCallback callback, String url, HashMap params,
			Class resultType) {
		super(operationType, callback);
		this.proxy = proxy;
		this.url = url;
		this.params = params;
		this.resultType = resultType;
	}

	@Override
	protected Object request() {
		return HttpJsonClient.request(url, params, resultType);
	}
}
