/*
 * Each time the branch wheel moves, stores its new position on the activity as the branch index.
 * The old position is ignored.
 */
package unnamed;

import com.raltator.mobile.AddDrawCashActivity;
import com.raltator.mobile.wheel.WheelView;

/**
 * 提现卡支行滚轮：记录选中的支行下标。
 */
public class BranchWheelListener implements OnWheelChangedListener {

    final AddDrawCashActivity activity;

    public BranchWheelListener(AddDrawCashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        AddDrawCashActivity.setBranchIndex(activity, newValue);
    }
}
