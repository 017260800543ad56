/*
 * Amount entry screen. The InputAccoumt view reports each new amount string through onError, the
 * ErrorCallback. That callback updates the shown amount, enables or disables the button and checks
 * the amount against the single-transaction limit taken from the "limit" extra. Tapping the button
 * opens ReceivableActivity with the last reported amount.
 */
package com.raltator.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltator.mobile.myview.InputAccoumt;

import unnamed.ErrorCallback;

public class InputAmountActivity extends BaseActivity implements
        View.OnClickListener, ErrorCallback {
    private InputAccoumt amountInput;
    private TextView accountText, createCodeText;
    private String amount;
    private String limit;
    /**
     * Parsed from limit on every callback. It stays 0 until a parse succeeds.
     */
    private float limitValue;
    private RelativeLayout monkeyButton;
    private TextView accountLabel;

    private void bindListeners() {
        amountInput.setInputListener(this);
        monkeyButton.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.input_amount_activity);
        amountInput = (InputAccoumt) this.findViewById(R.id.inputAccoumt);
        accountText = (TextView) this.findViewById(R.id.account);
        limit = this.getIntent().getStringExtra("limit");
        createCodeText = (TextView) this.findViewById(R.id.createEwm);
        monkeyButton = (RelativeLayout) this.findViewById(R.id.inputMonkey);
        // Stays disabled until a nonzero amount is reported.
        monkeyButton.setEnabled(false);
        accountLabel = (TextView) findViewById(R.id.account);
        bindListeners();
    }

    /**
     * Runs the zero test first, then the limit test. The limit test can override the enable done
     * by the zero test.
     */
    @Override
    public void onError(final String s) {
        amount = s;
        String accoumt = "\uffe5" + s;
        // Matches the exact string 0.00 only, so zero written another way, such as "0" or "0.0",
        // enables the button.
        if ("\uffe50.00".equals(accoumt)) {
            monkeyButton.setEnabled(false);
            createCodeText.setVisibility(View.GONE);
            monkeyButton.setBackgroundResource(R.drawable.input_monkey_n);
        } else {
            monkeyButton.setEnabled(true);
            createCodeText.setVisibility(View.VISIBLE);
            createCodeText.setText(this.getResources().getString(
                    R.string.generate_code));
            monkeyButton.setBackgroundResource(R.drawable.input_monkey_p);
        }
        accountText.setText(accoumt);
        float account = 0;
        // If parsing fails, the trace is printed, account stays 0 and limitValue keeps its
        // previous value.
        try {
            account = Float.parseFloat(s);
            limitValue = Float.parseFloat(limit);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Trips when the amount string has at least one more character than the limit string, or
        // when its number exceeds limitValue. Tripping shows the red button and the limit text,
        // and locks the input.
        if (limit.length() + 1 <= amount.length() || account > limitValue) {
            monkeyButton.setEnabled(false);
            monkeyButton.setBackgroundResource(R.drawable.input_monkey_red);
            createCodeText.setVisibility(View.VISIBLE);
            createCodeText.setText(getString(R.string.single_limit)
                    + limit
                    + getString(R.string.yuan));
            amountInput.setEnabled(false);
        } else {
            amountInput.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.inputMonkey:
                Intent intent = new Intent();
                // Sends the last string reported by onError, which is null if no callback has run.
                intent.putExtra("account", amount);
                intent.setClass(this, ReceivableActivity.class);
                this.startActivity(intent);
                break;
        }
    }
}
