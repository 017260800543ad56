/*
 * Turns a "$gotoActivity" call into a broadcast that asks ContainerActivity to open another
 * activity. The broadcast carries a function name, a parameter and an optional service-parameter
 * list as intent extras.
 */
package unnamed;

import android.content.Intent;

import com.raltator.mobile.App;
import com.raltator.mobile.ContainerActivity;

import java.util.ArrayList;

/**
 * 通过广播通知ContainerActivity跳转到指定的Activity。
 *
 */
public class ActivityPlugin extends FunctionHandler {

    public ActivityPlugin(FunctionContext config) {
        super(config);
    }

    @Override
    public Object invoke(String name, ArrayList args) {
        // With fewer than two arguments nothing is sent, yet the call still returns
        // "gotoActivity".
        if (args != null && args.size() > 1) {
            Intent intent = new Intent();
            intent.putExtra(FunctionKeys.parameterFunctionKey, args.get(0).toString());
            intent.putExtra(FunctionKeys.parameterKey, args.get(1).toString());
            if (args.size() >= 3) {
                intent.putExtra(FunctionKeys.parameterListKey, args.get(2).toString());
            }
            // The receiver has to match both this category and this action to get the intent.
            intent.addCategory(ContainerActivity.class.getName());
            intent.setAction(FunctionKeys.toActivityAction);
            App.getInstance().sendBroadcast(intent);
        }
        return "gotoActivity";
    }

    @Override
    public void register() {
        context.registerHandler("$gotoActivity", this);
    }

}
