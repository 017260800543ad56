/*
 * Builds a check box from the attributes of the current XML start tag and returns it inside a
 * wrapper LinearLayout. One pass over the attributes fills a LayoutParams for the box and four
 * margins, and sets the box's checked state, backgrounds and change handler. After the pass, the
 * margins become the wrapper's padding and enlarge the wrapper's fixed sizes. Unknown attribute
 * names are ignored, and the parser is only read, not advanced.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.raltator.mobile.App;
import com.raltator.mobile.myview.MyCheckBox;

import org.xmlpull.v1.XmlPullParser;

/**
 * CheckBox实例化
 *
 */
public class CheckBoxInflater {

	public static View inflateCheckBox(XmlPullParser xmlParser) {
		// 实例化一个布局
		MyCheckBox checkBox = new MyCheckBox(App.getInstance());
		LinearLayout linearLayout = new LinearLayout(App.getInstance());
		
		// Width and height start at 0 px, so a tag without them gives a zero-sized box and
		// wrapper.
		LayoutParams lp = new LayoutParams(0, 0);
		// 许多边界参数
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
				checkBox.setTag(value);
			} else if ("height".equals(name)) {
				// -1 and -2 select MATCH_PARENT and WRAP_CONTENT, and any other number, such as 40
				// or 40.5, goes through dp2px.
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
				// 不处理文本属性
			} else if ("checked".equals(name)) {
				// Boolean.parseBoolean gives true only for "true" in any letter case; any other
				// value, such as "yes", leaves the box unchecked.
				checkBox.setChecked(Boolean.parseBoolean(value));
			} else if ("checkedBg".equals(name)) {
				checkBox.setCheck_box_checked(UiResource.valueOf(value).getResourceId());
			} else if ("checkBg".equals(name)) {
				checkBox.setCheck_box(UiResource.valueOf(value).getResourceId());
			} else if ("onChecked".equals(name)) {
				// The value is kept as a function id, which CheckBoxListener runs on each change.
				checkBox.setCheckListener(new CheckBoxListener(value));
			} 
		}
		// A fixed width or height grows by the margins, which are the wrapper's padding.
		linearLayout.setLayoutParams(new LayoutParams(lp.width > 0 ? lp.width + marginLeft + marginRight : lp.width,
				lp.height > 0 ? lp.height + marginTop + marginBottom : lp.height));
		// Example: a width of 100 converted by dp2px to, say, 200 px, with left and right margins
		// of 10 px, gives a 220 px wrapper, and its padding leaves 200 px for the box.
		// MATCH_PARENT (-1) and WRAP_CONTENT (-2) are not positive, so they pass through
		// unchanged.
		linearLayout.setPadding(marginLeft, marginTop, marginRight, marginBottom);
		checkBox.setLayoutParams(lp);
		linearLayout.addView(checkBox);
		return linearLayout;
	}
}
