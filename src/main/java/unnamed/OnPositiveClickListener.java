package unnamed;

import android.view.View;

/**
 * Button listener of DefaultConfirmDialog.
 */
public interface OnPositiveClickListener {
	void onClick(View v);
}
