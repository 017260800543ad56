package unnamed;

import com.raltator.mobile.App;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * 功能页面的网络请求: 以表单方式POST参数, 返回服务器的原始JSON串, 失败时返回null.
 */
public class NetworkRequests {

	public static String postRequest(String interfaceId, String url, HashMap params) {
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			BasicHttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
			HttpConnectionParams.setSoTimeout(httpParams, 30000);
			client.setParams(httpParams);

			// 与其他请求共用会话cookie
			if (App.getInstance().cookieStore != null) {
				client.setCookieStore(App.getInstance().cookieStore);
			}

			HttpPost post = new HttpPost(url);
			List<NameValuePair> args = new ArrayList<NameValuePair>();
			for (Object key : params.keySet()) {
				args.add(new BasicNameValuePair((String) key, (String) params.get(key)));
			}
			post.setEntity(new UrlEncodedFormEntity(args, "UTF-8"));

			HttpResponse response = client.execute(post);
			if (client.getCookieStore() != null) {
				App.getInstance().cookieStore = client.getCookieStore();
			}

			if (response.getStatusLine().getStatusCode() == 200) {
				String str = HttpJsonClient.readBody(response);
				LogUtils.logInfo("NetworkRequests", interfaceId + " " + str);
				return str;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		return null;
	}
}
