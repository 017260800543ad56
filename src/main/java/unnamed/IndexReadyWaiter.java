/*
 * Background runnable that polls the wallet list every 100 ms until it has a size. It then sends
 * message 10001 so the activity's handler builds the main screen's adapters. An interrupt ends the
 * wait without sending the message.
 */
package unnamed;

import com.raltator.mobile.IndexActivity;

public class IndexReadyWaiter implements Runnable {

    private final IndexActivity activity;

    public IndexReadyWaiter(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // wait until the list has been laid out
            while (IndexActivity.getWalletList(activity).getHeight() <= 0 && IndexActivity.getWalletList(activity).getWidth() <= 0) {
                Thread.sleep(100L);
            }
            IndexActivity.getHandler(activity).sendEmptyMessage(10001);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
