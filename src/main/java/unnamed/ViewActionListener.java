/*
 * Callback pair that is invoked with a view when that view is shown or hidden.
 */
package unnamed;

import android.view.View;

public interface ViewActionListener {

	public void onShow(View view);

	public void onHide(View view);
}
