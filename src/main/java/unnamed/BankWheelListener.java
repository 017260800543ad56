/*
 * Each time the bank wheel moves, stores its new position on the activity as the bank index. The
 * old position is ignored.
 */
package unnamed;

import com.raltator.mobile.AddDrawCashActivity;
import com.raltator.mobile.wheel.WheelView;

/**
 * 提现卡开户行滚轮：记录选中的银行下标，确定按钮再提交。
 */
public class BankWheelListener implements OnWheelChangedListener {

    final AddDrawCashActivity activity;

    public BankWheelListener(AddDrawCashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        AddDrawCashActivity.setBankIndex(activity, newValue);
    }
}
