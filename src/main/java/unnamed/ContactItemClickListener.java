/*
 * Handles a choice in a contact list by marking the chosen row selected and passing that row's
 * phone number back to the activity.
 */
package unnamed;

import com.raltator.mobile.TelephoneContactActivity;

import java.util.ArrayList;

public class ContactItemClickListener implements ChoiceSelectListener {
	final TelephoneContactActivity activity;
	final ArrayList items;

	public ContactItemClickListener(TelephoneContactActivity activity, ArrayList items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onSelected(SelectionModel selection, int position) {
		((StringSelectionModel) selection).setSelectItem(position);
		// The same position indexes the selection and items, and each element of items is cast to
		// String.
		this.activity.returnPhoneNumber((String) this.items.get(position));
	}
}
