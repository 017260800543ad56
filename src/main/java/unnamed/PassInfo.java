/*
 * Pass metadata read by PassInfoParser, with a lookup from layout id to source.
 */
package unnamed;

import java.util.ArrayList;

public class PassInfo {

	public String uid;
	public String name;
	public String entry;
	public String version;
	public ArrayList<LayoutEntry> layouts;

	/**
	 * Scans every entry, so the src of the last layout with a matching id wins; no match or a null
	 * list gives an empty string.
	 */
	public String findLayoutSrc(String id) {

		String src = "";

		if (layouts != null) {
			int i;
			for (i = 0; i < layouts.size(); i++) {

				if (id.equals(layouts.get(i).id)) {

					src = layouts.get(i).src;
				}
			}
		}

		return src;
	}
}
