/*
 * Wheel listener that saves the new position as the activity's temporary card type index.
 * BankWheelChangeListener reads that value when it refills the card type wheel.
 */
package unnamed;

import com.raltator.mobile.BindingQuickPayCardLastActivity;
import com.raltator.mobile.wheel.WheelView;

public class ProvinceWheelChangeListener implements OnWheelChangedListener{

    final BindingQuickPayCardLastActivity activity;
    public ProvinceWheelChangeListener(BindingQuickPayCardLastActivity activity){
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        BindingQuickPayCardLastActivity.setTempCardTypeIndex(activity, newValue);
    }
}
