/*
 * Turns an EditBox start tag into an editable field and records the field's id in the FormData
 * passed in. All attributes are handled in one pass, and sizes and margins follow the same rules
 * as the other inflaters. Text and hint are handed on as ids rather than shown directly.
 */
package unnamed;

import android.text.InputType;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.raltator.mobile.App;
import com.raltator.mobile.myview.DEditText;

import org.xmlpull.v1.XmlPullParser;

/**
 * 填充EditText
 *
 */
public class EditBoxInflater {
	/**
	 * Builds a DEditText inside a wrapper LinearLayout. The margin attributes become the wrapper's
	 * padding, and width and height are the DEditText's.
	 */
	public static View inflateEditBox(XmlPullParser xmlParser,FormData formData) {
		// 实例化一个布局
		DEditText editText = new DEditText(App.getInstance());
		LinearLayout LinearLayout = new LinearLayout(App.getInstance());
		// Width and height stay 0 px when the tag does not set them.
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
				editText.setTag(value);
				// The id serves both as the view tag and as an entry added to the form's items.
				formData.getItems().add(value);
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
				// A leading '@' is stripped before the value goes to setTxtId, so "@name" and
				// "name" both give "name".
				char c = value.charAt(0);
				String s;
				if (c == '@') {
					s = value.substring(1);
				} else {
					s = value;
				}
				editText.setTxtId(s);
			} else if ("hint".equals(name)) {
				char c = value.charAt(0);
				String s;
				if (c == '@') {
					s = value.substring(1);
				} else {
					s = value;
				}
				// The hint follows the same '@' rule as the text.
				editText.setHitId(s);
			} else if ("background".equals(name)) {
				// Only the literal string "null" clears the background; any other value is looked
				// up through UiResource.
				if ("null".equals(value)) {
					editText.setBackgroundDrawable((android.graphics.drawable.Drawable) null);
				} else {
					editText.setBackgroundResource(UiResource.valueOf(value).getResourceId());
				}
			} else if ("inputType".equals(name)) {
				// Only "number" and "numberDecimal" change the input type; any other value leaves
				// the field's default.
				if ("number".equals(value)) {
					editText.setInputType(InputType.TYPE_CLASS_NUMBER);
				} else if ("numberDecimal".equals(value)) {
					editText.setInputType(
							InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
				}
			} else if ("singleLine".equals(name)) {
				// The attribute's presence alone turns single-line mode on; its value is not read.
				editText.setSingleLine(true);
			}
		}
		// A fixed width or height grows by the margins, which are the wrapper's padding.
		LinearLayout.setLayoutParams(new LayoutParams(lp.width > 0 ? lp.width + marginLeft + marginRight : lp.width,
				lp.height > 0 ? lp.height + marginTop + marginBottom : lp.height));
		// The margins, in pixels, become the wrapper's padding, so the field sits inside them.
		LinearLayout.setPadding(marginLeft, marginTop, marginRight, marginBottom);
		editText.setLayoutParams(lp);
		LinearLayout.addView(editText);
		return LinearLayout;
	}
	
}
