/*
 * Reads a pass's stored pass.json and hands the parsed card to the pager's update handler. The
 * list change and the 10005 message are posted, so they run on that handler's thread. If the load
 * returns null, nothing is posted and the card stays as it was.
 */
package unnamed;

import android.os.Message;

import com.raltator.mobile.App;
import com.raltator.mobile.data.Cards;
import com.raltator.mobile.data.PKPassDownload;

class CardLoadTask implements Runnable {
    final CardPagerAdapter owner;
    final String groupId;
    final String passId;
    final int position;

    CardLoadTask(CardPagerAdapter owner, String groupId, String passId, int position) {
        this.owner = owner; this.groupId = groupId; this.passId = passId; this.position = position;
    }

    @Override
    public void run() {
        Cards cards = (Cards) PkPassFiles.loadObject(UserPrefs.getInstance(App.getInstance()).getUserUid(),
            groupId, passId, "pass.json", Cards.class);
        if (cards != null) {
            // The card is marked read, and it records its position before it leaves this task.
            cards.status = PKPassDownload.READ.getCode();
            cards.position = position;
            final Cards loaded = cards;
            owner.updateHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The pass list may have changed while the load ran. If the position is now
                    // out of range, or holds a different pass id, the result is dropped so it is
                    // never written into another pass's slot.
                    if (position >= owner.pkPasses.size()
                            || !passId.equals(owner.pkPasses.get(position).getPkPassId())) {
                        return;
                    }
                    owner.cards.set(position, loaded);
                    Message msg = new Message();
                    msg.what = 10005;
                    msg.arg1 = position;
                    owner.updateHandler.sendMessage(msg);
                }
            });
        }
    }
}
