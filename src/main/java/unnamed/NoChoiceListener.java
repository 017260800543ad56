package unnamed;

/**
 * 无选择状态按钮
 * 
 *
 */
final class NoChoiceListener implements OnFooterClickListener {
	
	/**
	 * Handler name given by a MultiChoice noChoice attribute.
	 */
	final String handlerName;
	NoChoiceListener(String handler) {
		handlerName = handler;
	}

}
