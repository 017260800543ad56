/*
 * Wheel adapter over a list of pay channels. The wheel shows each channel's name, and
 * getChannelTypes turns a channel's credit and debit flags into card-type labels.
 */
package unnamed;

import com.raltator.mobile.data.BindingBankCard;

import java.util.ArrayList;

/**
 * Pay channel wheel adapter.
 */
public class ChannelWheelAdapter implements WheelAdapter {

    // items
    private ArrayList<BindingBankCard.PayChannelDtlList> channels;

    /**
     * Constructor
     * 
     * @param channels the pay channels
     */
    public ChannelWheelAdapter(ArrayList<BindingBankCard.PayChannelDtlList> channels) {
        this.channels = channels;
    }

    @Override
    public int getItemsCount() {
        // A null list reports zero items.
        return channels == null ? 0 : channels.size();
    }

    @Override
    public String getItem(int index) {
        return channels.get(index).getChannelName();
    }

    @Override
    public int getDefaultItem() {
        // Returns -1, meaning no default selection, as the WheelAdapter contract allows.
        return -1;
    }

    public String[] getChannelTypes(int index) {
        ArrayList<String> result = new ArrayList<String>();
        // A type is added only when its flag is exactly "1"; credit comes before debit. Both flags
        // "1" give two labels, and neither gives an empty array.
        if (channels.get(index).getCredit().equals("1"))
            result.add("信用卡");
        if (channels.get(index).getDebit().equals("1"))
            result.add("储蓄卡");
        return result.toArray(new String[0]);
    }

}
