/*
 * Watcher that shows or hides the inPutCodeL layout based on the phone field on every text change.
 * The layout becomes visible only when the trimmed phone text is non-empty and differs from the
 * bound mobile; otherwise it is set to GONE. It reads the phone field directly, not the
 * CharSequence passed in.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.raltator.mobile.BindingQuickPayCardLastActivity;
import com.raltator.mobile.R;

public class QuickPayInputWatcher implements TextWatcher{

    final BindingQuickPayCardLastActivity activity;
    public QuickPayInputWatcher(BindingQuickPayCardLastActivity activity){
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String inputStr = BindingQuickPayCardLastActivity.getPhoneInput(activity).getText().trim();
        if(!"".equals(inputStr) && !BindingQuickPayCardLastActivity.getBindedMobile(activity).equals(inputStr)){
            activity.findViewById(R.id.inPutCodeL).setVisibility(View.VISIBLE);
        }else{
            activity.findViewById(R.id.inPutCodeL).setVisibility(View.GONE);
        }
    }
}
