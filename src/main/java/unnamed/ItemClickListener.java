/*
 * On click, parses the row position from the clicked view's tag and pays the bill at that position
 * through the adapter's payBill.
 */
package unnamed;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
		
		final BillListAdapter adapter;
		
		ItemClickListener(BillListAdapter adapter) {
			
			this.adapter = adapter;
		}

		@Override
		public void onClick(View v) {
			
			int position = Integer.parseInt(String.valueOf(v.getTag()));
			adapter.payBill(adapter.bills.get(position).getBillId());
		}
}
