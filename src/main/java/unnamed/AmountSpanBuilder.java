/*
 * Turns a description marked up with <amount>…</amount> tags into a colored SpannableString.
 * parseAmountSegments splits the text into TextSegment runs, dark gray for plain text and blue for
 * the tagged amounts. buildSpannable then fills in each segment's start and end offsets while
 * joining the texts, and colors each range. The two are meant to be called in that order.
 */
package unnamed;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;

public class AmountSpanBuilder {
    public static SpannableString buildSpannable(ArrayList<TextSegment> segments) {
        String combined = "";
        // Offsets are cumulative: segments "Pay ", "12.50" and " now" get ranges 0–4, 4–9 and 9–13
        // of the joined string. The caller's segment objects are modified in place.
        for (int i = 0; i < segments.size(); i++) {
            segments.get(i).start = combined.length();
            combined = combined + segments.get(i).text;
            segments.get(i).end = combined.length();

        }
        SpannableString spannable = new SpannableString(combined);
        for (int i = 0; i < segments.size(); i++) {
            // Exclusive-exclusive spans do not grow when text is later inserted at a segment's
            // edges.
            spannable.setSpan(new ForegroundColorSpan(segments.get(i).color),
                    segments.get(i).start, segments.get(i).end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public static ArrayList<TextSegment> parseAmountSegments(String oriDesc) {
        ArrayList<TextSegment> segments = new ArrayList<TextSegment>();
        // Each pass consumes text up to and including the next closing tag, so "Pay
        // <amount>5</amount> now" gives "Pay " and "5", then " now" in the final branch. The loop
        // stops once the string is used up, so input that ends with a closing tag yields no
        // trailing plain segment.
        while (oriDesc.length() > 0) {
            int startIndex = oriDesc.indexOf("<amount>");
            int endIndex = oriDesc.indexOf("</amount>");

            if (startIndex > 0) {
                TextSegment ts = new TextSegment();
                ts.color = 0xff323232;
                ts.text = String.valueOf(oriDesc.subSequence(0, startIndex));
                ts.length = ts.text.length();
                segments.add(ts);
                TextSegment suffix = new TextSegment();
                suffix.color = 0xff507ea4;
                suffix.text = String.valueOf(oriDesc.subSequence(
                        startIndex + "<amount>".length(), endIndex));
                suffix.length = suffix.text.length();
                segments.add(suffix);
                oriDesc = oriDesc.substring(endIndex + "</amount>".length());
            } else if (startIndex == 0) {
                TextSegment suffix = new TextSegment();
                suffix.color = 0xff507ea4;
                suffix.text = String.valueOf(oriDesc.subSequence(
                        startIndex + "<amount>".length(), endIndex));
                suffix.length = suffix.text.length();
                segments.add(suffix);
                oriDesc = oriDesc.substring(endIndex + "</amount>".length());
            } else {
                TextSegment normalSegment = new TextSegment();
                normalSegment.color = 0xff323232;
                normalSegment.text = oriDesc;
                normalSegment.length = normalSegment.text.length();
                segments.add(normalSegment);
                break;
            }

        }
        return segments;
    }
}
