/*
 * Reformats the card number field into space-separated groups of four digits as the user types.
 * beforeTextChanged records the text before each edit, and afterTextChanged returns early when the
 * trimmed text hasn't changed. That early return ends the nested calls set off by its own setText
 * once the text already in the field is formatted. The rebuilt text is written back with the
 * cursor adjusted.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.raltator.mobile.AddDrawCashActivity;
import com.raltator.mobile.myview.InputText;

/**
 * 提现卡卡号输入监听器
 * 自动分4位数分组
 */
public class CardNumberWatcher implements TextWatcher {

    final AddDrawCashActivity activity;
    // 上次设置或编辑前的文字，用来识别 setText 引起的重入
    private String lastText = "";

    public CardNumberWatcher(AddDrawCashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (lastText.trim().equals(s.toString().trim())) {
            return;
        }
        InputText input = AddDrawCashActivity.getCardNumberInput(activity);
        String cardNumStr = s.toString().replace(" ", "");
        // 例：10位数字分成 1234 5678 90；满4位的最后一组后面加空格
        StringBuilder value = new StringBuilder();
        // Spaces are stripped above, so earlier formatting is redone from plain digits. Example:
        // 12345678 gives "1234 5678 " with a trailing space.
        for (int i = 0; i < cardNumStr.length(); i += 4) {
            String group = cardNumStr.substring(i, Math.min(i + 4, cardNumStr.length()));
            value.append(group);
            if (group.length() == 4) {
                value.append(' ');
            }
        }
        if (cardNumStr.length() < 4) {
            // 不足4位不分组
            return;
        }
        int cursorPos = input.getSelectionStart();
        String text = value.toString();
        // 输入（而非删除）时，光标落在空格后则后移一位
        if (s.toString().trim().length() > lastText.trim().length() && cursorPos > 0
                && cursorPos <= text.length() && text.charAt(cursorPos - 1) == ' ') {
            cursorPos += 1;
        }
        // Records the text about to be set, for the comparison made by the nested call.
        lastText = text;
        input.setText(text);
        // Clamped because removing spaces can leave the old cursor position past the end of the
        // new text.
        input.setSelection(Math.min(cursorPos, text.length()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
