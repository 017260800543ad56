/*
 * Turns a tap on a trading row's action button into a handler message, picking the code from the
 * record's sub-category and its canRefund and canPay flags. The row index comes from the button's
 * tag, which getView sets.
 */
package unnamed;

import android.os.Message;
import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final TradingListAdapter owner;

    ActionClickListener(TradingListAdapter owner) { this.owner = owner; }

    @Override
    public void onClick(View v) {
        Message msg = new Message();
        int index = (int) v.getTag();
        // For transfer records refund comes before pay, in the same order getView uses to label
        // the button.
        if(owner.records.get(index).getSubCategory().equals("TRANSFER_AND_FOUND")){
            if(owner.records.get(index).canRefund == 1){
                msg.what = 10002;
                msg.arg1 = index;
            }else if(owner.records.get(index).canPay == 1){
                msg.what = 10003;
                msg.arg1 = index;
            }
        }else{
            if(owner.records.get(index).canPay == 1){
                msg.what = 10001;
                msg.arg1 = index;
            }
        }
        // The message is sent even when no branch matched, and then what and arg1 are both left at
        // 0.
        owner.handler.sendMessage(msg);
    }
}
