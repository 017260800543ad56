/*
 * Serves three text functions from one handler. invoke dispatches on the registered name to
 * concatenation, an emptiness test or a constant empty string; unknown names give null.
 */
package unnamed;

import java.util.ArrayList;

/**
 * $text_ctrl场景函数：
 */
public class TextCtrlFunction extends FunctionHandler {

    public TextCtrlFunction(FunctionContext functionContext) {
        super(functionContext);
    }

    @Override
    public Object invoke(String funcName, ArrayList arglist) {
        if ("$txt_ctrl_prefix_suffix".equals(funcName))
            return concat(arglist);
        else if ("$txt_ctrl_empty".equals(funcName))
            return isEmpty(arglist);
        else if ("$txt_ctrl_back_empty".equals(funcName))
            return emptyResult(arglist);
        else
        return null;
    }
    public String concat(ArrayList arglist) {
        // The leading empty string forces string concatenation, so ("Total: ", 5, " items") gives
        // "Total: 5 items" and null arguments print as null. At least three arguments are
        // required.
        return  "" + arglist.get(0) + arglist.get(1) + arglist.get(2);
    }

    @Override
    public void register() {
        context.registerHandler("$txt_ctrl_prefix_suffix", this);
        context.registerHandler("$txt_ctrl_empty", this);
        context.registerHandler("$txt_ctrl_back_empty", this);

    }

    public String isEmpty(ArrayList arglist) {
        String text = (String) arglist.get(0);
        // Null and empty both count as empty. The answer is the string true or false.
        if (text == null || ("").equals(text))
            return "true";
        else
            return "false";
    }

    public String emptyResult(ArrayList arglist) {
        return "";
    }
}
