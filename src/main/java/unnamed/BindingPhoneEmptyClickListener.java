/*
 * Cancel callback for BindingPhoneActivity that holds the activity but does nothing on click.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.BindingPhoneActivity;

public class BindingPhoneEmptyClickListener implements CancelCallback{

    final BindingPhoneActivity activity;
    public BindingPhoneEmptyClickListener(BindingPhoneActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

    }
}
