/*
 * Builds a LinearLayout wrapping one DWebView from the attributes of the parser's current tag. id
 * becomes the web view's tag, width and height set the wrapper's layout params, the four margin
 * attributes become the wrapper's padding, and background and visibility apply to the web view.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.raltator.mobile.App;
import com.raltator.mobile.myview.DWebView;

import org.xmlpull.v1.XmlPullParser;

public class ViewXmlParser {

	public static View inflateView(XmlPullParser parser) {
		DWebView dWebView = new DWebView(App.getInstance());
		LinearLayout linearLayout = new LinearLayout(App.getInstance());
		// Params start at 0x0, so a missing width or height gives the wrapper zero size in that
		// direction.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(0, 0);
		int paddingBottom = 0, paddingTop = 0, paddingRight = 0, paddingLeft = 0;
		for (int i = 0, size = parser.getAttributeCount(); i < size; i++) {
			String attributeName = parser.getAttributeName(i);
			String attributeValue = parser.getAttributeValue(i);
			if ("id".equals(attributeName)) {
				dWebView.setTag(attributeValue);
			} else if ("height".equals(attributeName)) {
				// The value is parsed as an int first, so a decimal such as 12.5 throws
				// NumberFormatException; -1 and -2 pass through as MATCH_PARENT and WRAP_CONTENT,
				// and 48 becomes dp2px(48f).
				int height = Integer.parseInt(attributeValue);
				if (height == -1) {
					params.height = height;
				} else if (height == -2) {
					params.height = height;
				} else {
					params.height = App.getInstance().dp2px(
							Float.parseFloat(attributeValue));
				}
			} else if ("width".equals(attributeName)) {
				// Same rules as height: -1 and -2 are kept, any other integer is converted from dp
				// to pixels.
				int width = Integer.parseInt(attributeValue);
				if (width == -1) {
					params.width = width;
				} else if (width == -2) {
					params.width = width;
				} else {
					params.width = App.getInstance().dp2px(
							Float.parseFloat(attributeValue));
				}
			} else if ("marginBottom".equals(attributeName)) {
				// Margins are applied as the wrapper's padding, which insets the web view inside
				// the wrapper instead of spacing the wrapper from its siblings.
				paddingBottom = App.getInstance().dp2px(
						Float.parseFloat(attributeValue));
			} else if ("marginLeft".equals(attributeName)) {
				paddingLeft = App.getInstance().dp2px(
						Float.parseFloat(attributeValue));
			} else if ("marginRight".equals(attributeName)) {
				paddingRight = App.getInstance().dp2px(
						Float.parseFloat(attributeValue));
			} else if ("marginTop".equals(attributeName)) {
				paddingTop = App.getInstance().dp2px(
						Float.parseFloat(attributeValue));
			} else if ("background".equals(attributeName)) {
				// The literal text "null" clears the background; any other value is looked up by
				// name through UiResource.valueOf.
				if ("null".equals(attributeValue)) {
					dWebView.setBackgroundDrawable(null);
				} else {
					dWebView.setBackgroundResource(UiResource.valueOf(
							attributeValue).getResourceId());
				}
			} else if ("visibility".equals(attributeName)) {
				// Any value other than invisible or gone, unknown values included, makes the web
				// view visible.
				if ("invisible".equals(attributeValue)) {
					dWebView.setVisibility(View.INVISIBLE);
				} else if ("gone".equals(attributeValue)) {
					dWebView.setVisibility(View.GONE);
				} else {
					dWebView.setVisibility(View.VISIBLE);
				}
			}
		}
		linearLayout.setLayoutParams(params);
		linearLayout.setPadding(paddingLeft, paddingTop, paddingRight,paddingBottom);
		linearLayout.setLayoutParams(params);
		// The web view is added only after every attribute has been applied.
		linearLayout.addView(dWebView);
		return linearLayout;
	}
}
