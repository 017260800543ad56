/*
 * Builds one Cards entry per pk pass of the activity and posts the list to its handler as message
 * 2. Without a push, the first two entries are filled from the pass.json cache when present and
 * marked status 1. With a push, the entry whose pass id matches is flagged, selected, and
 * reloading is switched off. Each pass also updates guide state on the activity.
 */
package unnamed;

import android.os.Message;

import com.umeng.common.Log;
import com.raltator.mobile.PkCardsActivity;
import com.raltator.mobile.data.Cards;
import com.raltator.mobile.data.PkPassType;

import java.util.ArrayList;

public class PkCardsRefreshTask implements Runnable {

    private final PkCardsActivity activity;
    private final String groupId;

    public PkCardsRefreshTask(PkCardsActivity activity, String groupId) {
        this.activity = activity;
        this.groupId = groupId;
    }

    @Override
    public void run() {
        try {
            ArrayList<Cards> arrayList = new ArrayList<Cards>();
            // The pass list size is re-read on every loop, so the list must not change while the
            // loop runs.
            for (int i = 0; i < PkCardsActivity.getPkPasses(activity).size(); i++) {
                // A blank Cards is added first so that set and get at index i are always in range.
                arrayList.add(new Cards());
                if (PkCardsActivity.getPushRes(activity) == null) {
                    // only the first two cards are restored from the local cache
                    if (2 > i && PkPassFiles.isPkPassDirPresent(PkCardsActivity.getUserId(activity), groupId,
                            PkCardsActivity.getPkPasses(activity).get(i).getPkPassId())) {
                        Cards caches = (Cards) PkPassFiles.loadObject(PkCardsActivity.getUserId(activity), groupId,
                                PkCardsActivity.getPkPasses(activity).get(i).getPkPassId(), "pass.json", Cards.class);
                        if (caches != null) {
                            caches.status = 1;
                            arrayList.set(i, caches);
                        }
                    }

                } else {
                    String pushId = PkCardsActivity.getPkPasses(activity).get(i).getPkPassId();
                    String rePushId = PkCardsActivity.getPushRes(activity).getBody().getPkPassId();
                    // If several passes matched, each would be selected in turn, and the last
                    // match would keep the selected index.
                    if (pushId.equals(rePushId)) {
                        arrayList.get(i).push_Refurbish = true;
                        arrayList.get(i).isPush = true;
                        PkCardsActivity.setSelectedCard(activity, i);
                        PkCardsActivity.setShouldReload(activity, false);
                    }
                }

                // Generic passes record the saved index and turn on the shared showGuide flag. The
                // first other-type pass seen while no notice is pending becomes the guide page and
                // sets the pending flag, so later ones leave it alone.
                if (PkCardsActivity.getPkPasses(activity).get(i).getPkPassType() == PkPassType.GENERIC.getType()) {
                    PkCardsActivity.setSavedIndex(activity, i);
                    PkCardsActivity.showGuide = true;
                } else {
                    if (!PkCardsActivity.isPendingNotice(activity)) {
                        PkCardsActivity.setGuidePage(activity, i);
                        Log.e("fristCounNum的值", String.valueOf(PkCardsActivity.getGuidePage(activity)));
                        PkCardsActivity.setPendingNotice(activity, true);
                    }
                }
                // Position is set after any cache swap, so a cached entry also carries its index.
                arrayList.get(i).position = i;
            }
            Message msg = new Message();
            msg.what = 2;
            msg.obj = arrayList;
            PkCardsActivity.getMessageHandler(activity).sendMessage(msg);
        } catch (Exception ex) {
            // Any exception skips the post, so the handler gets no message 2 at all.
            ex.printStackTrace();
        }
    }

}
