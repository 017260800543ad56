package unnamed;

import android.text.InputType;

import com.raltator.mobile.FindPayPasswordSetActivity;

/**
 * Switches the set-password field between shown and masked text.
 */
public class FindPasswordVisibilityListener implements BooleanChangeListener {

    private final FindPayPasswordSetActivity activity;

    public FindPasswordVisibilityListener(FindPayPasswordSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(boolean visible) {
        activity.hideKeyboard();

        if (visible) {
            // Both the shown and the masked state set TYPE_CLASS_TEXT along with the
            // variation bits.
            FindPayPasswordSetActivity.getPasswordInput(activity).setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            FindPayPasswordSetActivity.getPasswordInput(activity).setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        // Both branches end here, passing the field's own text to moveCursorToEnd after the type
        // change.
        FindPayPasswordSetActivity.getPasswordInput(activity).moveCursorToEnd(FindPayPasswordSetActivity.getPasswordInput(activity).getText());
    }

}
