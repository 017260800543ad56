/*
 * Single-method callback that receives the clicked view when a cancel is clicked.
 */
package unnamed;

import android.view.View;

public interface CancelCallback {
	void onClick(View v);
}
