/*
 * Routes seventeen registered "$ctrl_" names to one ViewTagAccessor that reads or changes controls
 * addressed by name. It handles their text, label text, spannable text, visibility, enabled and
 * checked state, input type and backgrounds. "$ctrl_value_recover" instead refills controls from
 * the current page of the shared page stack, using that page's comma-separated field list and its
 * saved JSON.
 */
package unnamed;

import android.text.SpannableString;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 该类实现了各种函数，见配置文件,负责读取，操作ui上面的各种控件的值。
 *
 */
public class ControlPlugin extends FunctionHandler {
    /**
     * A single accessor per plugin instance serves every branch below.
     */
    ViewTagAccessor controller = new ViewTagAccessor();

    public ControlPlugin(FunctionContext config) {
        super(config);
    }

    /**
     * Dispatches on the registered name, and args[0] is always the control name. Setters
     * and unmatched names all return null.
     */
    @Override
    public Object invoke(String name, ArrayList args) {
        if ("$ctrl_value_set".equals(name)) {
            String ctrl = (String) args.get(0);
            String value = "";
            // All arguments after the control name are joined as text, so ["amount", "12", ".", 5]
            // sets "12.5".
            for (int k = 1; k < args.size(); k++) {
                value += args.get(k);
            }
            controller.setText(ctrl, value);
        } else if ("$ctrl_value_get".equals(name)) {
            String ctrl = (String) args.get(0);
            return controller.getText(ctrl);
        } else if ("$ctrl_visible_set".equals(name)) {
            String ctrl = (String) args.get(0);
            String visibility = (String) args.get(1);
            controller.setVisibility(ctrl, visibility);
        } else if ("$ctrl_visible_get".equals(name)) {
            String ctrl = (String) args.get(0);
            return controller.getVisibility(ctrl);
        } else if ("$ctrl_enable_set".equals(name)) {
            String ctrl = (String) args.get(0);
            Object enable = args.get(1);
            // Only the String "true" enables the control. A Boolean true or "True" fails equals
            // and disables it.
            if ("true".equals(enable))
                controller.setEnabled(ctrl, true);
            else
                controller.setEnabled(ctrl, false);
        } else if ("$ctrl_enable_get".equals(name)) {
            String ctrl = (String) args.get(0);
            args.get(1);
            return controller.isEnabled(ctrl);
        } else if ("$ctrl_is_checked".equals(name)) {
            String ctrl = (String) args.get(0);
            return controller.isChecked(ctrl);
        } else if ("$ctrl_set_checked".equals(name)) {
            String ctrl = (String) args.get(0);
            Object checked = args.get(1);
            // This follows the same rule as enabling: anything but the String "true" unchecks the
            // control.
            if ("true".equals(checked))
                controller.setChecked(ctrl, true);
            else {
                controller.setChecked(ctrl, false);
            }
        } else if ("$ctrl_spannable_set".equals(name)) {
            String ctrl = (String) args.get(0);
            // The cast needs a SpannableString, so a plain String here throws ClassCastException.
            SpannableString value = (SpannableString) args.get(1);
            controller.setSpannableText(ctrl, value);
        } else if ("$ctrl_is_visible".equals(name)) {
            String values = (String) args.get(0);
            args.get(1);
            // This calls the accessor's static method, so it does not go through the controller
            // field.
            return ViewTagAccessor.getVisibleText(values);
        } else if ("$ctrl_get_visible_vale".equals(name)) {
            String values = (String) args.get(0);
            String stringG = (String) args.get(1);
            return controller.getTextIfVisible(values, stringG);
        } else if ("$ctrl_set_input_type".equals(name)) {
            String ctrl = (String) args.get(0);
            String value = (String) args.get(1);
            controller.setInputType(ctrl, value);
        } else if ("$ctrl_set_bg".equals(name)) {
            String ctrl = (String) args.get(0);
            String value = (String) args.get(1);
            controller.setBackgroundStyle(ctrl, value);
        } else if ("$ctrl_lable_value_set".equals(name)) {
            String ctrl = (String) args.get(0);
            String value = "";
            // Arguments are joined as for "$ctrl_value_set", but the result goes to setLabelText
            // instead of setText.
            for (int k = 1; k < args.size(); k++) {
                value += args.get(k);
            }
            controller.setLabelText(ctrl, value);
        } else if ("$ctrl_set_input_btn_bg".equals(name)) {
            String ctrl = (String) args.get(0);
            String value = (String) args.get(1);
            controller.setButtonBackground(ctrl, value);
        } else if ("$ctrl_set_input_btn_gone".equals(name)) {
            String ctrl = (String) args.get(0);
            controller.hideButton(ctrl);
        } else if ("$ctrl_value_recover".equals(name)) {
            // Ignores every argument and works only from the current page of the shared state.
            restoreValues();
        }
        return null;
    }

    @Override
    public void register() {
        context.registerHandler("$ctrl_value_set", this);
        context.registerHandler("$ctrl_value_get", this);
        context.registerHandler("$ctrl_visible_set", this);
        context.registerHandler("$ctrl_visible_get", this);
        context.registerHandler("$ctrl_enable_set", this);
        context.registerHandler("$ctrl_enable_get", this);
        context.registerHandler("$ctrl_is_checked", this);
        context.registerHandler("$ctrl_set_checked", this);
        context.registerHandler("$ctrl_spannable_set", this);
        context.registerHandler("$ctrl_is_visible", this);
        context.registerHandler("$ctrl_get_visible_vale", this);
        context.registerHandler("$ctrl_set_input_type", this);
        context.registerHandler("$ctrl_set_bg", this);
        context.registerHandler("$ctrl_lable_value_set", this);
        context.registerHandler("$ctrl_set_input_btn_bg", this);
        context.registerHandler("$ctrl_set_input_btn_gone", this);
        context.registerHandler("$ctrl_value_recover", this);
    }

    /**
     * 用于恢复输入框中的值，从json中拿出values，并且读取要恢复的EditText 的id。
     * 然后赋值。
     */
    public Object restoreValues() {
        // fields is a comma-separated list of control names, and label (the saved JSON) maps each
        // name to its saved text.
        String keys = AppState.getInstance().getState().currentPage().fields;
        @SuppressWarnings("rawtypes")
        HashMap values = (HashMap) JsonUtils.fromJson(AppState.getInstance().getState().currentPage().label, HashMap.class);
        // Nothing is restored when the parsed map is null or the field list is null or empty.
        if (values == null || keys == null || "".equals(keys)) {
        } else {
            // The split does not trim, so "name, phone" looks up the key " phone" with its leading
            // space.
            String[] list = keys.split(",");
            for (int i = 0; i < list.length; i++) {
                // Saved values must be strings, or the cast throws. A key missing from the map
                // passes null to setText.
                controller.setText(list[i], (String) values.get(list[i]));
            }
        }
        return null;
    }
}
