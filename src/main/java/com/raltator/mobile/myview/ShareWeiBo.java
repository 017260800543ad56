/*
 * A share panel inflated from share_weibo: an editable text field plus a custom check box that
 * starts checked. The check box reports changes to a ShareWeiBoVisibilityListener that holds this
 * view.
 */
package com.raltator.mobile.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.raltator.mobile.R;

import unnamed.ShareWeiBoVisibilityListener;

public class ShareWeiBo extends RelativeLayout {
	
	private MyCheckBox checkBox;
	private EditText contentEdit;
	
	public ShareWeiBo(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public ShareWeiBo(Context context) {
		super(context);
		initView();
	}
	
	/**
	 * Static access to the private text field for code outside this class.
	 */
	public static EditText getContentEdit(ShareWeiBo shareWeiBo) {
		return shareWeiBo.contentEdit;
	}

	private void initView(){
		((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.share_weibo, this, true);
		
		checkBox = (MyCheckBox)findViewById(R.id.visibleChA);
		contentEdit = (EditText)findViewById(R.id.editText);
		
		checkBox.setCheck_box(R.drawable.check_box);
		checkBox.setCheck_box_checked(R.drawable.check_box_checked);
		// Starts checked, so isChecked returns true until the user clears it.
		checkBox.setChecked(true);
		checkBox.setCheckListener(new ShareWeiBoVisibilityListener(this));
	}
	
	public boolean isChecked(){
		return checkBox.isChecked();
	}
	
	public String getShareContent(){
		return contentEdit.getText().toString();
	}
	
	public void setShareContent(String content){
		contentEdit.setText(content);
		// Moves the cursor to the end of the new text; content must be non-null because its length
		// is read.
		contentEdit.setSelection(content.length());
	}
}
