/*
 * Click listener that points the shared FunctionContext at the current app state's tables and item
 * cache. It then runs the function id it was built with and hides keyboards.
 */
package unnamed;

import android.view.View;

final class LayoutButtonClickListener implements View.OnClickListener {

	final String funcId;

	LayoutButtonClickListener(String funcId) {
		this.funcId = funcId;
	}

	@Override
	public void onClick(View view) {
		LogUtils.logError("onClick", "onClick");
		FunctionContext c = AppState.getInstance().config;
		// 先把当前状态的引用交给配置, 再执行onClick指定的函数.
		c.expressions = AppState.getInstance().tables[1];
		c.interfaces = AppState.getInstance().itemCache;
		c.tables = AppState.getInstance().tables[2];
		c.params = AppState.getInstance().tables[0];
		c.executeById(funcId);
		KeyboardUtil.hideKeyboards();
	}

}
