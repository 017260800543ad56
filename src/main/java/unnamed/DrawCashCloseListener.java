/*
 * Positive button handler that finishes the DrawCashActivity; the clicked view is not examined.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.DrawCashActivity;

/**
 * 取消钮点击监听器
 */
public class DrawCashCloseListener implements NoticePositiveListener{

    final DrawCashActivity activity;
    public DrawCashCloseListener(DrawCashActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
