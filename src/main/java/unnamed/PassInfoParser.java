/*
 * Reads a pass description XML stream with a pull parser into a PassInfo. uid, name, entry and
 * version come from element text, and each layout element's id and src attributes become a
 * LayoutEntry that is added when the element closes. A null stream returns null; a read or parse
 * error is printed and the fields read so far are still returned.
 */
package unnamed;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PassInfoParser {

	public static PassInfo parse(InputStream inputStream) {
		PassInfo result = null;
		PassInfo passInfo = new PassInfo();
		if (inputStream != null) {

			try {
				XmlPullParser pullParser = Xml.newPullParser();
				pullParser.setInput(inputStream, "UTF-8");
				int eventCode = pullParser.getEventType();
				LayoutEntry layoutEntry = null;

				while (eventCode != XmlPullParser.END_DOCUMENT) {

					switch (eventCode) {

					case XmlPullParser.START_TAG:
						String keyName = pullParser.getName();
						if ("uid".equals(keyName)) {
							// nextText reads the element's text and leaves the parser on its end
							// tag, so the END_TAG branch sees these elements but ignores them.
							passInfo.uid = pullParser.nextText();
						} else if ("name".equals(keyName)) {
							passInfo.name = pullParser.nextText();
						} else if ("entry".equals(keyName)) {
							passInfo.entry = pullParser.nextText();
						} else if ("layouts".equals(keyName)) {
							// Each layouts element starts a fresh list, dropping entries gathered
							// under an earlier one.
							passInfo.layouts = new ArrayList<LayoutEntry>();
						} else if ("layout".equals(keyName)) {
							layoutEntry = new LayoutEntry();
							layoutEntry.id = pullParser.getAttributeValue(null,
									"id");
							layoutEntry.src = pullParser.getAttributeValue(
									null, "src");
						} else if ("version".equals(keyName)) {
							passInfo.version = pullParser.nextText();
						}
						break;
					case XmlPullParser.END_TAG:

						// The entry is added on the closing tag and then cleared, so each layout
						// element is added once.
						if ("layout".equals(pullParser.getName())) {

							if (layoutEntry != null) {

								passInfo.layouts.add(layoutEntry);
								layoutEntry = null;
							}
						}
						break;
					default:
						break;
					}
					eventCode = pullParser.next();
				}

				LogUtils.logError("",passInfo.name+passInfo.entry+passInfo.uid);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}

			result = passInfo;
		}

		return result;
	}
}
