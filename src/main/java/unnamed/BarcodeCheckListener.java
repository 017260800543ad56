/*
 * Turns a checkbox toggle into a Message for the adapter's messageHandler. The message carries the
 * adapter's group id and pass id, plus the new state as the string "1" or "0", in a Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.widget.CompoundButton;

class BarcodeCheckListener implements CompoundButton.OnCheckedChangeListener {

    final BarcodeFieldAdapter adapter;

    BarcodeCheckListener(BarcodeFieldAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0,
                                 boolean isChecked) {
        // Example: checking the box sends "1" and unchecking it sends "0".
        String autoUpdate;
        if (isChecked) {
            autoUpdate = String.valueOf(1);
        } else {
            autoUpdate = String.valueOf(0);
        }
        Bundle data = new Bundle();
        data.putString("groupId", adapter.groupId);
        data.putString("PkPassId", adapter.pkPassId);
        data.putString("autoUpdate", autoUpdate);
        // The Bundle travels in obj rather than through setData. The code 10013 in what lets the
        // receiving handler tell this message apart.
        Message msg = new Message();
        msg.obj = data;
        msg.what = 10013;
        adapter.messageHandler.sendMessage(msg);
    }
}
