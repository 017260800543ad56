/*
 * Offers a photocopy upload and passes the resulting status back to the caller. The submit button
 * opens UploadPhotocopyActivity for result; when a reply tagged UploadPhotocopyActivity arrives,
 * its sfz_status replaces the current one and finishWithResult returns RESULT_OK tagged
 * IdentifyNameSuccActivity. The Back key takes the same exit with the status received at start,
 * which defaults to -2.
 */
package com.raltator.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import com.raltator.mobile.data.StaticVariable;

/**
 * 绑卡成功
 */
public class IdentifyNameSuccActivity extends BaseActivity implements
        View.OnClickListener {

    private int szfStatus;

    private void finishWithResult() {
        Intent returnIntent = new Intent();
        Bundle bundle = new Bundle();
        // IdentifyNameActivity.onActivityResult matches this back_activity tag to pass the status
        // on.
        returnIntent.putExtra("sfz_status", szfStatus);
        returnIntent.putExtra("back_activity", "IdentifyNameSuccActivity");
        returnIntent.putExtras(bundle);

        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle extra;
        String backActivity;
        switch (requestCode) {
        case StaticVariable.IDENTIFY_NAME_SUCC_REQUEST_CODE:
            if (data != null) {
                extra = data.getExtras();
                if (extra != null) {
                    backActivity = extra.getString("back_activity");
                    if ("UploadPhotocopyActivity".equals(backActivity)) {
                        // If sfz_status is missing the current value is kept, and replies with any
                        // other tag leave the screen open.
                        szfStatus = extra.getInt("sfz_status", szfStatus);
                        finishWithResult();
                    }
                }
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.submitBtn:
            Intent intent = new Intent(this, UploadPhotocopyActivity.class);
            startActivityForResult(intent, StaticVariable.IDENTIFY_NAME_SUCC_REQUEST_CODE);
            break;
        default:
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.identify_name_succ_activity);

        szfStatus = getIntent().getIntExtra("sfz_status", -2);

        findViewById(R.id.submitBtn).setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Back is consumed so the caller always receives a result carrying the current status.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
