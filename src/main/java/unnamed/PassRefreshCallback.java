/*
 * Handles the outcome of a pass fetch for one pager position and turns it into messages. On
 * success it reloads the stored pass.json, writes the pass version file and notifies the update
 * handler with the code given at construction. Timeout and deletion go to the outer handler. A
 * failure is reported only for the 10006 and 10012 request codes.
 */
package unnamed;

import android.os.Message;

import com.raltator.mobile.App;
import com.raltator.mobile.data.Cards;
import com.raltator.mobile.data.FileName;
import com.raltator.mobile.data.PKPassDownload;

public class PassRefreshCallback implements PkPassCallback {
    final CardPagerAdapter owner;
    private int requestWhat;

    public PassRefreshCallback(CardPagerAdapter owner, int requestWhat) {
        this.owner = owner; this.requestWhat = requestWhat;
    }

    @Override
    public void onPkPassResult(int result, String groupId, String passId, int position, Object object) {
        // A reply for a pass that no longer sits at this position, after a removal, is dropped.
        if (position >= owner.pkPasses.size() || !passId.equals(owner.pkPasses.get(position).getPkPassId())) {
            return;
        }
        // On success the card at this position is replaced with the freshly stored one, marked
        // read and not pushed. The version listed in pkPasses for that position is written to the
        // version file.
        if (result == ResultCode.RESULT_SUCCESS.getCode()) {
            Cards cards = (Cards) PkPassFiles.loadObject(UserPrefs.getInstance(App.getInstance()).getUserUid(),
                groupId, passId, "pass.json", Cards.class);
            cards.status = PKPassDownload.READ.getCode();
            cards.position = position;
            cards.isPush = false;
            owner.cards.set(position, cards);
            PkPassFiles.writeFile(UserPrefs.getInstance(App.getInstance()).getUserUid(), groupId, passId,
                owner.pkPasses.get(position).getPkPassVersion(), FileName.VERSION_NAME.getVersionName());
            Message msg = new Message();
            msg.what = requestWhat;
            msg.arg1 = position;

            owner.updateHandler.sendMessage(msg);
        } else if (result == ResultCode.SESSION_TIMEOUT.getCode()) {
            // A session timeout is forwarded as code 6 to the outer handler.
            owner.handler.sendEmptyMessage(6);
        } else if (result == ResultCode.RESULT_FAIL.getCode()) {
            // A failed 10006 fetch marks the card failed and still sends the redraw. A failed
            // 10012 request is reported as 1008 with arg2 0. Any other request code sends nothing.
            if (requestWhat == 10006) {
                owner.cards.get(position).status = PKPassDownload.FAIL.getCode();
                Message msg = new Message();
                msg.what = requestWhat;
                msg.arg1 = position;
                owner.updateHandler.sendMessage(msg);
            } else if (requestWhat == 10012) {
                Message msg = new Message();
                msg.what = 1008;
                msg.arg1 = position;
                msg.arg2 = 0;
                owner.updateHandler.sendMessage(msg);
            }
        } else if (result == ResultCode.CARD_DELETE.getCode()) {
            // A deleted card goes to the outer handler as code 7, carrying the card object.
            Message msg = new Message();
            msg.obj = owner.cards.get(position);
            msg.what = 7;
            owner.handler.sendMessage(msg);
        }
    }
}
