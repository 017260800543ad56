/*
 * Positive button handler that sets the three StaticVariable refresh flags to true and publishes
 * the edit response body through StaticVariable.EDIT_CARD_RES for other code to read. It then
 * finishes the edit activity.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.EditCardActivity;
import com.raltator.mobile.data.EditBankCardRes;
import com.raltator.mobile.data.StaticVariable;

public class EditCardSaveListener implements NoticePositiveListener{

    final EditCardActivity activity;
    final EditBankCardRes res;
    public EditCardSaveListener(EditCardActivity activity,EditBankCardRes res){
        this.activity = activity;
        this.res = res;
    }


    @Override
    public void onClick(View view) {
        StaticVariable.INDEX_REFRESH = true;
        StaticVariable.INDEX_REFRESH_EDIT_CARD = true;
        StaticVariable.BANK_REFRESH_EDIT_CARD = true;
        StaticVariable.EDIT_CARD_RES = res.body;
        activity.finish();
    }
}
