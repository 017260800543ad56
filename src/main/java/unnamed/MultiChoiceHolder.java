/*
 * Caches every subview of a multi-choice row: the data block (radio flag, two label/value lines,
 * hint, reason) and the footer block (label, text, button). MultiChoiceAdapter switches which
 * block is visible.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MultiChoiceHolder {
	
	public RelativeLayout dataItem;

	public ImageView selectFlag;
	
	public RelativeLayout line1;
	
	public TextView label1;
	
	public TextView text1;

	public RelativeLayout line2;
	
	public TextView label2;
	
	public TextView text2;
	
	public TextView text1Extra;
	
	public RelativeLayout bottomItem;
	
	public TextView bottomLabel;
	
	public TextView bottomText;
	
	public Button actionButton;
	
	public TextView reasonText;
	
	final MultiChoiceAdapter adapter;

	public MultiChoiceHolder(MultiChoiceAdapter adapter) {

		this.adapter = adapter;
	}
}
