/*
 * Creates a MultiChoice list from a MultiChoice start tag and returns it inside a LinearLayout
 * padded by the margins. Its data comes from running the function named by the adapter attribute,
 * and two further function ids become the button and no-choice handlers.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.raltator.mobile.App;
import com.raltator.mobile.myview.MultiChoice;

import org.xmlpull.v1.XmlPullParser;

/**
 * MultiChoice列表实例化
 *
 */
public class MultiChoiceInflater {
	
	public static View inflateMultiChoice(XmlPullParser xmlParser) {
		// 实例化一个MultiChloice实例
		MultiChoice multiChoice = new MultiChoice(App.getInstance());
		LinearLayout LinearLayout = new LinearLayout(App.getInstance());
		// Width and height remain 0 px if the tag omits them.
		LayoutParams lp = new LayoutParams(0, 0);
		// 许多边界
		int marginBottom = 0;
		int marginTop = 0;
		int marginRight = 0;
		int marginLeft = 0;
		
		// 属性个数
		int attrLength = xmlParser.getAttributeCount();
		for (int i = 0; i < attrLength; i++) {
			// 属性名称
			String name = xmlParser.getAttributeName(i);
			// 属性值
			String value = xmlParser.getAttributeValue(i);
			if ("id".equals(name)) {
				multiChoice.setTag(value);
			} else if ("height".equals(name)) {
				float a = Float.parseFloat(value);
				if (a == LayoutParams.MATCH_PARENT) {
					lp.height = LayoutParams.MATCH_PARENT;
				} else if (a == LayoutParams.WRAP_CONTENT) {
					lp.height = LayoutParams.WRAP_CONTENT;
				} else {
					lp.height = App.getInstance().dp2px(Float.parseFloat(value));
				}
			} else if ("width".equals(name)) {
				float a = Float.parseFloat(value);
				if (a == LayoutParams.MATCH_PARENT) {
					lp.width = LayoutParams.MATCH_PARENT;
				} else if (a == LayoutParams.WRAP_CONTENT) {
					lp.width = LayoutParams.WRAP_CONTENT;
				} else {
					lp.width = App.getInstance().dp2px(Float.parseFloat(value));
				}
			} else if ("marginBottom".equals(name)) {
				marginBottom = App.getInstance().dp2px(Float.parseFloat(value));
			} else if ("marginLeft".equals(name)) {
				marginLeft = App.getInstance().dp2px(Float.parseFloat(value));
			} else if ("marginRight".equals(name)) {
				marginRight = App.getInstance().dp2px(Float.parseFloat(value));
			} else if ("marginTop".equals(name)) {
				marginTop = App.getInstance().dp2px(Float.parseFloat(value));
			} else if ("adapter".equals(name)) {
				// The context is rebound before the call so the function sees the current tables;
				// the adapter is built during parsing, not later.
				FunctionContext context = AppState.getInstance().config;
				context.expressions = AppState.getInstance().tables[1];
				context.interfaces = AppState.getInstance().itemCache;
				context.tables = AppState.getInstance().tables[2];
				context.params = AppState.getInstance().tables[0];
				// 获取适配器
				MultiChoiceAdapter adapter = (MultiChoiceAdapter) context.executeById(value);
				multiChoice.setAdapter(adapter);
			} else if ("onClickBtn".equals(name)) {
				// MultiChoiceBtnListener runs this function id when the list's button is clicked.
				multiChoice.setOnBtnListener(new MultiChoiceBtnListener(value));
			} else if ("noChoice".equals(name)) {
				// NoChoiceListener runs this function id on a footer click.
				multiChoice.setNoChoice(new NoChoiceListener(value));
			} 
		}
		// A fixed width or height grows by the margins, which are the wrapper's padding.
		LinearLayout.setLayoutParams(new LayoutParams(lp.width > 0 ? lp.width + marginLeft + marginRight : lp.width,
				lp.height > 0 ? lp.height + marginTop + marginBottom : lp.height));
		// The margins, in pixels, pad the wrapper, and fixed sizes were already enlarged by them
		// above.
		LinearLayout.setPadding(marginLeft, marginTop, marginRight, marginBottom);
		multiChoice.setLayoutParams(lp);
		
		LinearLayout.addView(multiChoice);
		return LinearLayout;
	}
}
