/*
 * Exposes two script functions over the app state's result data, where each entry is a JSON object
 * found by a string key. $get_activity_data returns one string field of such an entry, and
 * $refresh writes that field into the view on the current page whose tag matches a control id.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.raltator.mobile.myview.InputText;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDataFunction extends FunctionHandler {
    public ActivityDataFunction(FunctionContext context) {
        super(context);
    }

    /**
     * For $refresh the params are the control id, the result key and the field name. The id is
     * removed from the caller's own list, so the list then matches what refreshView reads. Any
     * name other than $get_activity_data returns the name itself.
     */
    @Override
    public Object invoke(String name, ArrayList params) {
        if("$refresh".equals(name)) {
            if(params!=null&&params.size()>=2){
                LogUtils.logError("",params.get(0).toString()+" , "+params.get(1).toString());
                FormData data = AppState.getInstance().getState().currentPage();
                String controlId = params.get(0).toString();
                params.remove(0);
                refreshView(data.view,controlId,params);
            }
        }else if("$get_activity_data".equals(name)){
            return getActivityData(params);
        }
        return name;
    }

    /**
     * Returns an empty string when no entry exists for params[0], or when that entry has no field
     * params[1].
     */
    public String getActivityData(ArrayList params){
        JSONObject data = (JSONObject) AppState.getInstance().getState().getResultData().get(params.get(0).toString());
        String value = "";
        try {
            if(data==null){
                return value;
            }else{
                value = data.getString(params.get(1).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }


    @Override
    public void register() {
        context.registerHandler("$refresh", this);
        context.registerHandler("$get_activity_data", this);
    }


    public void refreshView(View v, String key, ArrayList params){
        // Only EditText and InputText views are filled. Any other view, or no view with that tag,
        // is left as it is.
        View insertValueView = v.findViewWithTag(key);
        JSONObject data = (JSONObject) AppState.getInstance().getState().getResultData().get(params.get(0).toString());
        if(data==null){
            return;
        }
        try {
            if(insertValueView instanceof EditText){
                ((EditText)insertValueView).setText(data.getString(params.get(1).toString()));
            }else if(insertValueView instanceof InputText){
                ((InputText)insertValueView).setText(data.getString(params.get(1).toString()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
