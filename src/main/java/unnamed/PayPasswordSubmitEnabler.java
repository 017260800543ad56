/*
 * Validity listener that copies each reported boolean onto the enabled state of the submitBtn view
 * in PayPasswordSetActivity. The button therefore follows the latest check.
 */
package unnamed;

import com.raltator.mobile.PayPasswordSetActivity;
import com.raltator.mobile.R;

public class PayPasswordSubmitEnabler implements BooleanChangeListener {

    private final PayPasswordSetActivity activity;

    public PayPasswordSubmitEnabler(PayPasswordSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(boolean valid) {
        activity.findViewById(R.id.submitBtn).setEnabled(valid);
    }

}
