/*
 * Runs a configured function when a check box changes: it hides the keyboard, rebinds the config
 * context to AppState's tables and item cache, then calls executeById; isChecked is not passed on.
 */
package unnamed;

final class CheckBoxListener implements BooleanChangeListener {
	
	final String methodName;
	CheckBoxListener(String fn) {
		methodName = fn;
	}
	
	@Override
	public void onChange(boolean isChecked) {
		KeyboardUtil.hideKeyboards();
		// 获取上下文
		FunctionContext context = AppState.getInstance().config;
		context.expressions = AppState.getInstance().tables[1];
		context.interfaces = AppState.getInstance().itemCache;
		context.tables = AppState.getInstance().tables[2];
		context.params = AppState.getInstance().tables[0];
		context.executeById(methodName);
	}
}
