/*
 * Handles replies and requests for the card-binding check on the checker's handler. A successful
 * reply reports true to the callback. A failed reply first triggers one more query and then opens
 * the retry dialog. Messages with other codes are ignored.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.raltator.mobile.R;
import com.raltator.mobile.data.AddUmpCardRes;

class CheckResultHandler extends Handler {
    final UmpCardChecker owner;

    CheckResultHandler(UmpCardChecker checker) {
        super();
        owner = checker;
    }

    @Override
    public synchronized void handleMessage(Message message) {
        Bundle bundle;
        AddUmpCardRes res;
        switch(message.what) {
            // The reply is expected to carry an AddUmpCardRes under "json_result".
            case 0:
                bundle = message.getData();
                res = (AddUmpCardRes)bundle.getSerializable("json_result");
                // Success needs both the success result code in the head and a body success flag
                // of "1"; the callback receives that "1".
                if(res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode() && "1".equals(res.getBody().getSuccess())) {
                    if(owner.callback != null) {
                        owner.callback.onResult(true, res.getBody().getSuccess());
                    }
                } else {
                    // retryCount is 1 after startCheck, so the first failed reply sets it to 2 and
                    // queries again; any later failure opens the retry dialog.
                    if(owner.retryCount > 1) {
                        owner.showRetryDialog(null, owner.resources.getString(R.string.check_order_refresh));
                    } else {
                        owner.retryCount = 2;
                        owner.scheduleCheck(owner.retryCount);
                    }
                }
                break;
            // Message 1 opens the dialog only once the automatic retry has been used; during the
            // first attempt it is ignored.
            case 1:
                if(owner.retryCount >= 2) {
                    owner.showRetryDialog(null, owner.resources.getString(R.string.check_order_refresh));
                }
                break;
            // Posted by CheckDelayRunnable and answered by sending the status query.
            case 10001:
                owner.queryAddUmpCard(owner.handler);
                break;
            default:
                break;
        }
    }
}
