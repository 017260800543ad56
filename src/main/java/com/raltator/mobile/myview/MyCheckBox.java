/*
 * Custom check box that inflates an image into itself and shows one of two caller-set drawable
 * resources as the image's background. Click listeners on both the layout and the image are given
 * this view. The static ...Of methods read or write the private fields from outside. setChecked
 * changes only the picture, while setCheckedAndNotify can also notify the change listener.
 */
package com.raltator.mobile.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raltator.mobile.R;

import unnamed.BooleanChangeListener;
import unnamed.CheckBoxClickListener;
import unnamed.CheckBoxToggleListener;

public class MyCheckBox extends RelativeLayout {
    private ImageView checkImage;
    private BooleanChangeListener checkListener;
    private boolean checked;
    /**
     * Both ids stay 0 until the setters run. A background resource of 0 removes the background, so
     * set both before the first setChecked.
     */
    private int checkedRes;
    private int uncheckedRes;

    public MyCheckBox(Context context) {
        super(context);
        initView();
    }

    public MyCheckBox(Context context, AttributeSet attrSet) {
        super(context, attrSet);
        initView();
    }

    public MyCheckBox(Context context, AttributeSet attrSet, int defStyle) {
        super(context, attrSet, defStyle);
        initView();
    }

    public static boolean checkedOf(MyCheckBox checkBox) {
        return checkBox.checked;
    }

    /**
     * Writes only the flag and returns it; the image is not redrawn and no listener is called.
     */
    public static boolean setCheckedOf(MyCheckBox checkBox, boolean checked) {
        checkBox.checked = checked;
        return checked;
    }

    public static int checkedResOf(MyCheckBox checkBox) {
        return checkBox.checkedRes;
    }

    private void initView() {
        ((LayoutInflater) getContext().getSystemService(
                "layout_inflater")).inflate(R.layout.check_box, this, true);
        this.checkImage = ((ImageView) findViewById(R.id.checkBtn));
        setListeners();
    }

    public static ImageView checkImageOf(MyCheckBox checkBox) {
        return checkBox.checkImage;
    }

    private void setListeners() {
        setOnClickListener(new CheckBoxClickListener(this));
        this.checkImage.setOnClickListener(new CheckBoxToggleListener(this));
    }

    public static int uncheckedResOf(MyCheckBox checkBox) {
        return checkBox.uncheckedRes;
    }

    public static BooleanChangeListener checkListenerOf(MyCheckBox checkBox) {
        return checkBox.checkListener;
    }

    /**
     * Updates the flag and the image, then calls the listener only when notifyListener is true and
     * a listener is set. Passing false does the same as setChecked.
     */
    public void setCheckedAndNotify(boolean isChecked, boolean notifyListener) {
        this.checked = isChecked;
        if (isChecked) {
            this.checkImage.setBackgroundResource(this.checkedRes);
        } else {
            this.checkImage.setBackgroundResource(this.uncheckedRes);
        }
        if ((notifyListener) && (this.checkListener != null)) {
            this.checkListener.onChange(isChecked);
        }
    }

    public boolean isChecked() {
        return this.checked;
    }

    public BooleanChangeListener getCheckListener() {
        return this.checkListener;
    }

    /**
     * Returns the unchecked resource; getCheck_box_checked returns the checked one.
     */
    public int getCheck_box() {
        return this.uncheckedRes;
    }

    public int getCheck_box_checked() {
        return this.checkedRes;
    }

    public void setCheckListener(BooleanChangeListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Takes effect at the next setChecked call; the image on screen is not redrawn here.
     */
    public void setCheck_box(int checkBoxRes) {
        this.uncheckedRes = checkBoxRes;
    }

    public void setCheck_box_checked(int checkBoxCheckedRes) {
        this.checkedRes = checkBoxCheckedRes;
    }

    public void setChecked(boolean isChecked) {
        this.checked = isChecked;
        if (isChecked) {
            this.checkImage.setBackgroundResource(this.checkedRes);
        } else {
            this.checkImage.setBackgroundResource(this.uncheckedRes);
        }
    }
}
