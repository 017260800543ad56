/*
 * One colored run of text; buildSpannable fills start and end.
 */
package unnamed;

public class TextSegment {
    public int length;
    public int start;
    public String text;
    public int color;
    public int end;

}
