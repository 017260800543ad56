package unnamed;

/**
 * MultiChoice有选中项时按钮的回调
 */
public interface OnChoiceChangeListener {
	void onBtnClick();
}
