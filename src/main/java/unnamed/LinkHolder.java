/*
 * Caches a link row's name view for LinksAdapter.getView to refill.
 */
package unnamed;

import android.widget.TextView;

public class LinkHolder {
	
	public TextView linkNameText;
	
	final LinksAdapter adapter;
	
	public LinkHolder(LinksAdapter adapter) {
		
		this.adapter = adapter;
	}
}
