/*
 * Dispatches the card pager's internal message codes. It redraws the matching coupon or membership
 * card view after a pass is loaded, downloaded or updated, stores per-card values carried by
 * messages, forwards some events to the owner's outer handler under other codes, and starts pass
 * fetches, auto-update changes and refreshes. Card views are found through findCardIndex on the
 * message's position, and a negative index skips the redraw. The three coupon types use
 * CouponCardView and the generic type uses MembershipCard; other types get no view refresh.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.raltator.mobile.App;
import com.raltator.mobile.R;
import com.raltator.mobile.data.PkPassType;

class PassMessageHandler extends Handler {
    final CardPagerAdapter owner;

    PassMessageHandler(CardPagerAdapter owner) { this.owner = owner; }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10005:
            // 10005 comes from CardLoadTask after a stored load, and 10006 from
            // PassRefreshCallback after a download. Both redraw the card front with "frontInit"
            // and pass in the whole cards list.
            case 10006: {
                // The pass type is read before the index check, so msg.arg1 must already be a
                // valid position in pkPasses.
                int type_version = owner.pkPasses.get(msg.arg1).getPkPassType();
                LogUtils.logError("position", (msg.arg1 + ""));
                int index = owner.findCardIndex(msg.arg1);
                if (index >= 0) {
                    if (type_version == PkPassType.PK_COUPON.getType()
                            || type_version == PkPassType.PK_COUPON_TIMELY.getType()
                            || type_version == PkPassType.PK_COUPON_ROLL.getType()) {
                        ((CouponCardView) owner.cardViews.get(index)).refresh(owner.cards, "frontInit");
                    } else if (type_version == PkPassType.GENERIC.getType()) {
                        ((MembershipCard) owner.cardViews.get(index)).refreshCard(owner.cards, "frontInit");
                    }
                }
                break;
            }
            // Stores arg2 as the front_revers value of the card at arg1, and 10002 below stores
            // obj as text in pinCouponCode. Neither redraws anything.
            case 10001:
                owner.cards.get(msg.arg1).front_revers = msg.arg2;
                break;
            case 10002:
                owner.cards.get(msg.arg1).pinCouponCode = String.valueOf(msg.obj);
                break;
            // Repackages the position and payload under code 1 for the owner's outer handler.
            case 10003: {
                Message refundMsg = new Message();
                refundMsg.what = 1;
                refundMsg.arg1 = msg.arg1;
                refundMsg.obj = msg.obj;
                owner.handler.sendMessage(refundMsg);
                break;
            }
            case 10004:
                owner.handler.sendEmptyMessage(3);
                break;
            // 10012 follows a version change in RefreshResponseHandler. It redraws the back side
            // with "reversInit", and once the index is found it shows the update_success toast
            // whatever the pass type.
            case 10012: {
                int type_version = owner.pkPasses.get(msg.arg1).getPkPassType();
                int index = owner.findCardIndex(msg.arg1);
                Log.e("msg.arg1", "" + msg.arg1);
                if (index >= 0) {
                    if (type_version == PkPassType.PK_COUPON.getType()
                            || type_version == PkPassType.PK_COUPON_TIMELY.getType()
                            || type_version == PkPassType.PK_COUPON_ROLL.getType()) {
                        ((CouponCardView) owner.cardViews.get(index)).refresh(owner.cards, "reversInit");
                    } else if (type_version == PkPassType.GENERIC.getType()) {
                        ((MembershipCard) owner.cardViews.get(index)).refreshCard(owner.cards, "reversInit");
                        Log.e("有值的刷新成功", "reversInit");
                    }
                    Toast.makeText(owner.context, App.getInstance().getResources().getString(R.string.update_success), Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 10011:
                owner.handler.sendEmptyMessage(8);
                break;
            // 1008 ends a refresh. The card's back list is reloaded, then arg2 picks the toast: 1
            // shows current_information_new, 0 shows update_failed_again, and any other value
            // shows none.
            case 1008: {
                int type_version = owner.pkPasses.get(msg.arg1).getPkPassType();
                int index = owner.findCardIndex(msg.arg1);
                if (index >= 0) {
                    if (type_version == PkPassType.PK_COUPON.getType()
                            || type_version == PkPassType.PK_COUPON_TIMELY.getType()
                            || type_version == PkPassType.PK_COUPON_ROLL.getType()) {
                        ((CouponCardView) owner.cardViews.get(index)).refreshBackList();
                        LogUtils.logError("type_Version_Success PK_COUPON", (type_version + ""));
                    } else if (type_version == PkPassType.GENERIC.getType()) {
                        ((MembershipCard) owner.cardViews.get(index)).refreshList();
                    }
                    if (msg.arg2 == 1) {
                        Toast.makeText(owner.context, App.getInstance().getResources().getString(R.string.current_information_new), Toast.LENGTH_LONG).show();
                    } else if (msg.arg2 == 0) {
                        Toast.makeText(owner.context, App.getInstance().getResources().getString(R.string.update_failed_again), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }
            // Fetches the pass into the given view. The callback is built with code 10006, so a
            // finished download comes back here through the front-redraw case.
            case 10007: {
                View cardView = (View) msg.obj;
                int position = msg.arg1;
                String passId = owner.pkPasses.get(position).getPkPassId();
                PassRefreshCallback callback = new PassRefreshCallback(owner, 10006);
                PkPassFiles.fetchPkPass(UserPrefs.getInstance(App.getInstance()).getUserUid(),
                        owner.groupId, passId, position, cardView, callback);
                break;
            }
            // obj must be a Bundle carrying PkPassId, groupId and autoUpdate strings.
            case 10013: {
                Bundle data = (Bundle) msg.obj;
                String passId = data.getString("PkPassId");
                String groupId = data.getString("groupId");
                String autoUpdate = data.getString("autoUpdate");
                owner.setAutoUpdate(groupId, passId, autoUpdate);
                break;
            }
            // Calls refreshPkPass with the pass id stored at position arg1, and also passes obj as
            // a second string.
            case 1010: {
                String passId = (String) msg.obj;
                owner.refreshPkPass(owner.groupId, owner.pkPasses.get(msg.arg1).getPkPassId(), msg.arg1, passId);
                break;
            }
        }
    }
}
