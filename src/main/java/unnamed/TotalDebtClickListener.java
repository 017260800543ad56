/*
 * Opens the unsettled bills of the card being repaid, passing both its cardId and the card object
 * itself as extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.raltator.mobile.CreditPayActivity;
import com.raltator.mobile.CreditUnsettledBillsActivity;

/**
 * 还款页面"总欠款"输入框的按钮: 查看该卡的未出账单
 */
public class TotalDebtClickListener implements View.OnClickListener {

	final CreditPayActivity activity;

	public TotalDebtClickListener(CreditPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, CreditUnsettledBillsActivity.class);
		// The card is read from the activity at click time, so the card held at that moment is the
		// one sent.
		intent.putExtra("cardId", CreditPayActivity.getCreditCard(activity).getCardId());
		intent.putExtra("virtualCreditCard", CreditPayActivity.getCreditCard(activity));
		activity.startActivity(intent);
	}
}
