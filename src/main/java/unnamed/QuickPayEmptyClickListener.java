/*
 * Cancel callback for the quick pay screen that holds the activity and performs no action on
 * click.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.BindingQuickPayCardLastActivity;

public class QuickPayEmptyClickListener implements CancelCallback{


    final BindingQuickPayCardLastActivity activity;
    public QuickPayEmptyClickListener(BindingQuickPayCardLastActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

    }
}
