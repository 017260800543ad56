/*
 * Shows the limit, used amount, balance and due date of a newly activated credit account from the
 * "creditAcct" extra; its button returns to IndexActivity.
 */
package com.raltator.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raltator.mobile.data.ActivateCreditAcctRes;

public class CreditReceiveSuccActivity extends BaseActivity implements View.OnClickListener {

    /**
     * An empty amount shows an em dash, and a null unit counts as empty. "5000" with the yuan
     * string shows as "5000" plus that suffix, and the due date is shown bare.
     */
    private void setAmountText(TextView textView, String amount, String unit) {
        if (unit == null) {
            unit = "";
        }
        if ("".equals(amount)) {
            textView.setText("——");
        } else {
            textView.setText(amount + unit);
        }
    }

    private void showCreditInfo(ActivateCreditAcctRes.Body body) {
        findViewById(R.id.submitBtn).setOnClickListener(this);
        setAmountText((TextView) findViewById(R.id.creditLimit), body.getLimit(), getString(R.string.yuan));
        setAmountText((TextView) findViewById(R.id.usedLimit), body.getUsed(), getString(R.string.yuan));
        setAmountText((TextView) findViewById(R.id.creditBalance), body.getBalance(), getString(R.string.yuan));

        setAmountText((TextView) findViewById(R.id.expirationDate), body.getDueDate(), "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credit_receive_succ_activity);
        showCreditInfo((ActivateCreditAcctRes.Body) getIntent().getSerializableExtra("creditAcct"));

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.submitBtn) {
            Intent intent = new Intent(this, IndexActivity.class);
            // With FLAG_ACTIVITY_CLEAR_TOP, an IndexActivity already in the task is brought
            // forward and the activities above it, this one included, are finished.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(intent);
        }
    }
}
