/*
 * Delivers a bank-card barcode response to a BarcodeListener. The row position and view holder
 * captured at construction are handed back with the value, so the listener knows which page it
 * belongs to.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.raltator.mobile.data.GetBankCardBarCodeRes;

final class BarcodeResultHandler extends Handler {
    final BarcodeListener listener;
    final int position;
    final BarcodeViewHolder holder;

    BarcodeResultHandler(BarcodeListener listener, int position, BarcodeViewHolder holder) {
        this.listener = listener;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public synchronized void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Message 0 carries the response as a Serializable under "json_result" in the
                // message data.
                GetBankCardBarCodeRes res = (GetBankCardBarCodeRes) msg
                        .getData().getSerializable("json_result");
                // Only a success code with a listener present calls back. Failures and all other
                // message codes are dropped silently.
                if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()
                        && listener != null)
                    listener.onBarcodeLoaded(position, res.getBody().getValue(), holder);
                break;
            default:
                break;
        }
    }
}
