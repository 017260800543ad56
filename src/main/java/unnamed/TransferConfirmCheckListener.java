/*
 * Shows the payee phone input and marks the payee mobile as required while the box is checked;
 * unchecking hides the input and drops the requirement.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.raltator.mobile.TransferConfirmActivity;

public class TransferConfirmCheckListener implements CompoundButton.OnCheckedChangeListener {

    final TransferConfirmActivity activity;

    public TransferConfirmCheckListener(TransferConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            TransferConfirmActivity.getPhoneInput(activity).setVisibility(View.VISIBLE);
            // Visibility and the required flag always change together, so a hidden field is never
            // demanded.
            TransferConfirmActivity.setPayeeMobileRequired(activity, true);
        } else {
            TransferConfirmActivity.getPhoneInput(activity).setVisibility(View.GONE);
            TransferConfirmActivity.setPayeeMobileRequired(activity, false);
        }
    }

}
