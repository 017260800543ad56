package unnamed;

/**
 * 后台网络任务结束后回调, id为请求的接口id, result为返回的JSON串(失败时为null).
 */
public interface NetworkCallback {
	void postResult(String id, String result);
}
