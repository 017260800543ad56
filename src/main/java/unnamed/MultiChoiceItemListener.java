/*
 * On a row tap, makes that row the adapter's selected index, but only when the MultiChoice has an
 * adapter and the row's flag equals 1; taps on other rows change nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.raltator.mobile.myview.MultiChoice;

public class MultiChoiceItemListener implements AdapterView.OnItemClickListener {
	final MultiChoice view;

	public MultiChoiceItemListener(MultiChoice view) {
		this.view = view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position,
                            long id) {
		if (MultiChoice.adapterOf(view) != null && MultiChoice.adapterOf(view).getFlag(position) == 1) {
			MultiChoice.adapterOf(view).setSelectedIndex(position);
		}
	}

}
