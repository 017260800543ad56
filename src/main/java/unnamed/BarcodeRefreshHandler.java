/*
 * Rebinds the field list on the handler's thread for any incoming message. This is how the bitmap
 * produced by BarcodeLoader on its background thread reaches the UI.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class BarcodeRefreshHandler extends Handler {

    final BarcodeFieldAdapter adapter;

    BarcodeRefreshHandler(BarcodeFieldAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        adapter.notifyDataSetChanged();
    }
}
