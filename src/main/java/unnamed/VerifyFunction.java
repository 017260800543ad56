/*
 * Provides input checks to the expression context as string results: regex or non-empty
 * validation, validation skipped for hidden fields, the sign of a number, and a decimal
 * comparison.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用户输入验证场景函数：
 */
public class VerifyFunction extends FunctionHandler {

    private static String logTag = "VerifyForm";

    public VerifyFunction(FunctionContext functionContext) {
        super(functionContext);
    }

    @Override
    public Object invoke(String funcName, ArrayList arglist) {
        if ("$verifyForm".equals(funcName))
            return verifyForm(arglist);
        else if ("$verifyVisibleForm".equals(funcName))
            return verifyVisibleForm(arglist);
        else if ("$equalZero".equals(funcName))
            return equalZero(arglist);
        else if ("$verify_form_equal".equals(funcName))
            return compareDecimal(arglist);
        return null;
    }

    /**
     * Argument 0 is a rule and argument 1 the input. The rule empty passes any non-empty text;
     * otherwise the regex must match the whole input, so \d{6} rejects 12345. Missing arguments or
     * a null rule give false.
     */
    public String verifyForm(ArrayList arglist) {
            if (arglist != null && arglist.size() > 1 && arglist.get(0) != null) {
                if ("empty".equals(arglist.get(0).toString())) {
                    return "" + !"".equals(arglist.get(1).toString());
                } else {
                    Pattern p = Pattern.compile(arglist.get(0).toString());
                    Matcher m = p.matcher(arglist.get(1).toString());
                    LogUtils.logError(logTag, arglist.get(1).toString() + "," + arglist.get(0).toString() + ":Matcher:" + m.matches());
                    return "" + m.matches();
                }
            } else
                return "false";
    }

    public String verifyVisibleForm(ArrayList arglist) {
        // When ViewTagAccessor reports false for the tag in argument 2, the check is skipped and
        // passes. Otherwise it behaves as verifyForm.
        if ("false".equals(ViewTagAccessor.getVisibleText((String) arglist.get(2)))) {
            return "true";
        } else
            return verifyForm(arglist);
    }

    public String equalZero(ArrayList arglist) {
        // The value is parsed as a double, so 0.00 gives 0 and -3.5 gives -1. Non-numeric text
        // throws NumberFormatException.
        double num = Double.valueOf(arglist.get(0).toString());
        if (num > 0){
            return "1";
        }else if(num < 0){
            return "-1";
        }else
            return "0";
    }

    public String compareDecimal(ArrayList arglist){// 1:a>b, 0:a=b, -1 :a<b;
        // BigDecimal comparison ignores scale, so 1.0 against 1.00 gives 0.
        BigDecimal a = new BigDecimal(arglist.get(0).toString());
        BigDecimal b = new BigDecimal(arglist.get(1).toString());
        String res = a.compareTo(b) + "";
        LogUtils.logError("res", res);
        return a.compareTo(b) + "";
    }

    @Override
    public void register() {
        context.registerHandler("$verifyForm", this);
        context.registerHandler("$verifyVisibleForm", this);
        context.registerHandler("$equalZero",this);
        context.registerHandler("$verify_form_equal", this);
    }

}
