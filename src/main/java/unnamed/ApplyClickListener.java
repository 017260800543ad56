/*
 * Click handler that hides any open keyboard, copies the shared AppState tables and item cache
 * into its FunctionContext, then runs the entry stored under this listener's key.
 */
package unnamed;

import android.view.View;

final class ApplyClickListener implements View.OnClickListener {

    final String key;
    
    ApplyClickListener(String key)
    {
        this.key=key;
    }
    @Override
    public void onClick(View v) {
        KeyboardUtil.hideKeyboards();
        FunctionContext config=AppState.getInstance().config;
        // Table index 0 feeds params, 1 expressions and 2 tables, so the tables array needs at
        // least three entries before executeById runs.
        config.expressions=AppState.getInstance().tables[1];
        config.interfaces=AppState.getInstance().itemCache;
        config.tables=AppState.getInstance().tables[2];
        config.params=AppState.getInstance().tables[0];
        config.executeById(key);
    }

}
