/*
 * Formats the quick pay screen's card number field into space-separated groups of four digits as
 * the user types. beforeTextChanged saves the text preceding each edit as the activity's last
 * input text. afterTextChanged strips spaces, regroups, adjusts the cursor, writes the result back
 * and stores it as the new last input text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.raltator.mobile.BindingQuickPayCardLastActivity;

import java.util.ArrayList;
import java.util.List;

public class QuickPayCardNumberWatcher implements TextWatcher{

    final BindingQuickPayCardLastActivity activity;
    public QuickPayCardNumberWatcher(BindingQuickPayCardLastActivity activity){
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Comparison uses trimmed text, so an edit that only adds or removes the trailing space
        // causes no regrouping.
        if(!BindingQuickPayCardLastActivity.getLastInputText(activity).trim().equals(s.toString().trim())){
            String cardNumStr = s.toString().replace(" ","");
            int startPos;
            int endPos;
            // Ten digits give 2 full groups plus 2 leftover, producing "1234 5678 90".
            int cardNumCount=cardNumStr.length()/4;
            int restCount=cardNumStr.length()%4;
            int cursorPos=BindingQuickPayCardLastActivity.getCardNumInput(activity).getSelectionStart();
            List<String> subCardNumList= new ArrayList<String>();
            for(int i=1;i<=cardNumCount;i++){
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
            // Under four digits no group is built, so short input such as "123" stays exactly as
            // typed.
            if(subCardNumList.size()>0){
                String value="";
                for(int j=0;j<subCardNumList.size();j++){
                    if(j==subCardNumList.size()-1){
                        value+=subCardNumList.get(j).trim()+(subCardNumList.get(j).length() >= 4 ? " ":"");
                    }else{
                        value+=subCardNumList.get(j).trim()+" ";
                    }
                }

                // When the text grew and the character before the cursor in the regrouped text is
                // a space, the cursor moves one place right, so it stays after the digit just
                // typed.
                if(s.toString().trim().length()>BindingQuickPayCardLastActivity.getLastInputText(activity).trim().length()){
                    if(cursorPos>0&&value.charAt(cursorPos-1)==' '){
                        cursorPos += 1;
                    }
                }

                BindingQuickPayCardLastActivity.getCardNumInput(activity).setText(value);
                BindingQuickPayCardLastActivity.setLastInputText(activity, value);
                // Regrouping can leave the text shorter than the old cursor position, so the
                // cursor is kept within the text.
                if(cursorPos>value.length()){
                    cursorPos = value.length();
                }
                BindingQuickPayCardLastActivity.getCardNumInput(activity).setSelection(cursorPos);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Records the pre-edit text that afterTextChanged compares against.
        BindingQuickPayCardLastActivity.setLastInputText(activity, s.toString());
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
