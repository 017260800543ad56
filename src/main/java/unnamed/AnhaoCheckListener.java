/*
 * Toggles the secret-code entry on the transfer confirm screen from a check box. Checking it shows
 * the anhao input and note, forces the phone check box on and marks the secret code as required.
 * Unchecking hides both views and clears the requirement.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.raltator.mobile.R;
import com.raltator.mobile.TransferConfirmActivity;

public class AnhaoCheckListener implements CompoundButton.OnCheckedChangeListener {

    final TransferConfirmActivity activity;

    public AnhaoCheckListener(TransferConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            TransferConfirmActivity.getAnhaoInput(activity).setVisibility(View.VISIBLE);
            TransferConfirmActivity.getPhoneCheckBox(activity).setChecked(true);
            activity.findViewById(R.id.anhaoNote).setVisibility(View.VISIBLE);
            TransferConfirmActivity.setSecretCodeRequired(activity, true);
        } else {
            // Unchecking does not uncheck the phone box, so the phone input stays as the user last
            // set it.
            TransferConfirmActivity.getAnhaoInput(activity).setVisibility(View.GONE);
            activity.findViewById(R.id.anhaoNote).setVisibility(View.GONE);
            TransferConfirmActivity.setSecretCodeRequired(activity, false);
        }
    }

}
