/*
 * Single-method callback that receives the clicked view for a back click.
 */
package unnamed;

import android.view.View;

public interface BackClickListener {
	void onClick(View v);
}
