/*
 * Switches the pay password field between the shown and masked input types from MyInputType
 * whenever visibility changes. It then puts the cursor back at the end of the field's text. Unlike
 * FindPasswordVisibilityListener, it does not hide the keyboard first.
 */
package unnamed;

import com.raltator.mobile.PayPasswordSetActivity;
import com.raltator.mobile.data.MyInputType;

public class PayPasswordVisibilityListener implements BooleanChangeListener {

    private final PayPasswordSetActivity activity;

    public PayPasswordVisibilityListener(PayPasswordSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(boolean visible) {
        if (visible) {
            PayPasswordSetActivity.getPasswordInput(activity).setInputType(MyInputType.visible_password.getType());
        } else {
            PayPasswordSetActivity.getPasswordInput(activity).setInputType(MyInputType.textPassword.getType());
        }

        // Both branches pass the field's own text to moveCursorToEnd after the type change.
        PayPasswordSetActivity.getPasswordInput(activity).moveCursorToEnd(PayPasswordSetActivity.getPasswordInput(activity).getText());
    }

}
