/*
 * Single-method callback that receives the clicked view for a button click.
 */
package unnamed;

import android.view.View;

public interface ButtonClickListener {
	void onClick(View v);
}
