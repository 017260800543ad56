/*
 * Asks the server whether the card binding for one token has completed and reports the outcome to
 * a callback. startCheck marks the first attempt and posts a query request from a worker thread to
 * CheckResultHandler, which calls queryAddUmpCard. The NetworkProxy reply comes back to that same
 * handler. After one automatic retry fails, a dialog lets the user go back (callback false) or
 * query again.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Handler;

import com.raltator.mobile.App;
import com.raltator.mobile.BaseActivity;
import com.raltator.mobile.R;
import com.raltator.mobile.data.AddUmpCardRes;

import java.util.HashMap;

public class UmpCardChecker {
    /**
     * Built along with the checker, so the checker must be created on a thread with a Looper; the
     * no-argument Handler constructor throws otherwise.
     */
    Handler handler = new CheckResultHandler(this);
    BaseActivity activity;
    /**
     * 0 before startCheck, 1 during the first attempt and 2 once the automatic retry is used.
     * Nothing lowers it again, so every later failed reply opens the dialog.
     */
    int retryCount;
    UmpCardResultCallback callback;
    private String token;
    Resources resources;

  public UmpCardChecker(BaseActivity activity, String token, UmpCardResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.token = token;
        this.resources = activity.getResources();
        retryCount = 0;
    }

    void scheduleCheck(int count) {
        Thread thread = new Thread(new CheckDelayRunnable(this));
        thread.start();
    }

    /**
     * Closes the activity's open dialogs, such as the progress dialog from a retry, before showing
     * this one. Shown callers pass null as the title.
     */
    final void showRetryDialog(String text, String description) {
        activity.dismissDialogs();

        DefaultConfirmDialog confirmDialog = new DefaultConfirmDialog(activity);
        confirmDialog.setTitleText(text);
        confirmDialog.setMessage(description);
        // The positive button backs out through CancelClickListener; the negative button queries
        // again through ConfirmClickListener.
        confirmDialog.setPositiveText(resources.getString(R.string.check_order_back));
        confirmDialog.setNegativeText(resources.getString(R.string.check_order_res));
        confirmDialog.setPositiveListener(new CancelClickListener(this));
        confirmDialog.setNegativeListener(new ConfirmClickListener(this));
        confirmDialog.show();
    }

    public void startCheck() {
        retryCount = 1;
        scheduleCheck(retryCount);
    }

    /**
     * Sends the common params plus operationType and token to the service_platform address and
     * parses the reply as AddUmpCardRes; the given handler receives the result.
     */
    public void queryAddUmpCard(Handler handler) {
        NetworkProxy proxy = new NetworkProxy(handler);
        HashMap<String, String> params = App.getInstance().buildCommonParams();

        params.put("operationType", ApiMethod.CHECK_ADD_UMP_CARD.getApiName());
        params.put("token", this.token);

        proxy.execute(activity.getResources().getString(R.string.service_platform),
                ApiMethod.CHECK_ADD_UMP_CARD.getApiName(), params, AddUmpCardRes.class);
    }
}
