package unnamed;

/**
 * Told by MyCheckBox when its checked state changes.
 */
public interface BooleanChangeListener {
	void onChange(boolean checked);
}
