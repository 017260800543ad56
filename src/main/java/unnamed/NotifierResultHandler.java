/*
 * Handles the reply to a notifier request. For what 0 it reads the parsed GetPkPassInfo from the
 * json_result bundle entry. On success it stores the body's isNull flag as the action type and
 * then checks the push action; on session time-out it shows an error. For what 1 it shows a
 * network error, and any exception shows an unexpected-error dialog.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.raltator.mobile.NotifierActivity;
import com.raltator.mobile.R;
import com.raltator.mobile.data.GetPkPassInfo;

public class NotifierResultHandler extends Handler {

    private final NotifierActivity activity;

    public NotifierResultHandler(NotifierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        // Dismissal runs before the try, so every message closes the dialogs whatever its outcome.
        activity.dismissDialogs();
        GetPkPassInfo getPkPassInfo = new GetPkPassInfo();
        GetPkPassInfo res = (GetPkPassInfo) msg.getData().getSerializable("json_result");
        String funcid = msg.getData().getString("funcid");

        try {
            switch (msg.what) {
                case 0:
                    // Codes other than success and time-out do nothing. A null res on what 0
                    // throws and lands in the catch.
                    if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
                        NotifierActivity.setActionType(activity, res.getBody().isNull);
                        NotifierActivity.callCheckPushAction(activity);
                    } else if (res.head.getCode() == ResultCode.SESSION_TIMEOUT.getCode()) {
                        activity.showErrorDialog(null, activity.getResources().getString(R.string.session_time_out));
                    }
                    break;
                case 1:
                    NotifierActivity.callShowCardDeleteDialog(activity, null, activity.getResources().getString(R.string.net_err));
                    break;
            }

        } catch (Exception e) {
            NotifierActivity.callShowCardDeleteDialog(activity, null, activity.getResources().getString(R.string.unexpected_error));
            e.printStackTrace();
        }
    }

}
