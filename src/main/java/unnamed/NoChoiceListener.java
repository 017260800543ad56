/*
 * Footer-click handler for a multi-choice list: it rebinds the config context to AppState's tables
 * and item cache, then runs the function id given at construction.
 */
package unnamed;

/**
 * 无选择状态按钮
 * 
 *
 */
final class NoChoiceListener implements OnFooterClickListener {
	
	final String handlerName;
	NoChoiceListener(String handler) {
		handlerName = handler;
	}

	@Override
	public void onFooterClick() {
		FunctionContext context = AppState.getInstance().config;
		context.expressions = AppState.getInstance().tables[1];
		context.interfaces = AppState.getInstance().itemCache;
		context.tables = AppState.getInstance().tables[2];
		context.params = AppState.getInstance().tables[0];
		context.executeById(handlerName);
	}

}
