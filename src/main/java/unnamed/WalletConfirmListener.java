/*
 * When the user confirms sending to a payee who has no wallet, opens TransferConfirmActivity with
 * the transfer info body and waits for its result.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.raltator.mobile.TransferActivity;
import com.raltator.mobile.TransferConfirmActivity;
import com.raltator.mobile.data.GetTransferInfoRes;

/**
 * 对方未开通钱包时的确认：确认后仍进入转账确认页（由确认页要求暗号和收款人手机）。
 */
public class WalletConfirmListener implements ConfirmCallback {

    final TransferActivity activity;
    final GetTransferInfoRes res;

    public WalletConfirmListener(TransferActivity activity, GetTransferInfoRes res) {
        this.activity = activity;
        this.res = res;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, TransferConfirmActivity.class);
        // The body of the GetTransferInfoRes kept since construction is passed as it is.
        intent.putExtra("transferInfo", res.getBody());
        // 3 为 TransferActivity 的 REQUEST_CONFIRM
        activity.startActivityForResult(intent, 3);
    }
}
