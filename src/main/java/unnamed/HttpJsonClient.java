/*
 * Posts form-encoded UTF-8 parameters to a URL with a blocking Apache HttpClient. A 200 response
 * body is mapped from JSON onto the requested class with Jackson, ignoring unknown fields. Every
 * request except the version check, which is recognised by its operationType parameter, attaches
 * the app-wide cookie store and then replaces it with the client's store. Any failure, including a
 * non-200 status, ends in a null result rather than an exception. The call blocks, which is why
 * RequestTask runs it from an AsyncTask background thread.
 */
package unnamed;

import com.raltator.mobile.App;

import java.io.InputStreamReader;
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
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

public class HttpJsonClient {
	public static Object request(String url, HashMap<String, String> params, Class<?> resultType) {
		DefaultHttpClient client = new DefaultHttpClient();
		try {

			BasicHttpParams httpParams = new BasicHttpParams();
			// Each limit is 30000 ms, one for connecting and one for waiting on data; a timeout
			// throws, the catch below handles it, and the method returns null.
			HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
			HttpConnectionParams.setSoTimeout(httpParams, 30000);

			client.setParams(httpParams);

			// the version check request neither sends nor stores the session cookies
			if (App.getInstance().cookieStore != null) {
				// params must contain operationType: if the key is missing, get returns null,
				// equals throws NullPointerException, and the catch turns that into a null result.
				if (!params.get("operationType").equals(ApiMethod.MIN_VERSION.getApiName())) {
					client.setCookieStore(App.getInstance().cookieStore);
				}
			}

			HttpPost post = new HttpPost(url);

			List<NameValuePair> args = new ArrayList<NameValuePair>();
			for (String key : params.keySet()) {
				// Each map entry becomes one form field, in the map's iteration order.
				args.add(new BasicNameValuePair(key, (String) params.get(key)));
			}

			post.setEntity(new UrlEncodedFormEntity(args, "UTF-8"));

			HttpResponse response = client.execute(post);

			// After execute the client's store holds any cookies the server set, so it becomes the
			// app-wide store for later requests.
			if (!params.get("operationType").equals(ApiMethod.MIN_VERSION.getApiName())) {
				if(client.getCookieStore() != null) {
					App.getInstance().cookieStore = client.getCookieStore();
				}
			}

			int statusCode = response.getStatusLine().getStatusCode();
			// Any other status skips the body and falls through to return null.
			if (statusCode == 200) {
				String str = readBody(response);
				ObjectMapper mapper = new ObjectMapper();
				// Without this, a JSON field absent from resultType would make readValue throw and
				// the request would return null.
				mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				LogUtils.logInfo("SNetWork", str);
				return mapper.readValue(str, resultType);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, including the successful return, after the body has already been
			// read into a string.
			client.getConnectionManager().shutdown();
		}
		return null;
	}

	/**
	 * Reads the whole entity as UTF-8 in chunks of 4096 chars until read returns -1 at end of
	 * stream; checked exceptions such as IOException pass through sneakyThrow without being
	 * wrapped.
	 */
	public static String readBody(HttpResponse response) {
		try {
			StringBuilder builder = new StringBuilder();

			InputStreamReader reader = new InputStreamReader(response
					.getEntity().getContent(), "UTF-8");
			char[] buffer = new char[4096];
			int count;
			while ((count = reader.read(buffer)) > 0) {
				builder.append(buffer, 0, count);
			}

			return builder.toString();
		} catch (Throwable t) {
			throw HttpJsonClient.<RuntimeException>sneakyThrow(t);
		}
	}

	// rethrows the original exception unchanged without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
