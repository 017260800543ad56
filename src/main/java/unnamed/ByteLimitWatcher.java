/*
 * Caps an editable field's text at 1000 bytes as encoded in GB18030. Only afterTextChanged does
 * any work: it trims characters from the end until the encoded length fits, then replaces the
 * field's content.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.raltator.mobile.FeedbackActivity;

import java.io.UnsupportedEncodingException;

public class ByteLimitWatcher implements TextWatcher {

    private final FeedbackActivity activity;

    public ByteLimitWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            int MAX_TEXT_BYTES = 1000;
            String str1 = s.toString();
            // The length is counted in GB18030 bytes, not chars, so each character costs one, two
            // or four bytes toward the limit.
            int sl = str1.getBytes("GB18030").length;
            if (sl > MAX_TEXT_BYTES) {
                while (sl > MAX_TEXT_BYTES) {
                    // Drops one char per pass and re-encodes. For example, 1003 bytes ending in
                    // two 2-byte characters loses both: 1001 is still too long, and 999 fits.
                    str1 = str1.substring(0, str1.length() - 1);
                    sl = str1.getBytes("GB18030").length;
                }

                // Content is rewritten only when trimming happened. Clear and append re-enter this
                // watcher, which then finds the text within the limit and leaves it.
                s.clear();
                s.append(str1);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

}
