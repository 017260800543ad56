/*
 * Handles the reply to the balance query started by `WalletPagerAdapter.loadBalance`. On message 0
 * with a success code, it writes the new balance into the shared `loginBody`. It then updates the
 * remind counter and calls back into the adapter to show the balance and pre-authorized amounts.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.raltator.mobile.R;
import com.raltator.mobile.data.LatestRecordNumRes;
import com.raltator.mobile.myview.RemindView;

class BalanceMessageHandler extends Handler
{
    final WalletPagerAdapter walletPager;
    
    BalanceMessageHandler(WalletPagerAdapter walletPager)
    {
        this.walletPager = walletPager;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 0:
                // 把数据转换为LatestRecordNumRes对象，并判断接口返回结果
            	LatestRecordNumRes res = (LatestRecordNumRes) msg.getData().getSerializable("json_result");
                // On a non-success code nothing is updated, so the balance views stay invisible as
                // `loadBalance` left them.
                if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode())
                {
                    // The stored balance is then read back below, so the text always matches
                    // `loginBody`.
                    walletPager.loginBody.setBalance(res.getBody().getBalance());
                    RemindView remindView = (RemindView) walletPager.walletView.findViewById(R.id.remindView);
                    remindView.setNum(res.getBody().getNum());
                    remindView.setNum(res.getBody().needRecvTransferCnt);// 展示需要操作的转账

                    walletPager.setBalanceText(
                        (TextView) walletPager.walletView.findViewById(R.id.balanceNumInteger),
                        (TextView) walletPager.walletView.findViewById(R.id.balanceNumDecimal),
                        walletPager.loginBody.getBalance());
                    // Pre-auth uses the frozen balance and decides itself whether its layout is
                    // shown.
                    walletPager.setPreAuthText(res.getBody().getFrozenBalance());
                }
                break;
        }
    }
}
