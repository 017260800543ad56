package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Waits for the sticky battery broadcast, notes the battery technology and then sends the
 * device info (DeviceInfoCollector.registerBatteryReceiver).
 */
class BatteryReceiver extends BroadcastReceiver {
	final DeviceInfoCollector collector;

	BatteryReceiver(DeviceInfoCollector collector) {
		this.collector = collector;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
			collector.batteryTech = intent.getStringExtra("technology");
			collector.context.unregisterReceiver(this);
			collector.collectDeviceInfo();
		}
	}
}
