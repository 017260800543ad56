package unnamed;

/**
 * Told by LoginPhoneList which row was tapped and whether the tap was a select or a delete.
 */
public interface OnPhoneNumberClickListener {
	void onPhoneNumberClick(int index, String tag);
}
