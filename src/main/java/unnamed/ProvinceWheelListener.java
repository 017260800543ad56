/*
 * Reacts to a province wheel change by saving the new index on the activity, loading that
 * province's cities into the city wheel and resetting the city choice to the first entry.
 */
package unnamed;

import com.raltator.mobile.AddDrawCashActivity;
import com.raltator.mobile.wheel.WheelView;

/**
 * 提现卡开户省份滚轮：记录选中的省份下标，并用该省的城市重建城市滚轮，选中第一个城市。
 */
public class ProvinceWheelListener implements OnWheelChangedListener {

    final AddDrawCashActivity activity;

    public ProvinceWheelListener(AddDrawCashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        AddDrawCashActivity.setProvinceIndex(activity, newValue);
        String[] cities = AddDrawCashActivity.getCityNames(activity, newValue);
        WheelView cityWheel = AddDrawCashActivity.getCityWheel(activity);
        cityWheel.setAdapter(new ArrayWheelAdapter<String>(cities));
        cityWheel.setCurrentItem(0);
        AddDrawCashActivity.setCityIndex(activity, 0);
        // A province with no cities leaves the pending city name empty instead of reading
        // cities[0].
        AddDrawCashActivity.setPendingCityName(activity, cities.length > 0 ? cities[0] : "");
    }
}
