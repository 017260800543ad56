/*
 * Caches one bill row's title, amount and pay-button views, with the adapter that built it.
 */
package unnamed;

import android.widget.Button;
import android.widget.TextView;

public class BillHolder {

	public TextView titleText;
	
	public TextView amountText;
	
	public Button payButton;
	
	final BillListAdapter adapter;
	
	public BillHolder(BillListAdapter adapter) {
		
		this.adapter = adapter;
	}
}
