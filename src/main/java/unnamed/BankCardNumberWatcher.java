/*
 * Regroups the card number typed into the activity's card number field into blocks of four digits
 * separated by spaces. beforeTextChanged saves the text as it was before each edit as the
 * activity's pending card number. afterTextChanged compares against that saved text to decide
 * whether to reformat and whether to move the cursor past an inserted space. It then writes the
 * grouped text back and saves it as the new pending value.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.raltator.mobile.BindingBankCardDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行卡号输入监听器
 * 自动分4位数分组
 */
public class BankCardNumberWatcher implements TextWatcher {

    final BindingBankCardDetailActivity activity;
    public BankCardNumberWatcher(BindingBankCardDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Equality is checked on trimmed text. Deleting only the trailing space of "1234 5678 "
        // therefore leaves "1234 5678" as typed, and text this method has just written is not
        // regrouped again.
        if(!BindingBankCardDetailActivity.getPendingCardNum(activity).trim().equals(s.toString().trim())){
            String cardNumStr = s.toString().replace(" ","");
            int startPos;
            int endPos;
            // For "1234567" this gives 1 full group and 3 leftover digits. Fewer than four digits
            // give no groups at all, so the field is left untouched.
            int cardNumCount=cardNumStr.length()/4;
            int restCount=cardNumStr.length()%4;
            int cursorPos=BindingBankCardDetailActivity.getCardNumInput(activity).getSelectionStart();
            List<String> subCardNumList= new ArrayList<String>();
            for(int i=1;i<=cardNumCount;i++){
                // Leftover digits become one extra group, appended only after the last full group.
                if(i == cardNumCount){
                    startPos=(i-1)*4;
                    endPos=i*4;
                    subCardNumList.add(cardNumStr.substring(startPos,endPos));
                    if (restCount > 0) {
                        startPos=i*4;
                        endPos=i*4+restCount;
                        subCardNumList.add(cardNumStr.substring(startPos,endPos));
                    }
                }else{
                    startPos=(i-1)*4;
                    endPos=i*4;
                    subCardNumList.add(cardNumStr.substring(startPos,endPos));
                }
            }
            if(subCardNumList.size()>0){
                String value="";
                for(int j=0;j<subCardNumList.size();j++){
                    if(j==subCardNumList.size()-1){
                        // A final group of four gets a trailing space, so "12345678" becomes "1234
                        // 5678 " while "1234567" becomes "1234 567".
                        value+=subCardNumList.get(j).trim()+(subCardNumList.get(j).length() >= 4 ? " ":"");
                    }else{
                        value+=subCardNumList.get(j).trim()+" ";
                    }
                }

                // This applies only when the text grew. Inserting 9 at position 4 of "1234 5678 "
                // leaves the cursor at 5 and yields "1234 9567 8"; value[4] is a space, so the
                // cursor moves to 6, just after the 9.
                if(s.toString().trim().length()>
                        BindingBankCardDetailActivity.getPendingCardNum(activity).trim().length()){
                    if(cursorPos>0&&value.charAt(cursorPos-1)==' '){
                        cursorPos += 1;
                    }
                }

                BindingBankCardDetailActivity.getCardNumInput(activity).setText(value);
                BindingBankCardDetailActivity.setPendingCardNum(activity,value);
                // Regrouping can make the text shorter than the old cursor position, so the cursor
                // is kept within the new text.
                if(cursorPos>value.length()){
                    cursorPos = value.length();
                }
                BindingBankCardDetailActivity.getCardNumInput(activity).setSelection(cursorPos);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Runs before every edit and records the old text that afterTextChanged compares against.
        BindingBankCardDetailActivity.setPendingCardNum(activity,s.toString());
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
