/*
 * Holds one layout element's id and src attributes as read by PassInfoParser.
 */
package unnamed;

public class LayoutEntry {

	public String id;
	public String src;
}
