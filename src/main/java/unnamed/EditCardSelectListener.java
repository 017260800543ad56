/*
 * Selection listener that records the chosen nickname index on the activity and copies the
 * matching nickname array entry into the nickname input. The index must lie within that array.
 */
package unnamed;

import com.raltator.mobile.EditCardActivity;

public class EditCardSelectListener implements ChoiceSelectListener{

    final EditCardActivity activity;
    public EditCardSelectListener(EditCardActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSelected(SelectionModel selectionModel, int index) {
        EditCardActivity.setSelectedNicknameIndex(activity, index);
        EditCardActivity.getNicknameInput(activity).setText(EditCardActivity.getNicknameList(activity)[index]);
    }
}
