/*
 * Dialog button listener that copies AppState's three tables and item cache into the shared
 * FunctionContext and then runs the function with id @20007. This happens for whichever button was
 * pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.raltator.mobile.ContainerActivity;

public class ContainerDialogListener implements DialogInterface.OnClickListener{


    final ContainerActivity activity;
    public ContainerDialogListener(ContainerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 填充执行上下文后执行 @20007
        FunctionContext ec = AppState.getInstance().config;
        ec.expressions = AppState.getInstance().tables[1];
        ec.interfaces = AppState.getInstance().itemCache;
        ec.tables = AppState.getInstance().tables[2];
        ec.params = AppState.getInstance().tables[0];
        ec.executeById("@20007");
    }
}
