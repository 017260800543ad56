/*
 * Reads string-array resources chosen by UiResource name and returns either the whole array as a
 * list or one element. Other names return the name itself.
 */
package unnamed;

import com.raltator.mobile.App;

import java.util.ArrayList;

public class ResArrayFunction extends FunctionHandler {
    public ResArrayFunction(FunctionContext context) {
        super(context);
    }

    @Override
    public Object invoke(String name, ArrayList params) {
        Object res = name;
        if ("$res_ctrl_get_array".equals(name)) {
            res = getStringArray(params);
        } else if ("$res_ctrl_get_array_element".equals(name)) {
            res = getStringArrayElement(params);
        }
        return res;
    }


    public ArrayList<String> getStringArray(ArrayList params){
        String arrayName = params.get(0).toString();
        // The name must match a UiResource constant, which supplies the resource id.
        int resourceId = UiResource.valueOf(arrayName).getResourceId();
        String[] resStrArray = App.getInstance().getResources().getStringArray(resourceId);
        // The list is built fresh here, so callers can change it without touching the resource
        // array.
        ArrayList<String> res = new ArrayList<String>();
        for(int i = 0;i<resStrArray.length;i++){
            res.add(resStrArray[i]);
        }
        return res;
    }

    @Override
    public void register() {
        context.registerHandler("$res_ctrl_get_array", this);
        context.registerHandler("$res_ctrl_get_array_element", this);
    }

    public String getStringArrayElement(ArrayList params){
        String arrayName = params.get(0).toString();
        int resourceId = UiResource.valueOf(arrayName).getResourceId();
        String[] resStrArray = App.getInstance().getResources().getStringArray(resourceId);
        // params[1] is a decimal index that must lie within the array, for example 0 for the first
        // element.
        int i = Integer.parseInt(params.get(1).toString());
        return resStrArray[i];
    }
}
