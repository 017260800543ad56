/*
 * Compound vertical layout that inflates a list, a note and a button into itself and hands button
 * and row clicks to listener objects built with this view. setAdapter must run before setNoChoice
 * or setOnBtnListener, because both pass their listener on to the adapter it stored. The static
 * adapterOf and onBtnListenerOf methods read those private fields from outside.
 */
package com.raltator.mobile.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raltator.mobile.R;

import unnamed.MultiChoiceAdapter;
import unnamed.MultiChoiceClickListener;
import unnamed.MultiChoiceItemListener;
import unnamed.OnChoiceChangeListener;
import unnamed.OnFooterClickListener;

public class MultiChoice extends LinearLayout {
    private Button button;
    private TextView note;
    private ListView listView;
    private MultiChoiceAdapter adapter;
    private OnFooterClickListener noChoice;
    private OnChoiceChangeListener onBtnListener;

    public MultiChoice(Context context) {
        super(context);
        initViews();
    }

    public MultiChoice(Context context, AttributeSet attrSet) {
        super(context, attrSet);
        initViews();
    }

    public static MultiChoiceAdapter adapterOf(MultiChoice choice) {
        return choice.adapter;
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this LinearLayout, so
     * the findViewById lookups below search them.
     */
    private void initViews() {
        setOrientation(VERTICAL);
        ((LayoutInflater) getContext().getSystemService(
                "layout_inflater")).inflate(R.layout.bill_date_select_activity,
                this, true);
        this.listView = (ListView) findViewById(R.id.list);
        this.note = (TextView) findViewById(R.id.note);
        this.button = (Button) findViewById(R.id.btn);
        this.button.setOnClickListener(new MultiChoiceClickListener(this));
        this.listView.setOnItemClickListener(new MultiChoiceItemListener(this));
    }

    public static OnChoiceChangeListener onBtnListenerOf(MultiChoice choice) {
        return choice.onBtnListener;
    }

    public MultiChoiceAdapter getAdapter() {
        return adapter;
    }

    public OnFooterClickListener getNoChoice() {
        return noChoice;
    }

    public OnChoiceChangeListener getOnBtnListener() {
        return onBtnListener;
    }

    /**
     * The adapter must be non-null because hasSelection is called on it. With no selection the
     * button text changes and the note is shown. A later adapter that has a selection does not
     * undo either change.
     */
    public void setAdapter(MultiChoiceAdapter adapter) {
        this.adapter = adapter;
        this.listView.setAdapter(adapter);
        if (!adapter.hasSelection()) {
            this.button.setText("返  回");
            this.note.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Throws a NullPointerException if setAdapter has not stored an adapter yet. The listener is
     * kept here and also given to that adapter; setOnBtnListener follows the same rule.
     */
    public void setNoChoice(OnFooterClickListener footerListener) {
        this.noChoice = footerListener;
        this.adapter.setFooterListener(footerListener);
    }

    public void setOnBtnListener(OnChoiceChangeListener choiceListener) {
        this.onBtnListener = choiceListener;
        this.adapter.setChoiceListener(choiceListener);
    }
}
