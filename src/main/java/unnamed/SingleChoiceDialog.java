/*
 * Wraps an AlertDialog that lists the model's items as single choices, with the model's current
 * selection pre-checked. A tap goes through ChoiceClickListener to selectItem, which starts a
 * DismissRunnable thread. That thread closes the dialog and posts the index to ChoiceHandler,
 * which calls the listener on the thread that built this object.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;

public class SingleChoiceDialog {
	private Context context;
	AlertDialog dialog;
	private String[] items;
	private AlertDialog.Builder builder;
	SelectionModel data;
	ChoiceSelectListener listener;
	/**
	 * Created during construction, so the Handler binds to the constructing thread's Looper, which
	 * must exist, as it does on the UI thread.
	 */
	Handler handler = new ChoiceHandler(this);

	public SingleChoiceDialog(Context context, SelectionModel data) {
		this.data = data;
		this.context = context;
		items = data.items();
		buildDialog();
	}

	private void buildDialog() {
		builder = new AlertDialog.Builder(context);
		builder.setSingleChoiceItems(items, data.getSelectItem(), new ChoiceClickListener(this));
		dialog = builder.create();
	}

	public void show() {
		dialog.show();
	}

	public void selectItem(int item) {
		new Thread(new DismissRunnable(this, item)).start();
	}

	/**
	 * May be set after show(), because the handler reads this field only when the message arrives.
	 */
	public void setListener(ChoiceSelectListener listener) {
		this.listener = listener;
	}
}
