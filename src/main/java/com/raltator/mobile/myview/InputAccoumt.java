/*
 * On-screen keypad that builds a money amount with at most two decimal places. Each key press goes
 * through handleKey and appendDigit, which edit two digit lists and a decimal-point flag;
 * formatAmount then turns that state into a string such as "12.50", which is passed to the
 * listener's onError. button11 clears the state instead of adding a key.
 */
package com.raltator.mobile.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.raltator.mobile.R;

import java.util.ArrayList;

import unnamed.ErrorCallback;

public class InputAccoumt extends RelativeLayout implements View.OnClickListener {
	private Button button0, button1, button2, button3, button4, button5,
			button6, button7, button8, button9, button10, button11;

	/**
	 * Digits before the point, most significant first; the first entry is never "0".
	 */
	private ArrayList<String> integerDigits = new ArrayList<String>();
	/**
	 * Digits after the point, at most two.
	 */
	private ArrayList<String> decimalDigits = new ArrayList<String>();
	/**
	 * Once set by ".", further digits go to decimalDigits; it is reset only by button11 or by a
	 * backspace when the fraction is empty.
	 */
	private boolean hasDecimalPoint = false;

	private ErrorCallback inputListener;

	public InputAccoumt(Context context) {
		super(context);
		this.initViews();
	}

	public InputAccoumt(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initViews();
	}

	/**
	 * The "back" key removes the newest fraction digit, or, if none remain, the point itself, or
	 * else the newest integer digit; on an empty amount it does nothing. Pressing "." again while
	 * the flag is set changes nothing.
	 */
	private void handleKey(String key) {

		if (".".equals(key)) {
			hasDecimalPoint = true;
		} else if ("back".equals(key)) {
			if (hasDecimalPoint) {

				if (decimalDigits.size() > 0) {
					decimalDigits.remove(decimalDigits.size() - 1);
				} else {
					hasDecimalPoint = false;
				}
			} else if (integerDigits.size() > 0) {
				integerDigits.remove(integerDigits.size() - 1);
			}
		} else {
			appendDigit(key);
		}

	}

	private void initViews() {
		((LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.input_accoumt, this, true);

		button0 = (Button) findViewById(R.id.button0);
		button1 = (Button) findViewById(R.id.button1);
		button2 = (Button) findViewById(R.id.button2);
		button3 = (Button) findViewById(R.id.button3);
		button4 = (Button) findViewById(R.id.button4);
		button5 = (Button) findViewById(R.id.button5);
		button6 = (Button) findViewById(R.id.button6);
		button7 = (Button) findViewById(R.id.button7);
		button8 = (Button) findViewById(R.id.button8);
		button9 = (Button) findViewById(R.id.button9);
		button10 = (Button) findViewById(R.id.button10);
		button11 = (Button) findViewById(R.id.button11);

		button11.setOnClickListener(this);
		button10.setOnClickListener(this);
		button9.setOnClickListener(this);
		button8.setOnClickListener(this);
		button7.setOnClickListener(this);
		button6.setOnClickListener(this);
		button5.setOnClickListener(this);
		button4.setOnClickListener(this);
		button3.setOnClickListener(this);
		button2.setOnClickListener(this);
		button1.setOnClickListener(this);
		button0.setOnClickListener(this);
	}

	/**
	 * Called for digit keys only; "." and "back" are handled in handleKey.
	 */
	private void appendDigit(String numFlag) {

		// 有小数点
		if (hasDecimalPoint) {
			// A third fraction digit is dropped: after "1", ".", "2", "5", "7" the fraction stays
			// 25.
			if (hasDecimalPoint && decimalDigits.size() != 2) {
				decimalDigits.add(numFlag);
			}
		}
		// 没有小数点
		else {
			// A leading zero is ignored, so "0", "5" gives an integer part of 5, while "5", "0"
			// gives 50; the integer part has no length limit.
			if (integerDigits.size() == 0) {
				if (!"0".equals(numFlag))
					integerDigits.add(numFlag);
			} else {
				integerDigits.add(numFlag);
			}
		}
	}

	/**
	 * Always yields two fraction digits and at least "0" before the point: no input gives "0.00",
	 * ".", "7" gives "0.70", and "1", "2", ".", "5" gives "12.50".
	 */
	public String formatAmount() {

		String fd = "";

		// 有小数点
		if (hasDecimalPoint) {

			// 整数大于0
			if (integerDigits.size() > 0) {

				for (int i = 0; i < integerDigits.size(); i++)
					fd = fd + integerDigits.get(i);

				fd = fd + ".";

			} else {
				fd = fd + "0" + ".";
			}

			// 小数
			if (decimalDigits.size() == 0)
				fd = fd + "00";
			else if (decimalDigits.size() == 1)
				fd = fd + decimalDigits.get(0) + "0";
			else
				fd = fd + decimalDigits.get(0) + decimalDigits.get(1);

		} else {
			if (integerDigits.size() > 0) {

				for (int i = 0; i < integerDigits.size(); i++)
					fd += integerDigits.get(i);

				fd += ".00";

			} else {
				fd = fd + "0" + ".00";
			}
		}

		return fd;
	}

	public ErrorCallback getInputListener() {
		return inputListener;
	}

	@Override
	public void onClick(View v) {

		// Every branch updates the state first and reports the new amount afterwards, and only if
		// a listener is set.
		switch (v.getId()) {
		case R.id.button0:
			handleKey("0");
			if (inputListener != null) {
				inputListener.onError(formatAmount());
			}
			break;

		case R.id.button1:
			handleKey("1");
			if (inputListener != null) {
				inputListener.onError(formatAmount());
			}
			break;

		case R.id.button2:
			handleKey("2");
			if (inputListener != null) {
				inputListener.onError(formatAmount());
			}
			break;

		case R.id.button3:
			handleKey("3");
			if (inputListener != null) {
				inputListener.onError(formatAmount());
			}
			break;

		case R.id.button4:
			handleKey("4");
			if (inputListener != null) {
				inputListener.onError(formatAmount());
			}
			break;

		case R.id.button5:
			handleKey("5");
			if (inputListener != null) {
				inputListener.onError(formatAmount());
			}
			break;

		case R.id.button6:
			handleKey("6");
			if (inputListener != null) {
				inputListener.onError(formatAmount());
			}
			break;

		case R.id.button7:
			handleKey("7");
			if (inputListener != null) {
				inputListener.onError(formatAmount());
			}
			break;

		case R.id.button8:
			handleKey("8");
			if (inputListener != null) {
				inputListener.onError(formatAmount());
			}
			break;

		case R.id.button9:
			handleKey("9");
			if (inputListener != null) {
				inputListener.onError(formatAmount());
			}
			break;

		case R.id.button10:
			handleKey(".");
			if (inputListener != null) {
				inputListener.onError(formatAmount());
			}
			break;

		case R.id.button11:
			// Resets all three pieces of state, so the reported amount becomes "0.00".
			integerDigits.clear();

			decimalDigits.clear();
			hasDecimalPoint = false;

			if (inputListener != null) {
				inputListener.onError(formatAmount());
			}

			break;

		default:
			break;

		}

	}

	@Override
	public void setEnabled(boolean enabled) {
		this.findViewById(R.id.button1).setEnabled(enabled);
		this.findViewById(R.id.button2).setEnabled(enabled);
		this.findViewById(R.id.button3).setEnabled(enabled);
		this.findViewById(R.id.button4).setEnabled(enabled);
		this.findViewById(R.id.button5).setEnabled(enabled);
		this.findViewById(R.id.button6).setEnabled(enabled);
		this.findViewById(R.id.button7).setEnabled(enabled);
		this.findViewById(R.id.button8).setEnabled(enabled);
		this.findViewById(R.id.button9).setEnabled(enabled);
		this.findViewById(R.id.button10).setEnabled(enabled);
		this.findViewById(R.id.button0).setEnabled(enabled);
	}

	/**
	 * The listener receives the formatted amount through onError after each key press.
	 */
	public void setInputListener(ErrorCallback input) {
		this.inputListener = input;
	}

}
