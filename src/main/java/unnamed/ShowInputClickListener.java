/*
 * Positive-button listener that opens AnhaoInputActivity for a result. It forwards the order id,
 * nickname, amount, counterparty and needSecretCode flag, each read from the
 * AuthenticationIdentityActivity through a static getter.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.raltator.mobile.AnhaoInputActivity;
import com.raltator.mobile.AuthenticationIdentityActivity;

public class ShowInputClickListener implements NoticePositiveListener {
	final AuthenticationIdentityActivity activity;

	public ShowInputClickListener(AuthenticationIdentityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, AnhaoInputActivity.class);
		intent.putExtra("orderid", AuthenticationIdentityActivity.getOrderId(activity));
		intent.putExtra("wbNickeName", AuthenticationIdentityActivity.getWbNickName(activity));
		intent.putExtra("amount", AuthenticationIdentityActivity.getAmount(activity));
		intent.putExtra("counterParty", AuthenticationIdentityActivity.getCounterParty(activity));
		intent.putExtra("needSecretCode", AuthenticationIdentityActivity.getNeedSecretCode(activity));
		// Request code 1 comes back with the result that AnhaoInputActivity's finishWithResult
		// sets for this launch.
		activity.startActivityForResult(intent, 1);

	}

}
