/*
 * Single-method callback that receives the clicked view when a confirm is clicked.
 */
package unnamed;

import android.view.View;

public interface ConfirmCallback {
	void onClick(View v);
}
