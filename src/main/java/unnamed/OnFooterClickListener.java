package unnamed;

/**
 * MultiChoice无可选项时按钮的回调
 */
public interface OnFooterClickListener {
	void onFooterClick();
}
