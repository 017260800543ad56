/*
 * On message 11001, sent by `LayoutWaitTask` once the list has a size, it sets page width to the
 * list height. It sets the minimum count to list height over item height plus one. Example: 900 /
 * 120 = 7, so 8. An item height of 0 throws `ArithmeticException`.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class LayoutMessageHandler extends Handler
{
    final WalletPagerAdapter walletPager;

    LayoutMessageHandler(WalletPagerAdapter walletPager)
    {
        this.walletPager = walletPager;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 11001:
                walletPager.walletListAdapter.setPageWidth(walletPager.walletList.getHeight());
                walletPager.walletListAdapter.setMinCount(walletPager.walletList.getHeight()
                    / walletPager.measureItemHeight(walletPager.walletList, walletPager.walletListAdapter) + 1);
                break;
        }
    }
}
