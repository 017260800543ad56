/*
 * Toggle listener for the pay password field. Checked switches it to the visible-password input
 * type so the characters show; unchecked switches it back to the masked password type. The cursor
 * is then placed at the end of the text.
 */
package unnamed;

import android.text.InputType;

import com.raltator.mobile.BindingQuickPayCardLastActivity;

/**
 * 支付密码展示控制监听器
 */
public class QuickPayPasswordToggleListener implements BooleanChangeListener{


    final BindingQuickPayCardLastActivity activity;
    public QuickPayPasswordToggleListener(BindingQuickPayCardLastActivity activity){
        this.activity = activity;
    }

    @Override
    public void onChange(boolean isChecked) {
        // Both branches keep TYPE_CLASS_TEXT and change only the variation flag.
        if(isChecked){//显示明文本
            BindingQuickPayCardLastActivity.getPayPasswordInput(activity).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }else{//隐藏明文本
            BindingQuickPayCardLastActivity.getPayPasswordInput(activity).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // After either change, moveCursorToEnd is given the field's current text.
        BindingQuickPayCardLastActivity.getPayPasswordInput(activity).moveCursorToEnd(BindingQuickPayCardLastActivity.getPayPasswordInput(activity).getText());
    }
}
