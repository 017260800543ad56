/*
 * Builds the LinearLayout for a Panel start tag; LayoutParser pushes it onto its open-Panel stack
 * and adds later controls to it. Unlike the control inflaters, it returns the layout itself
 * without a wrapper, reads padding attributes directly and applies the given size unchanged.
 * Orientation, gravity, background, click function and visibility come from their own attributes,
 * and child tags are not read here.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.raltator.mobile.App;

import org.xmlpull.v1.XmlPullParser;

/**
 * Panel实例化
 *
 */
public class PanelInflater {
	
	public static LinearLayout inflatePanel(XmlPullParser xmlParser) {
		// 实例化一个Panel的LinearLayout
		LinearLayout linearLayout = new LinearLayout(App.getInstance());
		// A Panel without width or height gets 0 px in that dimension.
		LayoutParams lp = new LayoutParams(0 ,0);
		// 边界参数
		int paddingBottom = 0;
		int paddingTop = 0;
		int paddingRight = 0;
		int paddingLeft = 0;
		
		// 属性个数
		int attrLength = xmlParser.getAttributeCount();
		for (int i = 0; i < attrLength; i++) {
			// 属性名称
			String name = xmlParser.getAttributeName(i);
			// 属性值
			String value = xmlParser.getAttributeValue(i);
			// id属性
			if ("id".equals(name)) {
				// The id is kept as the view tag.
				linearLayout.setTag(value);
			} 
			// height属性
			else if ("height".equals(name)) {
				// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and others, such as 10 or 10.5, go
				// through dp2px.
				float a = Float.parseFloat(value);
				if (a == LayoutParams.MATCH_PARENT) {
					lp.height = LayoutParams.MATCH_PARENT;
				} else if (a == LayoutParams.WRAP_CONTENT) {
					lp.height = LayoutParams.WRAP_CONTENT;
				} else {
					lp.height = App.getInstance().dp2px(Float.parseFloat(value));
				}
			} 
			// width属性，为-1或-2时都填满父布局
			else if ("width".equals(name)) {
				float a = Float.parseFloat(value);
				if (a == LayoutParams.MATCH_PARENT || a == LayoutParams.WRAP_CONTENT) {
					lp.width = LayoutParams.MATCH_PARENT;
				} else if (a == LayoutParams.WRAP_CONTENT) {
					lp.width = LayoutParams.WRAP_CONTENT;
				} else {
					lp.width = App.getInstance().dp2px(Float.parseFloat(value));
				}
			} 
			// orientation属性
			else if ("orientation".equals(name)) {
				// Any value other than "vertical", including a misspelling, gives a horizontal
				// layout.
				if ("vertical".equals(value)) {
					linearLayout.setOrientation(LinearLayout.VERTICAL);
				} else {
					linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				}
			} 
			// gravity属性
			else if ("gravity".equals(name)) {
				// Only these four gravity strings are recognised, with "right|top" treated as
				// "top|right"; other values keep the default gravity.
				if ("center_horizontal".equals(value)) {
					linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
				} else if ("center_vertical".equals(value)) {
					linearLayout.setGravity(Gravity.CENTER_VERTICAL);
				} else if ("top".equals(value)) {
					linearLayout.setGravity(Gravity.TOP);
				} else if ("top|right".equals(value) || "right|top".equals(value)) {
					linearLayout.setGravity(Gravity.TOP | Gravity.RIGHT);
				}
			} 
			// paddingBottom属性
			else if ("paddingBottom".equals(name)) {
				// Padding values are converted by dp2px and applied after the loop, so their order
				// among the attributes does not matter.
				paddingBottom = App.getInstance().dp2px(Float.parseFloat(value));
			} 
			// paddingLeft属性
			else if ("paddingLeft".equals(name)) {
				paddingLeft = App.getInstance().dp2px(Float.parseFloat(value));
			} 
			// paddingRight属性
			else if ("paddingRight".equals(name)) {
				paddingRight = App.getInstance().dp2px(Float.parseFloat(value));
			} 
			// paddingTop属性
			else if ("paddingTop".equals(name)) {
				paddingTop = App.getInstance().dp2px(Float.parseFloat(value));
			} 
			// background属性
			else if ("background".equals(name)) {
				// The literal "null" removes the background; other values name a resource through
				// UiResource.
				if ("null".equals(value)) {
					linearLayout.setBackgroundDrawable((android.graphics.drawable.Drawable) null);
				} else {
					linearLayout.setBackgroundResource(UiResource.valueOf(value).getResourceId());
				}
			} 
			// onClick属性
			else if ("onClick".equals(name)) {
				// PanelClickListener runs this function id when the Panel is clicked.
				linearLayout.setOnClickListener(new PanelClickListener(value));
			} 
			// visibility属性
			else if ("visibility".equals(name)) {
				// Any value other than "invisible" or "gone", such as a typo, shows the Panel.
				if ("invisible".equals(value)) {
					linearLayout.setVisibility(View.INVISIBLE);
				} else if ("gone".equals(value)) {
					linearLayout.setVisibility(View.GONE);
				} else {
					// 默认设置为显示
					linearLayout.setVisibility(View.VISIBLE);
				}
			}
		}
		//设置边界参数
		linearLayout.setLayoutParams(lp);
		// The size is applied as given, so padding shrinks the children's area rather than
		// enlarging the Panel.
		linearLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		
		return linearLayout;
	}
}
