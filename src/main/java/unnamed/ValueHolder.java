/*
 * A plain mutable pair of an int count and a text, with no behavior of its own.
 */
package unnamed;

class ValueHolder {
    public int count;
    public String text;
}
