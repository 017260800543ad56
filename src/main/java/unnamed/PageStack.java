/*
 * Keeps an ordered stack of form pages, identified by subtitle, and mirrors the top page in a
 * ViewAnimator. moveToTop, selectPage and switchToPage bring a page to the top and show its view.
 * back pops the top and shows the page beneath it. Beside the stack it holds JSON results per
 * widget id loaded from a returned Bundle, a form position per subtitle and a position-list map.
 * All three maps are handed out by reference, so callers change them in place.
 */
package unnamed;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.raltator.mobile.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面栈？
 */
public class PageStack implements Serializable {
    /**
     * The top of the stack is the page meant to be on screen.
     */
    private Stack<FormData> pages = new Stack<FormData>();
    private HashMap<String, JSONObject> resultData = new HashMap<String, JSONObject>();
    private HashMap<String, Integer> indexes = new HashMap<String, Integer>();
    private HashMap<String, ArrayList<Integer>> positions = new HashMap<String, ArrayList<Integer>>();
    private ViewAnimator animator;

    public PageStack(ViewAnimator animator) {
        this.animator = animator;
    }

    public HashMap<String, JSONObject> getResultData() {
        return resultData;
    }

    public void loadResult(Bundle data) {
        if (data != null) {
            try {
                String id = data.getString("widget_id");
                String str = data.getString("back_data");
                // If back_data is malformed, JSONException is printed and no result is stored.
                JSONObject obj = new JSONObject(str);
                // A later result for the same widget_id replaces the earlier one.
                resultData.put(id, obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void selectPage(String subtitle) {
        FormData target = null;
        for (int i = 0; i < pages.size(); i++) {
            FormData data = pages.get(i);
            // The last match found becomes the top; if no page has this subtitle, nothing changes.
            if (data.subtitle.equals(subtitle)) {
                target = data;
                pages.remove(i);
            }
        }
        if (target != null) {
            pages.push(target);
            switchToPage(target);
        }
    }

    /**
     * 保存每一个表单当前位置
     */
    public void putIndex(String subTitle, int index) {
        indexes.put(subTitle, index);
    }

    public void showPage(FormData page) {
        // Unlike switchToPage, this clears the animator and shows the page as its only child, with
        // no transition and without running the page type.
        animator.removeAllViews();
        moveToTop(page);
        animator.addView(pages.peek().view);
        animator.setDisplayedChild(0);
    }

    public ViewAnimator getAnimator() {
        return animator;
    }

    public void switchToPage(FormData page) {
        // A page with a type first runs it through the shared FunctionContext, after wiring the
        // context to AppState: tables[1] as expressions, itemCache as interfaces, tables[2] as
        // tables and tables[0] as params.
        if (page.type != null) {
            FunctionContext ctx = AppState.getInstance().config;
            ctx.expressions = AppState.getInstance().tables[1];
            ctx.interfaces = AppState.getInstance().itemCache;
            ctx.tables = AppState.getInstance().tables[2];
            ctx.params = AppState.getInstance().tables[0];
            ctx.executeById(page.type);
        }
        // When this page's view is already displayed, the stack order is left unchanged.
        if (animator.getCurrentView() == page.view)
            return;
        moveToTop(page);
        // The new view is added as child 1 and displayed, so any in/out animations set on the
        // animator play; the old child 0 is then removed, leaving one child.
        animator.addView(pages.peek().view);
        animator.setDisplayedChild(1);
        animator.removeViewAt(0);
        animator.getChildAt(0);
    }

    public boolean hasPage(String subtitle) {
        boolean result = false;
        for (int i = 0; i < pages.size(); i++) {
            FormData data = pages.get(i);
            if (subtitle.equals(data.subtitle)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public FormData currentPage() {
        return pages.peek();
    }

    public void moveToTop(FormData page) {
        FormData target = page;
        for (int i = 0; i < pages.size(); i++) {
            FormData data = pages.get(i);
            // When a page with the same subtitle is stored, that stored instance, not the
            // argument, moves to the top; otherwise the argument is pushed as new.
            if (data.subtitle.equals(page.subtitle)) {
                page = pages.get(i);
                target = page;
                pages.remove(i);
                break;
            }
        }
        pages.push(target);
    }

    public boolean back() {
        boolean result = false;
        // At least two pages are needed so one remains to show; with one page this returns false
        // and the caller must handle back itself.
        if (pages.size() >= 2) {
            pop();
            animator.addView(pages.peek().view);
            animator.setDisplayedChild(1);
            animator.removeViewAt(0);
            animator.getChildAt(0);
            // 返回的页面显示自己的标题
            ((TextView) animator.getRootView().findViewById(R.id.titleTxt)).setText(pages.peek().title);
            result = true;
        }
        return result;
    }

    public void pop() {
        // Popping an empty Stack throws EmptyStackException, hence the guard.
        if (!pages.isEmpty())
            pages.pop();
    }

    public void clear() {
        if (pages != null) {
            pages.clear();
        }
        if (animator != null) {
            animator.removeAllViews();
        }
    }

    public HashMap<String, Integer> getIndexes() {
        return indexes;
    }

    public HashMap<String, ArrayList<Integer>> getPositions() {
        return positions;
    }

}
