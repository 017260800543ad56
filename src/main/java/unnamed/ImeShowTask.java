/*
 * Timer task that toggles the soft keyboard for a FeedbackActivity. toggleSoftInput shows the
 * keyboard when hidden and hides it when shown, so the result depends on its state when the task
 * fires.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.raltator.mobile.FeedbackActivity;

import java.util.TimerTask;

public class ImeShowTask extends TimerTask {

    private final FeedbackActivity activity;

    public ImeShowTask(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
