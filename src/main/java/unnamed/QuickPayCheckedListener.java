/*
 * Checked-state listener that ignores the new value and asks the activity to recompute its submit
 * button through refreshSubmitButton.
 */
package unnamed;

import com.raltator.mobile.BindingQuickPayCardLastActivity;

public class QuickPayCheckedListener implements BooleanChangeListener{


    final BindingQuickPayCardLastActivity activity;
    public QuickPayCheckedListener(BindingQuickPayCardLastActivity activity){
        this.activity = activity;
    }

    @Override
    public void onChange(boolean isChecked) {
        BindingQuickPayCardLastActivity.refreshSubmitButton(activity);
    }
}
