/*
 * Toggles a MyCheckBox on each click: it flips the checked flag, swaps the check image background
 * to the checked or unchecked drawable, and then passes the new state to the box's check listener
 * if one is set.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.myview.MyCheckBox;

public class CheckBoxClickListener implements View.OnClickListener {
    final MyCheckBox box;

    public CheckBoxClickListener(MyCheckBox box) {
        this.box = box;
    }

    @Override
    public void onClick(View v) {
        // The flag is flipped first, so the image and the listener below both see the new state
        // rather than the old one.
        MyCheckBox.setCheckedOf(box, ! MyCheckBox.checkedOf(box));
        if ( MyCheckBox.checkedOf(box)) {
            MyCheckBox.checkImageOf(box).setBackgroundResource( MyCheckBox.checkedResOf(box));
        } else {
            MyCheckBox.checkImageOf(box).setBackgroundResource( MyCheckBox.uncheckedResOf(box));        }
        if ( MyCheckBox.checkListenerOf(box) != null) {
            MyCheckBox.checkListenerOf(box).onChange( MyCheckBox.checkedOf(box));
        }
    }

}
