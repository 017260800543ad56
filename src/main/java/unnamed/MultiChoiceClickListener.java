package unnamed;

import android.view.View;

import com.raltator.mobile.myview.MultiChoice;

public class MultiChoiceClickListener implements View.OnClickListener {
	final MultiChoice view;

	public MultiChoiceClickListener(MultiChoice view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// Does nothing without an adapter. With nothing checked, the app state is notified instead
		// of the button listener.
		if (MultiChoice.adapterOf(view) != null) {
			boolean flag = MultiChoice.adapterOf(view).hasChecked();
			if (flag) {
				if (MultiChoice.onBtnListenerOf(view) != null) {
					MultiChoice.onBtnListenerOf(view).onBtnClick();
				}
			} else {
                AppState.getInstance().getState().notifyNothingSelected();
			}
		}
	}

}
