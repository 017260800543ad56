/*
 * Builds styled Android text for $textCtrl. Each argument is one encoded segment, and the segments
 * are joined into one string. Each segment gets a foreground color span over its own character
 * range, plus an underline when flagged. $addStyle just joins three arguments.
 */
package unnamed;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;

import com.raltator.mobile.App;

import java.util.ArrayList;

/**
 * 文本样式场景函数
 */
public class TextStyleFunction extends FunctionHandler {

    public TextStyleFunction(FunctionContext functionContext) {
        super(functionContext);
    }

    @Override
    public Object invoke(String funcName, ArrayList arglist) {
        if ("$textCtrl".equals(funcName)) {
            Object value;
            ArrayList<StyleRange> list = new ArrayList<StyleRange>();
            String text = "";
            String tmp;
            StyleRange range;
            // 每段格式：第1位是否下划线，第2-7位颜色，其后为文本
            for (int i = 0; i < arglist.size(); i++) {
                range = new StyleRange();
                value = arglist.get(i);
                tmp = (String) value;
                // Only a leading 1 underlines. Every segment must be at least 7 characters, or
                // substring throws.
                if ("1".equals(tmp.subSequence(0, 1))) {
                    range.underlined = true;
                }
                // Ranges are contiguous: segments 1FF0000ab and 0000000cd give the text abcd,
                // covering [0,2) underlined and [2,4).
                range.start = text.length();
                text += tmp.substring(7);
                range.color = App.parseColor(tmp.substring(1, 7));
                range.end = text.length();
                list.add(range);
            }
            SpannableString style = new SpannableString(text);
            for (int i = 0; i < list.size(); i++) {
                // OR-ing in 0xff000000 sets full alpha, since the six-digit color field carries
                // none.
                style.setSpan(new ForegroundColorSpan(0xff000000 | list.get(i).color), list.get(i).start, list.get(i).end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (list.get(i).underlined) {
                    style.setSpan(new UnderlineSpan(), list.get(i).start, list.get(i).end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return style;
        }
        if ("$addStyle".equals(funcName)) {
            return (String) arglist.get(0) + arglist.get(1) + arglist.get(2);
        }
        return null;
    }

    @Override
    public void register() {
        context.registerHandler("$textCtrl", this);
        context.registerHandler("$addStyle", this);
    }
}
