/*
 * Caches a help row's title and content views for HelpListAdapter.getView.
 */
package unnamed;

import android.widget.TextView;

public class HelpHolder {
	
	public TextView titleText;
	
	public TextView contentText;
	
	final HelpListAdapter adapter;
	
	public HelpHolder(HelpListAdapter adapter) {
		
		this.adapter = adapter;
	}
}
