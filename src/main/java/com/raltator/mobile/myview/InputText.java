/*
 * Compound input row made of a label, an EditText, an optional side button and a clear button,
 * inflated from one layout. The attribute constructor applies the XML options after initViews has
 * found the child views, so the setters it calls can use them. A focus listener and a text watcher
 * created in initViews receive this view, and static accessors expose private fields such as the
 * backgrounds and the clearable flag to code outside the class.
 */
package com.raltator.mobile.myview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltator.mobile.R;
import com.raltator.mobile.data.MyInputType;

import unnamed.AppState;
import unnamed.FocusChangeCallback;
import unnamed.InputTextFocusListener;
import unnamed.InputTextWatcher;
import unnamed.MyViewAttrs;
import unnamed.UiResource;

/**
 * 自定义输入框
 * 
 */
public class InputText extends RelativeLayout implements View.OnClickListener {
	private RelativeLayout layout;
	private TextView label;
	private EditText editText;
	private Button button;
	private FocusChangeCallback focusChangeListener;
	private Button clearButton;
	/**
	 * Background drawables for the layout in its normal and selected states; the attribute
	 * constructor replaces both.
	 */
	private int normalBg = R.drawable.input_bg;
	private int selectedBg = R.drawable.input_select_bg;
	/**
	 * Zero until an attribute or setBtnBg supplies a background for the side button.
	 */
	private int btnBg = 0;

	/**
	 * When true, the clear button may show while the field is enabled and holds text.
	 */
	private boolean clearable = false;

	public InputText(Context context) {
		super(context);
		this.initViews();
	}

	/**
	 * Attribute indices follow MyViewAttrs.MyView: 0 label, 1 normal background, 2 selected
	 * background, 3 input type, 4 button visibility, 5 button background, 6 hint, 7 clearable, 8
	 * max length, 9 button word.
	 */
	public InputText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initViews();
		TypedArray ta = context.obtainStyledAttributes(attrs,
				MyViewAttrs.MyView);
		// Only a true value is applied, so otherwise the default false stays.
		boolean clearable = ta.getBoolean(MyViewAttrs.MyView_clear, false);
		if (clearable) {
			this.setClear(clearable);
		}
		String s = ta.getString(MyViewAttrs.MyView_textLabel);
		if (s != null && !"".equals(s)) {
			this.label.setText(s);
		}
		s = ta.getString(MyViewAttrs.MyView_hit);
		if (s != null && !"".equals(s)) {
			this.editText.setHint(s);
		}
		s = ta.getString(MyViewAttrs.MyView_nomalBg);
		this.normalBg = UiResource.valueOf(s).getResourceId();
		s = ta.getString(MyViewAttrs.MyView_selectBg);
		this.selectedBg = UiResource.valueOf(s).getResourceId();
		s = ta.getString(MyViewAttrs.MyView_inputTyped);
		if (s != null && !"".equals(s)) {
			this.editText.setInputType(MyInputType.valueOf(s).getType());
		}
		s = ta.getString(MyViewAttrs.MyView_length);
		if (s != null && !"".equals(s)) {
			// The max length attribute is parsed as an int: "11" limits the field to 11
			// characters. setFilters replaces any filters already on the EditText.
			InputFilter[] filters = { new InputFilter.LengthFilter(
					Integer.parseInt(s)) };
			this.editText.setFilters(filters);
		}
		s = ta.getString(MyViewAttrs.MyView_inputBtn);
		// The side button appears only for the exact value "visible"; its background and word are
		// read only then.
		if ("visible".equals(s)) {
			this.button.setVisibility(View.VISIBLE);
			s = ta.getString(MyViewAttrs.MyView_btnBg);
			if (s != null && !"".equals(s)) {
				this.btnBg = UiResource.valueOf(s).getResourceId();
				this.button.setBackgroundResource(this.btnBg);
			}
			this.button.setText(ta.getString(9));
		}
		// Returns the TypedArray to the system, so it must not be read after this.
		ta.recycle();
	}

	private void initViews() {
		((LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.input_text,
				this, true);
		this.editText = (EditText) findViewById(R.id.editText);
		this.editText.setHintTextColor(0xffBBBBBB);
		
		this.layout = (RelativeLayout) findViewById(R.id.layout);
		this.label = (TextView) findViewById(R.id.label);
		this.button = (Button) findViewById(R.id.btn);
		this.clearButton = (Button) findViewById(R.id.clearbtn);
		this.clearButton.setOnClickListener(this);
		this.editText.setOnFocusChangeListener(new InputTextFocusListener(this));
		this.editText.addTextChangedListener(new InputTextWatcher(this));
	}

	public static RelativeLayout layoutOf(InputText text) {
		return text.layout;
	}
	
	public static int normalBgOf(InputText text) {
		return text.normalBg;
	}

	public static int selectedBgOf(InputText text) {
		return text.selectedBg;
	}

	public static EditText editTextOf(InputText text) {
		return text.editText;
	}

	public static FocusChangeCallback focusChangeOf(InputText text) {
		return text.focusChangeListener;
	}

	public static boolean clearableOf(InputText text) {
		return text.clearable;
	}

	public static Button clearButtonOf(InputText text) {
		return text.clearButton;
	}

	public void addTextWatcher(TextWatcher watcher) {
		if (this.editText != null)
			this.editText.addTextChangedListener(watcher);
	}

	/**
	 * Enabled: normal background, and the clear button shows only if the field is clearable and
	 * its text is non-empty. Disabled: the disabled background and no clear button. Nothing
	 * happens if editText is null.
	 */
	public void updateEnabled(boolean enabled) {
		if (this.editText != null) {
			this.editText.setEnabled(enabled);
			if (enabled) {
				this.layout.setBackgroundResource(this.normalBg);
				// 可清空的处理
				if (this.clearable && this.editText.getText().length() > 0) {
					this.clearButton.setVisibility(View.VISIBLE);
				} else
					this.clearButton.setVisibility(View.GONE);
			} else {
				this.clearButton.setVisibility(View.GONE);
				this.layout.setBackgroundResource(R.drawable.input_bg_dis);
			}
		}
	}

	public int getBtnBg() {
		return btnBg;
	}

	public EditText getEditText() {
		return this.editText;
	}

	public FocusChangeCallback getOnFocusChange() {
		return focusChangeListener;
	}

	public int getSelectionStart() {
		return this.editText.getSelectionStart();
	}

	/**
	 * Returns "" rather than null when there is no EditText.
	 */
	public String getText() {
		if (this.editText != null)
			return this.editText.getEditableText().toString();
		else
			return "";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//清空输入框内容
		case R.id.clearbtn:
			// Emptying the text also notifies every attached TextWatcher, including the one added
			// in initViews and any added through addTextWatcher.
			this.editText.setText("");
			break;
		}
	}

	public void setBtnBg(int btnBg) {
		this.btnBg = btnBg;
		this.button.setBackgroundResource(btnBg);
	}

	/**
	 * The side button stays hidden unless the "visible" attribute or setBtnVisible shows it, so a
	 * listener set here gets no clicks until then.
	 */
	public void setBtnClickListener(OnClickListener clickListener) {
		button.setOnClickListener(clickListener);
	}

	public void setBtnVisible(int visibility) {
		this.button.setVisibility(visibility);
	}

	public void setClear(boolean clear) {
		// Only stores the flag; the clear button is not shown or hidden here.
		this.clearable = clear;
	}

	/**
	 * The cursor moves to the length of the passed string, not of the field's text; a string
	 * longer than the field's text makes setSelection throw IndexOutOfBoundsException.
	 */
	public void moveCursorToEnd(String ret) {
		int leng = ret.length();
		this.editText.setSelection(leng);
	}

	public void setHitId(String hitId) {
		// Looks the key up in the first AppState table; a null result becomes the hint "null"
		// through String.valueOf.
		String rep = String.valueOf(AppState.getInstance().tables[0]
				.get(hitId));
		this.editText.setHint(rep);
	}

	/**
	 * 提供动态设置hint方法
	 * 
	 * @param value
	 */
	public void setHitValue(String value) {
		this.editText.setHint(value);
	}

	public void setInputType(int input) {
		this.editText.setInputType(input);
	}

	/**
	 * 提供动态设置lable方法
	 * 
	 * @param labelId
	 */
	public void setLabelId(String labelId) {
		// Same lookup as setHitId, applied to the label.
		String rep = String
				.valueOf(AppState.getInstance().tables[0].get(labelId));
		this.label.setText(rep);
	}

	public void setLabelText(String str) {
		this.label.setText(str);
	}

	public void setOnFocusChange(FocusChangeCallback focus) {
		// Stored here and handed out through focusChangeOf and getOnFocusChange.
		focusChangeListener = focus;
	}

	public void setSelection(int index) {
		this.editText.setSelection(index);
	}

	public void setSingleLine(Boolean line) {
		this.editText.setSingleLine(line);
	}

	public void setText(String val) {
		if (this.editText != null)
			this.editText.setText(val);
	}

	public void setTxtId(String textId) {
		// Same lookup as setHitId, but the result becomes the field's text.
		String rep = String.valueOf(AppState.getInstance().tables[0]
				.get(textId));
		this.editText.setText(rep);
	}

}
