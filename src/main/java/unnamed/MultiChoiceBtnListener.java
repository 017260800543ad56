/*
 * Handles a multi-choice list's button click: it points the config context at AppState's tables
 * and item cache, then runs the stored function id.
 */
package unnamed;

final class MultiChoiceBtnListener implements OnChoiceChangeListener {
	
	final String methodName;
	MultiChoiceBtnListener(String val) {
		methodName = val;
	}

	@Override
	public void onBtnClick() {
		FunctionContext context = AppState.getInstance().config;
		context.expressions = AppState.getInstance().tables[1];
		context.interfaces = AppState.getInstance().itemCache;
		context.tables = AppState.getInstance().tables[2];
		context.params = AppState.getInstance().tables[0];
		context.executeById(methodName);
	}
}
