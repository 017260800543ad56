/*
 * Collects a free-text opinion and sends it to the service platform as a REED_BACK request, then
 * reports the reply in a dialog. onCreate wires the submit button and the root layout to onClick,
 * attaches a ByteLimitWatcher to the text field and schedules an ImeShowTask on a Timer, and
 * onDestroy cancels that Timer. onClick checks the text, submitFeedback shows a progress dialog
 * and starts the request, and onOperationResult dismisses dialogs and shows either the success
 * alert or the server's message.
 */
package com.raltator.mobile;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.raltator.mobile.data.NoBodyRes;

import java.util.HashMap;
import java.util.Timer;

import unnamed.ApiMethod;
import unnamed.FeedbackCloseListener;
import unnamed.ImeShowTask;
import unnamed.ByteLimitWatcher;
import unnamed.NetworkProxy;
import unnamed.NoticeDialog;
import unnamed.ResultCode;

/**
 * 反馈我们的意见功能
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    private EditText feedbackEdit;

    private Timer setEditFocus;

    /**
     * Only one request type is sent from this screen, so the reply is not checked against apiName
     * and is always cast to NoBodyRes.
     */
    @Override
    public void onOperationResult(String apiName, Object data) {
        dismissDialogs();
        NoBodyRes res = (NoBodyRes) data;
        if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode())
            showAlert(null, "提交成功！");
        else {
            showMessageDialog(null, res.head.getMsg());
        }
    }

    private void showAlert(String title, String message) {
        NoticeDialog dialog = new NoticeDialog(this);
        dialog.setTitleText(title);
        dialog.setMessage(message);
        // The alert's positive button is handled by a FeedbackCloseListener bound to this
        // activity, not by the dialog itself.
        dialog.setPositiveListener(new FeedbackCloseListener(
                FeedbackActivity.this));
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click, so a tap on the root layout still dismisses it
        // even though its case does nothing else.
        hideKeyboard();
        switch (v.getId()) {
        case R.id.submitBtn:
            String str = feedbackEdit.getText().toString();

            // Only an exactly empty string is rejected; text made only of spaces is submitted.
            if ("".equals(str)) {
                showMessageDialog(null, getResources().getString(R.string.submitted_content));
                break;
            }

            submitFeedback(str);

            break;
        case R.id.feed_back_activity:

            break;
        default:
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_back_activity);
        findViewById(R.id.submitBtn).setOnClickListener(this);
        findViewById(R.id.feed_back_activity).setOnClickListener(this);
        // 初始化控件
        feedbackEdit = (EditText) findViewById(R.id.opinionEdit);
        feedbackEdit.addTextChangedListener(new ByteLimitWatcher(this));

        // Timer延时显示软键盘
        setEditFocus = new Timer();
        // The task fires once, 100 ms later, on the Timer's own thread. The Timer is kept so it
        // can be cancelled when the screen is destroyed.
        setEditFocus.schedule(new ImeShowTask(this), 100);
    }

    @Override
    protected void onDestroy() {
        if (setEditFocus != null) {
            setEditFocus.cancel();
        }
        super.onDestroy();
    }

    /**
     * 提交反馈
     * 
     * @param opinion
     *            用户提交的反馈意见
     */
    private void submitFeedback(String opinion) {
        // 显示正在提交对话框
        showProgressDialog(getResources().getString(R.string.feed_back_submit));

        NetworkProxy proxy = new NetworkProxy(getHandler());
        // Common parameters from App go in first, and operationType and reedback are added on top,
        // replacing any keys with the same names.
        HashMap<String, String> params = App.getInstance().buildCommonParams();
        params.put("operationType", ApiMethod.REED_BACK.getApiName());
        params.put("reedback", opinion);
        // The proxy is given this activity's handler, and the parsed NoBodyRes is what
        // onOperationResult casts.
        proxy.execute(getResources().getString(R.string.service_platform), ApiMethod.REED_BACK.getApiName(), params,
                NoBodyRes.class);
    }

    public void hideKeyboard() {
        closeSoftInput(feedbackEdit);
    }

}
