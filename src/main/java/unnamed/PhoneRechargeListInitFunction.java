/*
 * Stores under the key params[1] the index of the first "100" in the list params[0], or, if there
 * is none, of the last "50". With neither value, nothing is stored.
 */
package unnamed;

import java.util.ArrayList;

public class PhoneRechargeListInitFunction extends FunctionHandler {
    public PhoneRechargeListInitFunction(FunctionContext context) {
        super(context);
    }

    @Override
    public Object invoke(String functionName, ArrayList params) {
        ArrayList arrayList = (ArrayList)params.get(0);
        // For ["50","20","50","100"] the index is set to 0, then 2, then 3 at "100", where the
        // loop stops.
        for(int i=0;i<arrayList.size();i++) {
            if ("100".equals(arrayList.get(i))) {
                AppState.getInstance().getState().putIndex((String)params.get(1),i);
                break;
            }else if("50".equals(arrayList.get(i))) {
                AppState.getInstance().getState().putIndex((String)params.get(1),i);
            }
        }
        return functionName;
    }

    @Override
    public void register() {
        context.registerHandler("$phoneRechargeListInit",this);
    }
}
