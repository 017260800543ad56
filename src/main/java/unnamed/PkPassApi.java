/*
 * Sends pass-group requests through NetworkProxy. Each method copies the app's common parameters,
 * adds operationType and any ids, and executes against the service_platform address with the
 * result class and the caller's handler.
 */
package unnamed;

import android.os.Handler;

import com.raltator.mobile.App;
import com.raltator.mobile.R;
import com.raltator.mobile.data.BaseResult;
import com.raltator.mobile.data.GetPkPassGroupListRes;

import java.util.HashMap;

public class PkPassApi {

	public static void fetchPkPassGroups(Handler handler) {
		NetworkProxy net = new NetworkProxy(handler);

		HashMap<String, String> map = App.getInstance().buildCommonParams();
		map.put("operationType", ApiMethod.GET_PKPASS_GROUP_LIST.getApiName());

		net.execute(App.getInstance().getResources().getString(R.string.service_platform),
				ApiMethod.GET_PKPASS_GROUP_LIST.getApiName(), map, GetPkPassGroupListRes.class);
	}

	/**
	 * groupId and pkPassId go into the request unchanged, and the reply type is the generic
	 * BaseResult.
	 */
	public static void deletePkPass(String groupId, String pkPassId, Handler handler) {
		NetworkProxy net = new NetworkProxy(handler);

		HashMap<String, String> map = App.getInstance().buildCommonParams();
		map.put("operationType", ApiMethod.DEL_PK_PASS.getApiName());
		map.put("groupId", groupId);
		map.put("pkPassId", pkPassId);

		net.execute(App.getInstance().getResources().getString(R.string.service_platform),
				ApiMethod.DEL_PK_PASS.getApiName(), map, BaseResult.class);

	}
}
