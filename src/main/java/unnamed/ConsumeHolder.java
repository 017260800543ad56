/*
 * Caches the sign, amount, status, title and time views of one consume row, which
 * CreditConsumeAdapter.getView fills.
 */
package unnamed;

import android.widget.TextView;

public class ConsumeHolder {
	
	public TextView signText;
	
	public TextView amountText;
	
	public TextView statusText;
	
	public TextView titleText;
	
	public TextView timeText;

	final CreditConsumeAdapter adapter;

	public ConsumeHolder(CreditConsumeAdapter adapter) {

		this.adapter = adapter;
	}
}
