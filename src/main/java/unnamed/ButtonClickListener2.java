package unnamed;

import android.view.View;

final class ButtonClickListener2 implements View.OnClickListener {

	/**
	 * funcId is the onClick attribute value; executeById runs it on each click.
	 */
	final String funcId;

	ButtonClickListener2(String funcId) {
		this.funcId = funcId;
	}

	@Override
	public void onClick(View view) {
		LogUtils.logError("onClick", "onClick");
		SkinConfig c = AppState.getInstance().config;
		// 先把当前状态的引用交给配置, 再执行onClick指定的函数.
		c.ref1 = AppState.getInstance().pageRefs[1];
		c.target = AppState.getInstance().pageTarget;
		c.ref2 = AppState.getInstance().pageRefs[2];
		c.ref0 = AppState.getInstance().pageRefs[0];
		c.executeById(funcId);
		KeyboardUtil.hideKeyboards();
	}

}
