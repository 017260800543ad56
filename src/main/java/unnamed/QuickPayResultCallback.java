/*
 * Handles a success flag reported through UmpCardResultCallback. Success opens
 * BindingQuikCardSuccActivity with the activity's links. Failure opens TradingRecordActivity with
 * the user's nickname and a "BiningCard" marker extra. In both cases the quick pay activity then
 * finishes, so it does not stay on the back stack, and errorMsg is not used.
 */
package unnamed;

import android.content.Intent;

import com.raltator.mobile.BindingQuickPayCardLastActivity;
import com.raltator.mobile.BindingQuikCardSuccActivity;
import com.raltator.mobile.TradingRecordActivity;

public class QuickPayResultCallback implements UmpCardResultCallback{

    final BindingQuickPayCardLastActivity activity;
    public QuickPayResultCallback(BindingQuickPayCardLastActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isSuccess, String errorMsg) {
        if (isSuccess) {
            Intent intent;
            intent = new Intent(activity, BindingQuikCardSuccActivity.class);
            intent.putExtra("links", BindingQuickPayCardLastActivity.getLinks(activity));
            activity.startActivity(intent);
        } else {
            Intent intent;
            intent = new Intent(activity, TradingRecordActivity.class);
            intent.putExtra("wbNickeName", BindingQuickPayCardLastActivity.getLoginInfo(activity).getWbNickName());
            intent.putExtra("BiningCard", "BiningCard");
            activity.startActivity(intent);
        }
        activity.finish();
    }
}
