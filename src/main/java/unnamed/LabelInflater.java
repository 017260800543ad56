/*
 * Creates a TextView from a Label start tag and returns it inside a LinearLayout whose padding
 * carries the label's margins. Text is shown literally unless it starts with '@', in which case
 * the rest is a key into AppState's first table. A text style and a click function may also be
 * set.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltator.mobile.App;

import org.xmlpull.v1.XmlPullParser;

/**
 * 文本实例化
 *
 */
public class LabelInflater {
	public static View inflateLabel(XmlPullParser xmlParser) {
		// 实例化一个label布局
		TextView textView = new TextView(App.getInstance());
		LinearLayout LinearLayout = new LinearLayout(App.getInstance());
		// A Label without width or height gets 0 px in that dimension.
		LayoutParams lp = new LayoutParams(0, 0);
		// 各个边界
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
				// The id becomes the view tag only; labels are not added to any form data.
				textView.setTag(value);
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
			} else if ("text".equals(name)) {
				// 属性值的第一个字符
				char c = value.charAt(0);
				String s;
				// Example: "@title" looks up "title" in tables[0] and shows the value it maps to,
				// while "Hello" is shown as is.
				if (c == '@') {
					s = value.substring(1);
					// 从表中查找文本
					value = (String)AppState.getInstance().tables[0].get(s);
				}
				textView.setText(value);
			} else if ("textStyle".equals(name)) {
				// The value names a style through UiResource, applied with the application as the
				// context.
				textView.setTextAppearance(App.getInstance(),UiResource.valueOf(value).getResourceId());
			} else if ("onClick".equals(name)) {
				// The raw function id is handed to ApplyClickListener.
				textView.setOnClickListener(new ApplyClickListener(value));
			} 
		}
		// A fixed width or height grows by the margins, which are the wrapper's padding.
		LinearLayout.setLayoutParams(new LayoutParams(lp.width > 0 ? lp.width + marginLeft + marginRight : lp.width,
				lp.height > 0 ? lp.height + marginTop + marginBottom : lp.height));
		LinearLayout.setPadding(marginLeft, marginTop, marginRight, marginBottom);;
		textView.setLayoutParams(lp);
		LinearLayout.addView(textView);
		return LinearLayout;
	}
}
