/*
 * Caches one credit row's logo, merchant name, total, due date and used-amount views for
 * CreditListAdapter.getView to refill on reuse.
 */
package unnamed;

import android.widget.TextView;

import com.raltator.mobile.myview.NetworkImageView;

public class CreditHolder {
	
	NetworkImageView logoImage;
	
	TextView merchantName;
	
	TextView totalAmount;
	
	TextView dueDate;
	
	TextView usedAmount;
	
	final CreditListAdapter adapter;
	
	public CreditHolder(CreditListAdapter adapter) {
		
		this.adapter = adapter;
	}
}
