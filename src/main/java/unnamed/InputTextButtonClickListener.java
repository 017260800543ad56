/*
 * Click handler for an input field's side button. It logs the click, points the config context at
 * AppState's tables and item cache, runs the stored function id, and only then hides the keyboard.
 */
package unnamed;

import android.view.View;

/**
 * 按钮实现点几事件接口
 *
 */
final class InputTextButtonClickListener implements View.OnClickListener {
	
	final String methodName;
	
	InputTextButtonClickListener(String method) {
		methodName = method;
	}

	@Override
	public void onClick(View v) {
		LogUtils.logError("onClick", "onClick");
		FunctionContext context = AppState.getInstance().config;
		context.expressions = AppState.getInstance().tables[1];
		context.interfaces = AppState.getInstance().itemCache;
		context.tables = AppState.getInstance().tables[2];
		context.params = AppState.getInstance().tables[0];
		context.executeById(methodName);
		KeyboardUtil.hideKeyboards();
	}
}
