/*
 * Sends a versionCheck request through HttpJsonClient to a started PlatformServer, then checks
 * that the reply lands in VersionCheckRes with its head and nested body, and that the server
 * recorded the version that was sent.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.raltator.mobile.App;
import com.raltator.mobile.R;
import com.raltator.mobile.data.VersionCheckRes;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class HttpJsonClientTest {

	@Test
	public void standInReplyReachesItsResClassWithNestedBody() throws Exception {
		PlatformServer server = PlatformServer.start();
		server.newestVersion = "2.1";
		server.oldestAllowedVersion = "1.0";
		try {
			HashMap<String, String> params = App.getInstance().buildCommonParams();
			params.put("operationType", ApiMethod.VERSION_CHECK.getApiName());
			params.put("version", "1.5");
			VersionCheckRes res = (VersionCheckRes) HttpJsonClient.request(
					App.getInstance().getString(R.string.service_platform), params, VersionCheckRes.class);

			assertEquals(ResultCode.RESULT_SUCCESS.getCode(), res.head.getCode());
			// versionCheck gives 2 below oldestAllowedVersion, 1 below newestVersion and 0
			// otherwise; 1.5 lies between 1.0 and 2.1, hence 1.
			assertEquals(1, res.getBody().getType());
			assertEquals("2.1", res.getBody().getNewestVersion());
			List<Map<String, String>> sent = server.received("versionCheck");
			assertEquals("1.5", sent.get(sent.size() - 1).get("version"));
		} finally {
			// Runs even when an assertion fails, so newestVersion goes back to 1.0.
			server.newestVersion = "1.0";
		}
	}
}
