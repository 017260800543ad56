/*
 * Handles messages for one coupon card. Codes 0 and 1 are API results tagged with a funcid in the
 * message data, and only the PIN_COUPON call is acted on. On success it forwards 10002 to the
 * parent handler, raises a static refresh flag and deletes the pass on the server and on disk. A
 * failure code or code 1 shows an error dialog instead. Code 10001 reruns adjustPrimaryWidth, and
 * code 9 mirrors CardHandler's refresh by updating the list date and forwarding 1010 with the
 * stored version text.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.raltator.mobile.App;
import com.raltator.mobile.R;
import com.raltator.mobile.data.FileName;
import com.raltator.mobile.data.PinCouponRes;
import com.raltator.mobile.data.StaticVariable;

class PinCouponHandler extends Handler {
	final CouponCardView owner;

	PinCouponHandler(CouponCardView owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 0: {
			String funcid = msg.getData().getString("funcid");
			if (ApiMethod.PIN_COUPON.getApiName().equals(funcid)) {
				// The head field is hidden on any PIN_COUPON result, whether it carries the
				// success code or a failure code.
				owner.holder.headField.setVisibility(View.INVISIBLE);
				PinCouponRes pinResObj = (PinCouponRes) msg.getData()
						.getSerializable("json_result");
				if (pinResObj.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
					// The parent is told first, with the card position in arg1 and the response
					// body value in obj. The server delete is given owner.handler, and the local
					// pass directory is removed right after the delete starts.
					Message message = new Message();
					message.what = 10002;
					message.arg1 = owner.card.position;
					message.obj = pinResObj.getBody().getValue();
					owner.parentHandler.sendMessage(message);
					// Being static, this flag is shared by every reader in the process, not just
					// this card.
					StaticVariable.INDEX_REFRESH_OTHER_CARDS = true;
					PkPassApi.deletePkPass(owner.serialNumber, owner.pkPass
							.getPkPassId(), owner.handler);
					PkPassFiles.deletePkPassDir(UserPrefs.getInstance(
							App.getInstance()).getUserUid(),
							owner.serialNumber, owner.pkPass.getPkPassId());
				} else {
					owner.activity.showMessageDialog(null,
							pinResObj.head.getMsg());
				}
			}
		}
			break;
		case 10001: {
			owner.adjustPrimaryWidth();
		}
			break;
		case 1: {
			String funcid = msg.getData().getString("funcid");
			if (ApiMethod.PIN_COUPON.getApiName().equals(funcid)) {
				owner.activity.showMessageDialog(null, owner.context
						.getResources().getString(R.string.net_err));
			}

		}
			break;
		case 9:{
			owner.holder.listView.updateRefreshDate(owner.serialNumber,
					owner.pkPass.getPkPassId());//修改date
			Message message = new Message();
			message.what = 1010;
			message.arg1 = owner.card.position;
			message.obj = PkPassFiles.readFileText(UserPrefs
					.getInstance(App.getInstance()).getUserUid(),
					owner.serialNumber,owner.pkPass.getPkPassId(),
					FileName.VERSION_NAME.getVersionName());
			// The version file is read twice, once for the message and once for this log line.
			Log.e("groupId", PkPassFiles.readFileText(UserPrefs
					.getInstance(App.getInstance()).getUserUid(),
					owner.serialNumber,owner.pkPass.getPkPassId(),
					FileName.VERSION_NAME.getVersionName()));
			owner.parentHandler.sendMessage(message);
			
		}
		break;
		
		}
	}
}
