/*
 * Checkbox listener that enables the activity's submit button while checked and disables it while
 * unchecked, so submitting depends on the box.
 */
package unnamed;

import com.raltator.mobile.CreateAccountActivity;
import com.raltator.mobile.R;

public class CreateAccountPasswordToggleListener implements BooleanChangeListener{


    final CreateAccountActivity activity;
    public CreateAccountPasswordToggleListener(CreateAccountActivity activity){
        this.activity = activity;
    }

    @Override
    public void onChange(boolean isChecked) {
        activity.findViewById(R.id.submitBtn).setEnabled(isChecked);
    }
}
