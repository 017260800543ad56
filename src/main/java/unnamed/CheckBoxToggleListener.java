/*
 * Toggles a MyCheckBox on each click: it flips the checked flag, sets the check image to the
 * matching checked or unchecked drawable, and then reports the new state to the box's check
 * listener if one is set.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.myview.MyCheckBox;

public class CheckBoxToggleListener implements View.OnClickListener {
    final MyCheckBox box;

    public CheckBoxToggleListener(MyCheckBox box) {
        this.box = box;
    }

    @Override
    public void onClick(View v) {
        // Flipping first means the image choice and the listener both read the new value.
        MyCheckBox.setCheckedOf(box, ! MyCheckBox.checkedOf(box));
        if ( MyCheckBox.checkedOf(box)) {
            MyCheckBox.checkImageOf(box).setBackgroundResource( MyCheckBox.checkedResOf(box));
        } else {
            MyCheckBox.checkImageOf(box).setBackgroundResource( MyCheckBox.uncheckedResOf(box));
        }
        if ( MyCheckBox.checkListenerOf(box) != null) {
            MyCheckBox.checkListenerOf(box).onChange( MyCheckBox.checkedOf(box));
        }
    }

}
