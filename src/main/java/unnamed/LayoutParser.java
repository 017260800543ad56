/*
 * Reads a whole layout XML stream into a FormData and stores the built view tree in its view
 * field. Panels open and close LinearLayouts kept on a stack, each control tag is inflated by its
 * own class, and the result is added to the innermost open Panel. The outermost Panel becomes the
 * root when it closes. The View tag's attributes fill the FormData fields and decide whether the
 * root is wrapped in a ScrollView.
 */
package unnamed;

import android.util.Xml;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.raltator.mobile.App;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 布局解析
 *
 */
public class LayoutParser {
	
	public static FormData parseLayout(InputStream istream) {
		XmlPullParser xmlParser = Xml.newPullParser();
		FormData formData = new FormData();
		// 特殊处理
		if (istream == null) {
			// A null stream yields an empty plain View, so the returned FormData still has a view.
			formData.view = new View(App.getInstance());
			return formData;
		}
		// 实例化ScrollView和LinearLayout
		ScrollView scrollView = new ScrollView(App.getInstance());
		LinearLayout LinearLayout = new LinearLayout(App.getInstance());
		// 滚动标志
		boolean scrollFlag = false;
		int eventType;
		
		// 需要处理列表,用于Panel
		List<LinearLayout> linearLayoutList = null;
		try {
			xmlParser.setInput(istream, "UTF-8");
			eventType = xmlParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				// 开始
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String startTag = xmlParser.getName();
					// View结点
					if ("View".equals(startTag)) {
						// The attributes map to fields as follows: id to subtitle, title to title,
						// onResume to value, saveData to fields, onRecover to hint and onLoad to
						// type. A missing attribute gives null.
						formData.subtitle = xmlParser.getAttributeValue(null, "id");
						formData.title = xmlParser.getAttributeValue(null, "title");
						formData.value = xmlParser.getAttributeValue(null, "onResume");
						formData.fields = xmlParser.getAttributeValue(null, "saveData");
						formData.hint = xmlParser.getAttributeValue(null, "onRecover");
						// Only the exact string "true" enables scrolling, and a later View tag
						// overrides an earlier one.
						if ("true".equals(xmlParser.getAttributeValue(null, "scrollView")))
							scrollFlag = true;
						else
							scrollFlag = false;
						formData.type = xmlParser.getAttributeValue(null, "onLoad");
					}
					// Panel结点
					else if ("Panel".equals(startTag)) {
						if (linearLayoutList == null)
							linearLayoutList = new ArrayList<LinearLayout>();
						LinearLayout layout = PanelInflater.inflatePanel(xmlParser);
						linearLayoutList.add(layout);
					}
					// Button结点
					else if ("Button".equals(startTag)) {
						// Controls need an open Panel: the list must be non-null and non-empty
						// here, or the get call throws.
						View btn = ButtonLayoutParser.parseButtonLayout(xmlParser);
						linearLayoutList.get(linearLayoutList.size() - 1).addView(btn);
					}
					// EditBox结点
					else if ("EditBox".equals(startTag)) {
						View editBox = EditBoxInflater.inflateEditBox(xmlParser, formData);
						linearLayoutList.get(linearLayoutList.size() - 1).addView(editBox);
					}
					// Password结点
					else if ("Password".equals(startTag)) {

					}
					// Image结点
					else if ("Image".equals(startTag)) {

					}
					// ScrollView结点
					else if ("ScrollView".equals(startTag)) {

					}
					// CheckBox结点
					else if ("CheckBox".equals(startTag)) {
						View ckBox = CheckBoxInflater.inflateCheckBox(xmlParser);
						linearLayoutList.get(linearLayoutList.size() - 1).addView(ckBox);
					}
					// Label结点
					else if ("Label".equals(startTag)) {
						View labelView = LabelInflater.inflateLabel(xmlParser);
						linearLayoutList.get(linearLayoutList.size() - 1).addView(labelView);
					}
					// MultiChoice结点
					else if ("MultiChoice".equals(startTag)) {
						View multiChoiceView = MultiChoiceInflater.inflateMultiChoice(xmlParser);
						linearLayoutList.get(linearLayoutList.size() - 1).addView(multiChoiceView);
					}
					// InputText结点
					else if ("InputText".equals(startTag)) {
						View inputText = InputTextInflater.inflateInputText(xmlParser, formData);
						linearLayoutList.get(linearLayoutList.size() - 1).addView(inputText);
					}
					// WebView结点
					else if ("WebView".equals(startTag)) {
						View webView = ViewXmlParser.inflateView(xmlParser);
						linearLayoutList.get(linearLayoutList.size() - 1).addView(webView);
					}
					break;
				case XmlPullParser.END_TAG:
					String endTag = xmlParser.getName();
					// Panel结点
					if ("Panel".equals(endTag)) {
						// Example: in Panel A containing Panel B, B is added to A when B closes,
						// and A becomes the root when A closes. A second top-level Panel would
						// replace the first one as root.
						if (linearLayoutList != null && linearLayoutList.size() >= 1) {
							if (linearLayoutList.size() == 1)
								LinearLayout = linearLayoutList.get(0);
							else
								linearLayoutList.get(linearLayoutList.size() - 2).addView(linearLayoutList.get(linearLayoutList.size() - 1));
							linearLayoutList.remove(linearLayoutList.size() - 1);
						}
					}
					// Button结点
					else if ("Button".equals(endTag)) {

					}
					// EditBox结点
					else if ("EditBox".equals(endTag)) {

					}
					// Password结点
					else if ("Password".equals(endTag)) {

					}
					// Image结点
					else if ("Image".equals(endTag)) {

					}
					// ScrollView结点
					else if ("ScrollView".equals(endTag)) {
					}
					break;
				}
				//换到下一个
				eventType = xmlParser.next();
			}
		} catch (XmlPullParserException e) {
			// On a parse or read error the stack trace is printed, and whatever was built so far
			// is still returned.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 需要滚动时放入ScrollView
		if (scrollFlag){
			scrollView.addView(LinearLayout);
			formData.view = scrollView;
		} else {
			formData.view = LinearLayout;
		}
		return formData;
	}
}
