/*
 * Each time the city wheel moves, stores the new position on the activity as the city index. The
 * adapter's item at that position is stored as the pending city name.
 */
package unnamed;

import com.raltator.mobile.AddDrawCashActivity;
import com.raltator.mobile.wheel.WheelView;

/**
 * 提现卡开户城市滚轮：记录选中的城市下标和城市名。
 */
public class CityWheelListener implements OnWheelChangedListener {

    final AddDrawCashActivity activity;

    public CityWheelListener(AddDrawCashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        AddDrawCashActivity.setCityIndex(activity, newValue);
        AddDrawCashActivity.setPendingCityName(activity, wheel.getAdapter().getItem(newValue));
    }
}
