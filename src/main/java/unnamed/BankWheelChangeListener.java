/*
 * When the bank wheel moves, this records the new bank index on the activity and refills the card
 * type wheel with that bank's channel types. The previously chosen card type index is kept when it
 * still fits; otherwise the last entry is selected.
 */
package unnamed;

import com.raltator.mobile.BindingQuickPayCardLastActivity;
import com.raltator.mobile.wheel.WheelView;

public class BankWheelChangeListener implements OnWheelChangedListener{

    final BindingQuickPayCardLastActivity activity;
    public BankWheelChangeListener(BindingQuickPayCardLastActivity activity){
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        BindingQuickPayCardLastActivity.setTempBankIndex(activity, newValue);
        // The bank wheel's adapter must be a ChannelWheelAdapter, or this cast throws
        // ClassCastException.
        String[] channelList = ((ChannelWheelAdapter) wheel.getAdapter()).getChannelTypes(newValue);
        BindingQuickPayCardLastActivity.getCardTypeWheel(activity).setAdapter(new ArrayWheelAdapter<String>(channelList));
        if(BindingQuickPayCardLastActivity.getTempCardTypeIndex(activity) < channelList.length){
            BindingQuickPayCardLastActivity.getCardTypeWheel(activity).setCurrentItem(BindingQuickPayCardLastActivity.getTempCardTypeIndex(activity));
        }else{
            BindingQuickPayCardLastActivity.getCardTypeWheel(activity).setCurrentItem(channelList.length - 1);
        }
    }
}
