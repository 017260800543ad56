/*
 * Background poller that checks the list every 100 ms until it has a nonzero height or width, then
 * posts 11001 to the owner's `layoutHandler`. If interrupted, it stops without posting.
 */
package unnamed;

import android.widget.ListView;

class LayoutWaitTask implements Runnable
{
    final ListView listView;

    final WalletPagerAdapter owner;

    LayoutWaitTask(WalletPagerAdapter owner, ListView listView)
    {
        this.owner = owner;
        this.listView = listView;
    }

    @Override
    public void run()
    {
        try
        {
            // The loop ends as soon as either dimension is positive, not both.
            while (listView.getHeight() <= 0 && listView.getWidth() <= 0)
            {
                Thread.sleep(100);
            }
            owner.layoutHandler.sendEmptyMessage(11001);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }
}
