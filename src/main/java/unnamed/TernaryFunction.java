/*
 * Implements $ternary. Argument 0 maps case values to expressions and argument 1 is the case
 * value. The chosen expression is evaluated through the shared context.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * $ternary场景函数：$ternary(prop_map,prop_expr)
 */
public class TernaryFunction extends FunctionHandler {

    public TernaryFunction(FunctionContext functionContext) {
        super(functionContext);
    }

    @Override
    public Object invoke(String funcName, ArrayList arglist) {
        HashMap<String, String> pMap = (HashMap<String, String>) arglist.get(0);
        String caseValue = (String) arglist.get(1);
        LogUtils.logError("case_value", caseValue + "," + pMap);
        if (pMap != null) {
            String tmpValue = pMap.get(caseValue);
            if (tmpValue == null) {
                // 未命中时取默认分支
                tmpValue = pMap.get("*");
            }
            // Only the selected branch is evaluated: a map {1: a, *: b} with case 2 runs b. A null
            // map, or no match and no * entry, gives null.
            if (tmpValue != null) {
                return context.execute(tmpValue);
            }
        }
        LogUtils.logError("Ternary", null + "");
        return null;
    }

    @Override
    public void register() {
        context.registerHandler("$ternary", this);
    }
}
