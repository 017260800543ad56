/*
 * Mutable record of one styled text span: start inclusive, end exclusive, color and underline
 * flag.
 */
package unnamed;

public class StyleRange {
    public int start, end, color;
    public boolean underlined;
}
