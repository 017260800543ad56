/*
 * Registers the activity as the app's current one. When the network is connected and no info hash
 * is stored yet, it starts device info collection by registering a battery receiver.
 */
package unnamed;

import com.raltator.mobile.App;
import com.raltator.mobile.SinaAuthorizeActivity;

public class SinaAuthorizeLoginRunnable implements Runnable {
	
	final SinaAuthorizeActivity activity;

	public SinaAuthorizeLoginRunnable(SinaAuthorizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		App.getInstance().setCurrentActivity(activity);
		if(App.getInstance().isNetworkConnected(activity)){
			if ("".equals(UserPrefs.getInstance(activity).getInfoHashValue())) {
				new DeviceInfoCollector(activity).registerBatteryReceiver();
			}
		}
	}
	
}
