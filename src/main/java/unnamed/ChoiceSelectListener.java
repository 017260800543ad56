/*
 * Receives the selection model and the chosen row index after a single-choice dialog closes.
 */
package unnamed;

public interface ChoiceSelectListener {
    void onSelected(SelectionModel data, int which);
}
