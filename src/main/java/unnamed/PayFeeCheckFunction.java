/*
 * Answers $pay_fees_is_can with "0" only when the first param is "1" and the second is not "1".
 * Every other case, including null or short params, gives "1".
 */
package unnamed;

import java.util.ArrayList;

public class PayFeeCheckFunction extends FunctionHandler {
    public PayFeeCheckFunction(FunctionContext context) {
        super(context);
    }


    private String canPayFees(ArrayList params){
        if(params==null||params.size()<2){
            return "1";
        }
        String isHasAccount = (String)params.get(0);
        if("1".equals(isHasAccount)){
            // Reached only when an account exists, so a pay password that is not set is the one
            // blocking case.
            String isSetPayPwd = (String)params.get(1);
            if(!"1".equals(isSetPayPwd)){
                return "0";
            }
        }else{
            return "1";
        }
        return "1";
    }

    @Override
    public Object invoke(String functionName, ArrayList params) {
        if("$pay_fees_is_can".equals(functionName)){
            return canPayFees(params);
        }
        return null;
    }

    @Override
    public void register() {
        context.registerHandler("$pay_fees_is_can", this);
    }
}
