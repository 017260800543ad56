/*
 * Dialog that shows a message in the wait_dialog layout. setMessage works before or after
 * onCreate: the text is stored and applied once the TextView exists, so a message set before
 * showing still appears.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.raltator.mobile.R;

public class WaitDialog extends Dialog {
	private String message;

	private TextView messageView;

	public WaitDialog(Context context) {
		super(context, R.style.dialog);
	}

	public WaitDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wait_dialog);
		messageView = (TextView) findViewById(R.id.content);
		if (message != null) {
			messageView.setText(message);
		}
	}

	public void setMessage(String message) {
		this.message = message;
		if (message != null && messageView != null) {
			messageView.setText(message);
		}
	}
}
