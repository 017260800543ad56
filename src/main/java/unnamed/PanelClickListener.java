/*
 * Click handler for a Panel: it hides the keyboard first, then rebinds the config context to
 * AppState's tables and item cache and runs the stored function id.
 */
package unnamed;

import android.view.View;

final class PanelClickListener implements View.OnClickListener {
	
	final String methodName;
	PanelClickListener(String fn) {
		methodName = fn;
	}

	@Override
	public void onClick(View v) {
		KeyboardUtil.hideKeyboards();
		FunctionContext context = AppState.getInstance().config;
		context.expressions = AppState.getInstance().tables[1];
		context.interfaces = AppState.getInstance().itemCache;
		context.tables = AppState.getInstance().tables[2];
		context.params = AppState.getInstance().tables[0];
		context.executeById(methodName);
	}

}
