/*
 * Presents a list of draw-cash cards as a SelectionModel. items maps each card to its display text
 * in list order, and the selected index is 0 until setSelectedItem changes it.
 */
package unnamed;

import com.raltator.mobile.data.DrawCashRes;

import java.util.ArrayList;

public class CardSelectItems extends SelectionModel {

    // 选择的index
    private int selectedIndex;

    private ArrayList<DrawCashRes.Card> cards;

    public CardSelectItems(ArrayList<DrawCashRes.Card> cardTokens) {
        cards = cardTokens;
    }

    public void setSelectedItem(int index) {
        selectedIndex = index;
    }

    @Override
    public int getSelectItem() {
        return selectedIndex;
    }

    @Override
    public String[] items() {
        // A null card list gives null rather than an empty array. Otherwise a new array is built
        // on every call.
        if (cards == null)
            return null;
        String[] values = new String[cards.size()];
        for (int i = 0; i < cards.size(); i++) {
            values[i] = cards.get(i).getShowInfo();
        }
        return values;
    }
}
