/*
 * Wheel listener that stores the wheel's new position as the activity's temporary month index via
 * setTempMonthIndex, ignoring the previous position.
 */
package unnamed;

import com.raltator.mobile.BindingQuickPayCardLastActivity;
import com.raltator.mobile.wheel.WheelView;

public class DistrictWheelChangeListener implements OnWheelChangedListener{

    final BindingQuickPayCardLastActivity activity;
    public DistrictWheelChangeListener(BindingQuickPayCardLastActivity activity){
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        BindingQuickPayCardLastActivity.setTempMonthIndex(activity, newValue);
    }
}
