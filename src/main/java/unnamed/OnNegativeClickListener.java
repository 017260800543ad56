package unnamed;

import android.view.View;

/**
 * Button listener of DefaultConfirmDialog.
 */
public interface OnNegativeClickListener {
	void onClick(View v);
}
