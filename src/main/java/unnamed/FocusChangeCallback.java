/*
 * Callback interface taking a view and whether that view now has focus.
 */
package unnamed;

import android.view.View;

public interface FocusChangeCallback {
    void onFocusChanged(View view, boolean hasFocus);
}
