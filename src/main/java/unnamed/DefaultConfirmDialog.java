/*
 * Stores texts and two callbacks, then show() builds and shows a new AlertDialog instead of
 * displaying this Dialog itself. The alert's buttons call back through DefaultPositiveListener and
 * DefaultNegativeListener, which read this object's package-visible fields at click time. Unlike
 * ConfirmDialog, its defaults are fixed literals rather than app string resources, and it has no
 * cancel callback.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.raltator.mobile.R;

public class DefaultConfirmDialog extends Dialog {
    /**
     * Package-visible so both button listeners can build the View they pass to the callbacks.
     */
    Context context;
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;

    OnNegativeClickListener negativeListener;
    OnPositiveClickListener positiveListener;

    public DefaultConfirmDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    public DefaultConfirmDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public void setTitleText(String titleString) {
        title = titleString;
    }

    public void setNegativeListener(OnNegativeClickListener l) {
        this.negativeListener = l;
    }

    public void setPositiveListener(OnPositiveClickListener l) {
        this.positiveListener = l;
    }

    public void setMessage(String msg) {
        message = msg;
    }

    public void setPositiveText(String text) {
        positiveText = text;
    }

    public void setNegativeText(String text) {
        negativeText = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (message != null) {
            builder.setMessage(message);
        }

        // A null or empty title or button text is replaced with a literal default and stored back,
        // so the next show() skips this branch.
        if (title == null || "".equals(title)) {
            title = "提醒";
        }
        builder.setTitle(title);

        if (positiveText == null || "".equals(positiveText)) {
            positiveText = "是";
        }
        if (negativeText == null || "".equals(negativeText)) {
            negativeText = "否";
        }
        // No cancel listener is attached, so dismissing the alert with the back key or an outside
        // touch calls neither callback.
        builder.setPositiveButton(positiveText, new DefaultPositiveListener(this)).setNegativeButton(negativeText, new DefaultNegativeListener(this));
        builder.show();
    }
}
