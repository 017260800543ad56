/*
 * Handles messages for one MembershipCard. Codes 10001 and 10002 both rerun adjustHeadWidth, and
 * any other unlisted code is ignored. Code 9, posted by MembershipRefreshTask, updates the back
 * list's refresh date. It then forwards message 1010 to the card's parent handler, with the card
 * position in arg1 and the text of the stored version file in obj.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.raltator.mobile.App;
import com.raltator.mobile.data.FileName;

class CardHandler extends Handler {
	final MembershipCard owner;
	CardHandler(MembershipCard owner) {

		this.owner = owner;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 10001:
			owner.adjustHeadWidth();
			break;
		case 10002:
			owner.adjustHeadWidth();
			break;

		case 9:{
			owner.cardViews.list.updateRefreshDate(owner.cardNumber,
					owner.passGroupItem.getPkPassId());//修改date
			Message message = new Message();
			message.what = 1010;
			message.arg1 = owner.cardData.position;
			Log.e("card.position", ""+owner.cardData.position);
			message.obj = PkPassFiles.readFileText(UserPrefs
					.getInstance(App.getInstance()).getUserUid(),
					owner.cardNumber,owner.passGroupItem.getPkPassId(),
					FileName.VERSION_NAME.getVersionName());
			owner.parentHandler.sendMessage(message);
			
		}
		break;

		}
	}

}
