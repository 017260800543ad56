/*
 * Shows a single-choice dialog of strings on the current activity and hands the user's choice to a
 * ListDialogListener.
 */
package unnamed;

import com.raltator.mobile.App;

import java.util.ArrayList;

public class ListDialogFunction extends FunctionHandler {

    public ListDialogFunction(FunctionContext context) {
        super(context);
    }

    /**
     * Params are the item list, the target function id, the state key and the preselected index as
     * a decimal string. A null or empty list shows nothing and returns null.
     */
    @Override
    public Object invoke(String name, ArrayList params) {
        String type = (String) params.get(2);
        String target = (String) params.get(1);
        ArrayList<String> names = (ArrayList<String>) params.get(0);
        if(names==null||names.size()==0){
            return null;
        }
        StringSelectionModel selectionModel = new StringSelectionModel(names);
        selectionModel.setSelectItem(Integer.valueOf((String) params.get(3)));
        SingleChoiceDialog singleChoiceDialog = new SingleChoiceDialog(App.getInstance().getCurrentActivity(),
                selectionModel);
        LogUtils.logError("funcParams",(String) params.get(3));
        singleChoiceDialog.setListener(new ListDialogListener(this, type, target));
        singleChoiceDialog.show();
        return "showListDialog";
    }

    @Override
    public void register() {
        context.registerHandler("$showListDialog", this);
    }
}
