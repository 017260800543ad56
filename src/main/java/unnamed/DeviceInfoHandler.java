/*
 * Handles the replies to the device-info request. Message 0 carries the deserialized result under
 * "json_result". If the result's code equals the success code, the body's hash value is saved in
 * the user preferences and committed. Message 1009 starts listening for battery broadcasts.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.raltator.mobile.data.CollectInfoRes;

class DeviceInfoHandler extends Handler {
    final DeviceInfoCollector collector;

    DeviceInfoHandler(DeviceInfoCollector collector) {
        this.collector = collector;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 0:
                CollectInfoRes res = (CollectInfoRes) msg.getData().getSerializable("json_result");
                // The result must be present in the message data, because its head is read without
                // a null check.
                if (res.head.getCode() == (ResultCode.RESULT_SUCCESS.getCode())) {
                    UserPrefs prefs = UserPrefs.getInstance(collector.context);

                    prefs.setInfoHashValue(res.getBody().getHashValue());
                    prefs.commit();
                }

                break;
            case 1009:
                collector.registerBatteryReceiver();
                break;
        }
    }
}
