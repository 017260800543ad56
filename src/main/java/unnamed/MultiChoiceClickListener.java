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
		// Does nothing without an adapter. With nothing checked, the noChoice listener runs instead
		// of the button listener.
		if (MultiChoice.adapterOf(view) != null) {
			boolean flag = MultiChoice.adapterOf(view).hasSelection();
			if (flag) {
				if (MultiChoice.onBtnListenerOf(view) != null) {
					MultiChoice.onBtnListenerOf(view).onBtnClick();
				}
			} else {
                if (view.getNoChoice() != null) view.getNoChoice().onFooterClick();
			}
		}
	}

}
