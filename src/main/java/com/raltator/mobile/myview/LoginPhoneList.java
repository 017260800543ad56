/*
 * Vertical list of saved login phone numbers, built row by row from a string list, where each row
 * and its delete icon report taps to one OnPhoneNumberClickListener. setPhoneNumbers must be
 * called to fill the view, and a later call replaces the rows from an earlier one. Both clickable
 * views carry the row index as their id and a tag that tells the two actions apart, so onClick can
 * pass the index and the action on without any lookup.
 */
package com.raltator.mobile.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltator.mobile.R;

import java.util.ArrayList;

import unnamed.OnPhoneNumberClickListener;

public class LoginPhoneList extends LinearLayout implements View.OnClickListener {
    /**
     * Rows added by the latest setPhoneNumbers call, in list order; here it only decides whether
     * old rows must be removed first.
     */
    private ArrayList<View> PhoneNumberViews = new ArrayList<View>();
    private OnPhoneNumberClickListener clickPhoneNumber;
    public String deleteTag = "delete";
    public String selectTag = "select";

    public LoginPhoneList(Context context) {
        super(context);
    }

    public LoginPhoneList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPhoneNumbers(Context context, ArrayList<String> phoneNumbers) {

        if (PhoneNumberViews.size() > 0) {
            PhoneNumberViews.clear();
            removeAllViews();
        }
        // Index of the last row, which gets the bottom background and the alternate text and icon
        // views; with ["a","b","c"] it is 2, and with an empty list it is -1, so no row matches.
        int index = phoneNumbers.size() - 1;

        this.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < phoneNumbers.size(); i++) {

            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.login_phone_list, null);
            TextView tv;
            ImageView iv;
            if (i == index) {
                view.setBackgroundResource(R.drawable.lib_select_phone_number_bottom_bg);
                tv = (TextView) view.findViewById(R.id.phoneNumber2);
                iv = (ImageView) view.findViewById(R.id.deleteLogo2);
                view.findViewById(R.id.phoneNumber).setVisibility(View.GONE);
                view.findViewById(R.id.deleteLogo).setVisibility(View.GONE);
                view.findViewById(R.id.phoneNumber2).setVisibility(View.VISIBLE);
                view.findViewById(R.id.deleteLogo2).setVisibility(View.VISIBLE);
            } else {
                view.setBackgroundResource(R.drawable.lib_select_phone_number_center_bg);
                tv = (TextView) view.findViewById(R.id.phoneNumber);
                iv = (ImageView) view.findViewById(R.id.deleteLogo);
            }
            tv.setText(phoneNumbers.get(i));
            // The id becomes the row position and replaces the layout's resource id; tapping the
            // delete icon on row 1 calls onPhoneNumberClick(1, "delete").
            iv.setId(i);
            view.setId(i);
            view.setTag(selectTag);
            iv.setTag(deleteTag);
            iv.setOnClickListener(this);
            view.setOnClickListener(this);
            PhoneNumberViews.add(view);
            this.addView(view);
        }
    }

    public OnPhoneNumberClickListener getClickPhoneNumber() {
        return clickPhoneNumber;
    }

    @Override
    public void onClick(View v) {
        if (clickPhoneNumber != null) {
            clickPhoneNumber.onPhoneNumberClick(v.getId(), (String) v.getTag());
        }
    }

    public void setClickPhoneNumber(OnPhoneNumberClickListener c) {
        clickPhoneNumber = c;
    }

}
