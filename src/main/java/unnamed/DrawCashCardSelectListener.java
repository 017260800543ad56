/*
 * Selection listener for the withdrawal card chooser. It marks the chosen entry in the
 * CardSelectItems model, saves the index on the activity, and shows that card's info from cardList
 * on the select-bank button. The index must lie within cardList.
 */
package unnamed;

import com.raltator.mobile.DrawCashActivity;

/**
 * 银行卡选择监听器
 */
public class DrawCashCardSelectListener implements ChoiceSelectListener{


    final DrawCashActivity activity;
    public DrawCashCardSelectListener(DrawCashActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSelected(SelectionModel selectionModel, int index) {
        ((CardSelectItems) selectionModel).setSelectedItem(index);
        DrawCashActivity.setSelectedCardIndex(activity, index);
        DrawCashActivity.getSelectBankButton(activity).setText(DrawCashActivity.getDrawCashInfo(activity).cardList.get(DrawCashActivity.getSelectedCardIndex(activity)).getShowInfo());
    }
}
