/*
 * Handles the reply to an auto-update setting request for the card pager and, when the reply
 * reports success, sends a broadcast with a fixed action through the owner's context. Replies for
 * other API functions, and any message whose what is not 0, are ignored.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.raltator.mobile.data.NoBodyRes;

class AutoUpdateHandler extends Handler {
    final CardPagerAdapter owner;

    AutoUpdateHandler(CardPagerAdapter owner) { this.owner = owner; }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                String funcId = message.getData().getString("funcid");
                if (ApiMethod.SET_PKPASS_AUTO_UPDATE.getApiName().equals(funcId)) {
                    // The cast expects this function's reply to be a NoBodyRes.
                    NoBodyRes updateRes = (NoBodyRes) message.getData().getSerializable("json_result");
                    if (updateRes.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
                        Intent intent = new Intent();
                        intent.setAction("com.raltator.mobile.IndexActivity");
                        owner.context.sendBroadcast(intent);
                    }
                }
                break;
        }
    }
}
