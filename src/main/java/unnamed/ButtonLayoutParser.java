/*
 * Builds a DButton wrapped in a LinearLayout from the attributes of the parser's current tag,
 * reading them once in document order. Size attributes fill the button's LayoutParams, and margin
 * attributes become padding on the wrapper. After the loop, the wrapper's size is derived from
 * both. Attributes that match no branch are skipped, and every view uses the App instance as its
 * context.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.raltator.mobile.App;
import com.raltator.mobile.myview.DButton;

import org.xmlpull.v1.XmlPullParser;

public class ButtonLayoutParser {

	public static View parseButtonLayout(XmlPullParser parser) {
		View view;
		DButton button = new DButton(App.getInstance());
		LinearLayout layout = new LinearLayout(App.getInstance());
		// Starts at 0x0, so a button with no width or height attribute gets zero size in that
		// direction.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(0, 0);
		int paddingLeft = 0;
		int paddingRight = 0;
		int paddingTop = 0;
		int paddingBottom = 0;

		for (int i = 0; i < parser.getAttributeCount(); i++) {
			String attr = parser.getAttributeName(i);
			String value = parser.getAttributeValue(i);
			if ("id".equals(attr)) {
				button.setTag(value);
			} else if ("text".equals(attr)) {
				// A leading '@' is stripped, so "@login" and "login" set the same text id. An
				// empty value makes charAt throw.
				if (value.charAt(0) == '@') {

					value = value.substring(1);
				}
				button.setTxtId(value);
			} else if ("onClick".equals(attr)) {
				// The value is a function id that runs when the button is clicked.
				button.setOnClickListener(new LayoutButtonClickListener(value));
			} else if ("width".equals(attr)) {
				// -1 and -2 map to FILL_PARENT and WRAP_CONTENT; other values are dp converted to
				// pixels. Fractional values such as "1.5" are accepted.
				float v = Float.parseFloat(value);
				if (v == -1) {
					params.width = ViewGroup.LayoutParams.FILL_PARENT;
				} else if (v == -2) {
					params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
				} else {
					params.width = App.getInstance().dp2px(
							Float.parseFloat(value));
				}

			} else if ("height".equals(attr)) {
				float v = Float.parseFloat(value);
				if (v == -1) {
					params.height = ViewGroup.LayoutParams.FILL_PARENT;
				} else if (v == -2) {
					params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				} else {
					params.height = App.getInstance().dp2px(
							Float.parseFloat(value));
				}

			} else if ("gravity".equals(attr)) {
				// Only "left" adds vertical centering. Values must match these strings exactly,
				// such as "certer", and an unmatched value leaves gravity unchanged.
				if ("left".equals(value)) {
					button.setGravity(Gravity.LEFT
							| Gravity.CENTER_VERTICAL);
				} else if ("right".equals(value)) {
					button.setGravity(Gravity.RIGHT);
				} else if ("top".equals(value)) {
					button.setGravity(Gravity.TOP);
				} else if ("bottom".equals(value)) {
					button.setGravity(Gravity.BOTTOM);
				} else if ("certer".equals(value)) {
					button.setGravity(Gravity.CENTER);
				} else if ("certer_horizontal".equals(value)) {
					button.setGravity(Gravity.CENTER_HORIZONTAL);
				} else if ("certer_vertical".equals(value)) {
					button.setGravity(Gravity.CENTER_VERTICAL);
				}
			} else if ("textStyle".equals(attr)) {
				// The value names a UiResource entry, and that entry's resource id is applied as
				// the text appearance.
				button.setTextAppearance(App.getInstance(),
						UiResource.valueOf(value).getResourceId());
			} else if ("background".equals(attr)) {
				button.setBackgroundResource(UiResource.valueOf(value)
						.getResourceId());
			} else if ("marginTop".equals(attr)) {
				// Margins are stored as padding on the wrapper, not as margins on the button.
				paddingTop = App.getInstance().dp2px(Float.parseFloat(value));
			} else if ("marginBottom".equals(attr)) {
				paddingBottom = App.getInstance()
						.dp2px(Float.parseFloat(value));
			} else if ("marginRight".equals(attr)) {
				paddingRight = App.getInstance()
						.dp2px(Float.parseFloat(value));
			} else if ("marginLeft".equals(attr)) {
				paddingLeft = App.getInstance().dp2px(Float.parseFloat(value));
			}
		}

		// A fixed width or height grows by the margins, which are the layout's padding.
		layout.setLayoutParams(new ViewGroup.LayoutParams(params.width > 0 ? params.width + paddingLeft + paddingRight : params.width,
				params.height > 0 ? params.height + paddingTop + paddingBottom : params.height));
		// Padding insets the button inside the wrapper's enlarged size. Example: if dp2px turns
		// width 100 into 200 px and each side margin into 10 px, the wrapper is 220 px wide and
		// the button stays 200 px. FILL_PARENT and WRAP_CONTENT are negative, so they pass through
		// unchanged.
		layout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		button.setLayoutParams(params);
		layout.addView(button);
		view = layout;
		return view;
	}

}
